// Stand-in for Minecraft's NativeImage: ARGB pixels in memory, read from and written to PNG files.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
	private final int width, height;
	private int[] pixels;

	public class_1011(int width, int height, boolean useStb) {
		this.width = width;
		this.height = height;
		this.pixels = new int[width * height];
	}

	public static class_1011 read(Path png) throws IOException {
		BufferedImage img = ImageIO.read(png.toFile());
		if (img == null) throw new IOException("Not an image: " + png);
		class_1011 out = new class_1011(img.getWidth(), img.getHeight(), false);
		img.getRGB(0, 0, out.width, out.height, out.pixels, 0, out.width);
		return out;
	}

	public int method_4307() { return width; }
	public int method_4323() { return height; }
	// As in the game, the colours read and set are ABGR (red in the lowest byte).
	public int method_4315(int x, int y) { return swapRedAndBlue(pixels[y * width + x]); }
	public void method_4305(int x, int y, int abgr) { pixels[y * width + x] = swapRedAndBlue(abgr); }

	private static int swapRedAndBlue(int color) {
		return color & 0xFF00FF00 | (color >> 16) & 0xFF | (color & 0xFF) << 16;
	}

	public void method_4314(Path path) throws IOException {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		img.setRGB(0, 0, width, height, pixels, 0, width);
		ImageIO.write(img, "png", path.toFile());
	}

	@Override
	public void close() {
		pixels = null;
	}
}
