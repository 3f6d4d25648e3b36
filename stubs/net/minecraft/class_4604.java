// Stand-in for Minecraft's Frustum: named by a mixin handler here; the renderer is not rebuilt.
package net.minecraft;

public class class_4604 {
}
