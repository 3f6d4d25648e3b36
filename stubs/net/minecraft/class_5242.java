// Stand-in for Minecraft's UuidArgumentType.
package net.minecraft;

import java.util.UUID;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_5242 implements ArgumentType<UUID> {
	public static class_5242 method_27643() {
		return new class_5242();
	}

	public static UUID method_27645(CommandContext<class_2168> context, String name) {
		return context.getArgument(name, UUID.class);
	}

	@Override
	public UUID parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.cursor;
		while (reader.canRead() && "0123456789abcdefABCDEF-".indexOf(reader.peek()) >= 0) reader.cursor++;
		// A bad UUID leaves the cursor past the scanned text; Minecraft advances it only on
		// success.
		try {
			return UUID.fromString(reader.string.substring(start, reader.cursor));
		} catch (IllegalArgumentException e) {
			throw new CommandSyntaxException("Invalid UUID", reader.string, start);
		}
	}
}
