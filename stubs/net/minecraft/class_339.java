// Stand-in for Minecraft's ClickableWidget: a place on the screen and a message.
package net.minecraft;

public class class_339 {
	public final int x, y, width, height;
	private class_2561 message;

	public class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public class_2561 getMessage() { return message; }
	public void method_25355(class_2561 message) { this.message = message; }
}
