// Stand-in for Minecraft's Window: a real GLFW window on GLFW's null platform, with no client API.
package net.minecraft;

import static org.lwjgl.glfw.GLFW.*;

public class class_1041 {
	/**
	 * Fixed GUI scale of 2; the game derives it from the option and window size.
	 */
	private static final int SCALE = 2;
	private final long handle;
	private int field_5181;
	private int field_5196;

	public class_1041(int width, int height) {
		glfwInitHint(GLFW_PLATFORM, GLFW_PLATFORM_NULL);
		if (!glfwInit()) throw new IllegalStateException("Unable to initialize GLFW");
		glfwDefaultWindowHints();
		glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
		handle = glfwCreateWindow(width, height, "Minecraft", 0, 0);
		if (handle == 0) throw new IllegalStateException("Failed to create the GLFW window");
		field_5181 = width;
		field_5196 = height;
	}

	public long method_4490() { return handle; }
	public int method_4480() { return field_5181; }
	public int method_4507() { return field_5196; }
	public int method_4486() { return (int) Math.ceil(field_5181 / (double) SCALE); }
	public int method_4502() { return (int) Math.ceil(field_5196 / (double) SCALE); }
}
