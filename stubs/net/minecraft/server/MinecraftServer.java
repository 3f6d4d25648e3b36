// Stand-in for Minecraft's integrated server: its worlds, its command dispatcher and a task queue
// that runs on the next tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer {
	private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

	public MinecraftServer() {
		for (String dim : new String[] {"overworld", "the_nether", "the_end"}) {
			class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, new class_2960("minecraft", dim));
			worlds.put(key, new class_3218(this, key));
		}
	}

	/** Registers the commands, then tells the mods that the server has started. */
	public void start() {
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.INTEGRATED);
		ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
	}

	public void stop() {
		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
	}

	public class_3218 method_3847(class_5321<class_1937> key) {
		return worlds.get(key);
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** Runs the tasks given before this tick. */
	public void tick() {
		for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
	}

	/** Runs a command line (without its '/') as that player with that op level; a failure is told as the game does. */
	public void runCommand(class_3222 player, int level, String line) {
		try {
			dispatcher.execute(line, new class_2168(player, level));
		} catch (CommandSyntaxException e) {
			player.method_7353(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061), false);
			player.method_7353(class_2561.method_43470(e.getContext()).method_27692(class_124.field_1061), false);
		}
	}
}
