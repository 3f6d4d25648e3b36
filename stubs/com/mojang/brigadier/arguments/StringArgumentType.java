// Stand-in for Brigadier's StringArgumentType (the greedy kind): the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
	public static StringArgumentType greedyString() {
		return new StringArgumentType();
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}

	@Override
	public String parse(StringReader reader) {
		String rest = reader.string.substring(reader.cursor);
		reader.cursor = reader.string.length();
		return rest;
	}
}
