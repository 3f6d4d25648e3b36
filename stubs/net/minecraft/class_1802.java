// Stand-in for Minecraft's Items.
package net.minecraft;

public class class_1802 {
	public static final class_1792 field_23983 = new class_1792("minecraft:chain");
	public static final class_1792 field_8077 = new class_1792("minecraft:barrier");
	public static final class_1792 field_8121 = new class_1792("minecraft:ladder");
	public static final class_1792 field_8407 = new class_1792("minecraft:paper");
	public static final class_1792 field_8137 = new class_1792("minecraft:nether_star");
}
