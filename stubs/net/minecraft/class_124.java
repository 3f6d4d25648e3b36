// Stand-in for Minecraft's Formatting: the game's § codes and colours. Constants the mod does not
// name carry their readable names.
package net.minecraft;

public enum class_124 {
	BLACK('0', 0x000000), DARK_BLUE('1', 0x0000AA), DARK_GREEN('2', 0x00AA00), DARK_AQUA('3', 0x00AAAA),
	DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA), field_1065('6', 0xFFAA00), field_1080('7', 0xAAAAAA),
	field_1063('8', 0x555555), BLUE('9', 0x5555FF), field_1060('a', 0x55FF55), field_1075('b', 0x55FFFF),
	field_1061('c', 0xFF5555), field_1076('d', 0xFF55FF), field_1054('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
	field_1051('k', null), field_1067('l', null), field_1055('m', null), field_1073('n', null), field_1056('o', null),
	field_1070('r', null);

	/**
	 * Public here; the game keeps code and colorValue private.
	 */
	public final char code;
	public final Integer colorValue;

	class_124(char code, Integer colorValue) {
		this.code = code;
		this.colorValue = colorValue;
	}

	public boolean method_543() {
		return colorValue != null;
	}

	public static class_124 method_544(char code) {
		char c = Character.toLowerCase(code);
		for (class_124 f : values()) if (f.code == c) return f;
		return null;
	}
}
