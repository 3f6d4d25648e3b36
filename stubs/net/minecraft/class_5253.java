// Stand-in for Minecraft's ColorHelper.
package net.minecraft;

public class class_5253 {
	public static class class_5254 {
		public static int method_27764(int a, int r, int g, int b) { return a << 24 | r << 16 | g << 8 | b; }
		public static int method_27765(int argb) { return argb >> 16 & 0xFF; }
		public static int method_27766(int argb) { return argb >> 8 & 0xFF; }
		public static int method_27767(int argb) { return argb & 0xFF; }
	}
}
