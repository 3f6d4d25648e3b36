// Stand-in for Minecraft's DrawContext: no pixels are drawn; each text it draws is printed.
package net.minecraft;

public class class_332 {
	public void method_25294(int x1, int y1, int x2, int y2, int color) {
	}

	public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
		class_338.print(text);
	}

	public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
		class_338.print(text);
		return x;
	}
}
