// Stand-in for Minecraft's MessageType; the mod reads nothing from its parameters.
package net.minecraft;

public class class_2556 {
	public static class class_7602 {
	}
}
