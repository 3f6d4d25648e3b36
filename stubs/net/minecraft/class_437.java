// Stand-in for Minecraft's Screen: a title and the widgets its init adds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	public final class_2561 field_22785;
	public int field_22789, height;
	public class_327 field_22793;
	public final List<class_339> children = new ArrayList<>();

	protected class_437(class_2561 title) {
		field_22785 = title;
	}

	public void init(class_310 client, int width, int height) {
		field_22789 = width;
		this.height = height;
		field_22793 = client.field_1772;
		children.clear();
		method_25426();
	}

	protected void method_25426() {
	}

	protected <T extends class_339> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}

	/** Widgets draw no text of their own here; the host lists them. */
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
	}

	public void method_25420(class_332 context) {
	}

	public void method_25419() {
		class_310.method_1551().method_1507(null);
	}
}
