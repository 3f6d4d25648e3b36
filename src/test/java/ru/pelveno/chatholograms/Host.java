package ru.pelveno.chatholograms;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import host.Launcher;

/** Starts the mod through the stand-in host's launcher and feeds it lines, keeping what it prints. */
public final class Host {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	public final Launcher launcher;
	public final String started;

	public Host(Path gameDir) throws Exception {
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		launcher = new Launcher(gameDir);
		started = out.toString(StandardCharsets.UTF_8);
	}

	/** Runs the lines and returns what they printed. */
	public String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) launcher.run(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	/** Runs a server command as the player with that op level and returns what it printed. */
	public String asOp(int level, String command) {
		out.reset();
		launcher.server.runCommand(launcher.player, level, command);
		return out.toString(StandardCharsets.UTF_8);
	}

	public void stop() {
		launcher.server.stop();
	}
}
