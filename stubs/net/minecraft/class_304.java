// Stand-in for Minecraft's KeyBinding: each press of its key is counted, and wasPressed takes one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	private static final List<class_304> ALL = new ArrayList<>();
	private final int code;
	private int timesPressed;

	public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
		this.code = code;
		ALL.add(this);
	}

	public static void onKeyPressed(int code) {
		for (class_304 k : ALL) if (k.code == code) k.timesPressed++;
	}

	public boolean method_1436() {
		if (timesPressed == 0) return false;
		timesPressed--;
		return true;
	}
}
