// Stand-in for Minecraft's BackgroundRenderer: only a mixin target here; the renderer is not rebuilt.
package net.minecraft;

public class class_758 {
}
