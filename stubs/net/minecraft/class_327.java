// Stand-in for Minecraft's TextRenderer; there are no glyphs to measure.
package net.minecraft;

public class class_327 {
}
