// Stand-in for Blaze3D's RenderSystem; there is no GL here, so the clear colour is only kept.
package com.mojang.blaze3d.systems;

public class RenderSystem {
	public static final float[] CLEAR_COLOR = new float[4];

	public static void clearColor(float red, float green, float blue, float alpha) {
		CLEAR_COLOR[0] = red;
		CLEAR_COLOR[1] = green;
		CLEAR_COLOR[2] = blue;
		CLEAR_COLOR[3] = alpha;
	}
}
