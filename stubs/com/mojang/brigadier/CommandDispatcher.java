// Stand-in for Brigadier's CommandDispatcher: parses a command line through literals, arguments and
// requires predicates and runs the command of the node it ends on.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

	/**
	 * Returns the builder itself, unlike Brigadier, which builds it and returns the
	 * LiteralCommandNode.
	 */
	public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
		roots.add(command);
		return command;
	}

	public boolean hasRoot(String input) {
		String word = input.split(" ", 2)[0];
		return roots.stream().anyMatch(n -> n instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(word));
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		CommandContext<S> ctx = new CommandContext<>(source);
		return find(roots, input, 0, ctx).getCommand().run(ctx);
	}

	/** Tries each visible node in order; where none reaches a command, the furthest error wins. */
	private ArgumentBuilder<S, ?> find(List<ArgumentBuilder<S, ?>> nodes, String input, int at, CommandContext<S> ctx) throws CommandSyntaxException {
		CommandSyntaxException error = null;
		for (ArgumentBuilder<S, ?> node : nodes) {
			if (!node.getRequirement().test(ctx.getSource())) continue;
			StringReader r = new StringReader(input);
			r.cursor = at;
			try {
				node.parse(r, ctx, at == 0);
				if (r.canRead() && r.peek() != ' ') throw new CommandSyntaxException("Incorrect argument for command", input, at);
				if (!r.canRead()) {
					if (node.getCommand() != null) return node;
					throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input, r.cursor);
				}
				return find(node.getChildren(), input, r.cursor + 1, ctx);
			} catch (CommandSyntaxException e) {
				if (error == null || e.cursor > error.cursor) error = e;
			}
		}
		throw error != null ? error : new CommandSyntaxException(at == 0 ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command", input, at);
	}
}
