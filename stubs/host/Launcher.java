// The stand-in host's start: does the game's part for one op player, reading what the player does
// from standard input, one line at a time (see README.md).
package host;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class Launcher {
	public final MinecraftServer server = new MinecraftServer();
	public final class_310 client;
	public final class_3222 player;
	private final CommandDispatcher<FabricClientCommandSource> clientCommands = new CommandDispatcher<>();

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Launcher launcher = new Launcher(Path.of(args.length > 0 ? args[0] : "run"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			try {
				launcher.run(line);
			} catch (Exception e) {
				System.out.println("Cannot do \"" + line + "\": " + e);
			}
		}
		launcher.server.stop();
	}

	/** Loads the mod as fabric.mod.json names it, starts the server and puts the player into the overworld. */
	public Launcher(Path gameDir) throws Exception {
		Files.createDirectories(gameDir.resolve("config"));
		Files.createDirectories(gameDir.resolve("screenshots"));
		FabricLoader.getInstance().gameDir = gameDir;
		Event.clearAll();
		JsonObject mod = json("fabric.mod.json");
		for (Map.Entry<String, JsonElement> e : json("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet()) {
			class_5250.LANGUAGE.put(e.getKey(), e.getValue().getAsString());
		}
		client = new class_310(gameDir.toFile());
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		for (JsonElement e : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(e)).onInitialize();
		for (JsonElement e : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(e)).onInitializeClient();
		server.start();
		player = new class_3222(server.method_3847(dimension("minecraft:overworld")), "Player");
		move(player.method_37908(), 0.5, 64, 0.5);
		ClientCommandRegistrationCallback.EVENT.invoker().register(clientCommands, null);
		tick();
	}

	private static JsonObject json(String resource) throws IOException {
		try (Reader r = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}

	private static Object create(JsonElement className) throws ReflectiveOperationException {
		return Class.forName(className.getAsString()).getConstructor().newInstance();
	}

	private static class_5321<class_1937> dimension(String id) {
		class_2960 value = class_2960.method_12829(id);
		return value == null ? null : class_5321.method_29179(class_7924.field_41223, value);
	}

	private static String plain(class_2561 text) {
		return text.getString().replaceAll("§.", "");
	}

	private void tick() {
		server.tick();
		client.tick();
	}

	/** One line of what the player does, then one server tick and one client tick. */
	public void run(String line) throws Exception {
		String[] w = line.trim().split(" +");
		switch (w[0]) {
			case "@key" -> class_304.onKeyPressed(w[1].toUpperCase().charAt(0));
			case "@frame" -> client.render(w.length > 1 ? class_1011.read(Path.of(line.trim().substring(7).trim())) : null);
			case "@screen" -> printScreen();
			case "@click" -> ((class_4185) client.field_1755.children.get(Integer.parseInt(w[1]))).onPress();
			case "@type" -> ((class_342) client.field_1755.children.get(Integer.parseInt(w[1]))).method_1852(w.length > 2 ? line.trim().split(" +", 3)[2] : "");
			case "@slot" -> player.currentScreenHandler.method_7593(Integer.parseInt(w[1]), w[2].equals("right") ? 1 : 0,
					w.length > 3 && w[3].equals("shift") ? class_1713.field_7794 : class_1713.field_7790, player);
			case "@move" -> {
				class_3218 world = w.length > 4 ? server.method_3847(dimension(w[4])) : (class_3218) player.method_37908();
				if (world == null) System.out.println("No such dimension: " + w[4]);
				else move(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
			}
			case "@entities" -> {
				for (class_1297 e : player.method_37908().entities()) {
					System.out.printf("%s%s %.2f %.2f %.2f %s%n", class_7923.field_41177.method_10221(e.method_5864()), e.method_16914() ? " \"" + plain(e.method_5797()) + "\"" : "",
							e.method_23317(), e.method_23318(), e.method_23321(), e.method_5752());
				}
			}
			default -> {
				if (line.startsWith("/")) command(line.substring(1));
				else if (!line.isBlank() && ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(new class_7471(class_2561.method_43470(line)), player, new class_2556.class_7602())) {
					player.method_7353(class_2561.method_43470("<" + plain(player.method_5477()) + "> " + line), false);
				}
				// what was typed in chat was sent, and the chat screen closes
				client.method_1507(null);
			}
		}
		tick();
	}

	/** Client commands first, then the server's, as from the chat screen. */
	private void command(String line) {
		if (!clientCommands.hasRoot(line)) {
			server.runCommand(player, 4, line);
			return;
		}
		try {
			clientCommands.execute(line, new FabricClientCommandSource() {
				public class_310 getClient() { return client; }
				// Every permission level passes here, unlike the game's client command source,
				// which asks the player's own level.
				public boolean method_9259(int level) { return true; }
			});
		} catch (CommandSyntaxException e) {
			client.field_1705.method_1743().method_1812(class_2561.method_43470(e.getMessage() + "\n" + e.getContext()).method_27692(class_124.field_1061));
		}
	}

	/** Puts the player there (into that world, if another); the chunk it stands in loads. */
	private void move(class_1937 world, double x, double y, double z) {
		if (world != player.method_37908() || client.field_1687 == null) {
			player.method_37908().removeEntity(player);
			world.method_8649(player);
			client.field_1687 = new class_638(world);
			client.field_1724 = new class_746(client.field_1687, "Player");
			client.field_1724.setUuid(player.method_5667());
		}
		player.method_5808(x, y, z, 0, 0);
		client.field_1724.method_5808(x, y, z, 0, 0);
		// Only the chunk the player stands in loads here; in the game, every chunk within the view
		// distance around the player loads.
		world.method_8497((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
	}

	private void printScreen() {
		if (player.currentScreenHandler instanceof class_1707 menu) {
			System.out.println("Menu: " + plain(player.screenTitle));
			for (int i = 0; i < menu.getInventory().method_5439(); i++) {
				class_1799 stack = menu.getInventory().getStack(i);
				if (stack.isEmpty()) continue;
				class_2487 display = stack.method_7911("display");
				StringBuilder sb = new StringBuilder("[" + i + "] " + (display.get("Name") instanceof class_2519 name ? plain(class_2561.class_2562.fromJson(name.value())) : stack.item.id));
				if (display.get("Lore") instanceof class_2499 lore) for (class_2520 l : lore) sb.append(" | ").append(plain(class_2561.class_2562.fromJson(((class_2519) l).value())));
				System.out.println(sb);
			}
		} else if (client.field_1755 != null) {
			System.out.println("Screen: " + plain(client.field_1755.field_22785));
			client.field_1755.method_25394(new class_332(), 0, 0, 1.0F);
			for (int i = 0; i < client.field_1755.children.size(); i++) {
				class_339 widget = client.field_1755.children.get(i);
				System.out.println("[" + i + "] " + (widget instanceof class_342 field ? plain(widget.getMessage()) + ": " + field.method_1882() : plain(widget.getMessage())));
			}
		} else {
			System.out.println("No screen is open");
		}
	}
}
