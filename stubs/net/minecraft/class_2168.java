// Stand-in for Minecraft's ServerCommandSource: the player who runs a command and their op level.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2168 implements class_2172 {
	private final class_3222 player;
	private final int level;

	public class_2168(class_3222 player, int level) {
		this.player = player;
		this.level = level;
	}

	@Override
	public boolean method_9259(int level) {
		return this.level >= level;
	}

	public class_3222 method_9207() throws CommandSyntaxException {
		if (player == null) throw new CommandSyntaxException("A player is required to run this command here", "", 0);
		return player;
	}
}
