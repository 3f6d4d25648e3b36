// Stand-in for Minecraft's TextFieldWidget: keeps its text.
package net.minecraft;

public class class_342 extends class_339 {
	private String text = "";

	public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
	}

	/**
	 * The text is not cut to a length limit here, unlike Minecraft (32 by default).
	 */
	public void method_1852(String text) { this.text = text; }
	public String method_1882() { return text; }
}
