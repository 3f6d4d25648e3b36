// Stand-in for Minecraft's ScreenshotRecorder: reads the framebuffer's picture back.
package net.minecraft;

public class class_318 {
	public static class_1011 method_1663(class_276 framebuffer) {
		class_1011 src = framebuffer.picture;
		class_1011 copy = new class_1011(src.method_4307(), src.method_4323(), false);
		for (int y = 0; y < src.method_4323(); y++)
			for (int x = 0; x < src.method_4307(); x++) copy.method_4305(x, y, src.method_4315(x, y));
		return copy;
	}
}
