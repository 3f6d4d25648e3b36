// Stand-in for Minecraft's Framebuffer: no GL here, it holds the frame's picture.
package net.minecraft;

public class class_276 {
	public class_1011 picture;

	public class_276(int width, int height) {
		picture = new class_1011(width, height, false);
	}
}
