// Stand-in for Minecraft's PlayerInventory; the mod reads nothing from it.
package net.minecraft;

public class class_1661 {
}
