// Stand-in for Brigadier's CommandSyntaxException: the message and where in the line it failed.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public final int cursor;
	private final String input;

	public CommandSyntaxException(String message, String input, int cursor) {
		super(message);
		this.input = input;
		this.cursor = cursor;
	}

	/** The game's second error line: up to ten characters before the cursor. */
	public String getContext() {
		int c = Math.min(cursor, input.length());
		return (c > 10 ? "..." : "") + input.substring(Math.max(0, c - 10), c) + "<--[HERE]";
	}
}
