// Stand-in for Minecraft's MinecraftClient: its window, options, HUD, open screen, world and player.
// A frame's picture is given by the host; the world renderer is not rebuilt.
package net.minecraft;

import java.io.File;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public class class_310 {
	private static class_310 instance;
	public class_638 field_1687;
	public final class_315 field_1690 = new class_315();
	public final File field_1697;
	public final class_329 field_1705 = new class_329();
	public class_746 field_1724;
	public final class_312 field_1729 = new class_312();
	public final class_327 field_1772 = new class_327();
	public class_437 field_1755;
	private final class_1041 window = new class_1041(854, 480);
	private final class_276 framebuffer = new class_276(window.method_4480(), window.method_4507());

	public class_310(File runDirectory) {
		field_1697 = runDirectory;
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) screen.init(this, window.method_4486(), window.method_4502());
	}

	public class_276 method_1522() { return framebuffer; }
	public class_1297 method_1560() { return field_1724; }
	public class_1041 method_22683() { return window; }

	public void tick() {
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	/** One frame: the world (its picture, where one is given), then the HUD. */
	public void render(class_1011 picture) {
		if (picture != null) framebuffer.picture = picture;
		WorldRenderEvents.END.invoker().onEnd(new WorldRenderContext() {});
		HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), 1.0F);
	}
}
