// Stand-in for Minecraft's Style: unset (null) parts are taken from the parent.
package net.minecraft;

/**
 * This stub has no insertion or font, both of which Minecraft's Style also carries.
 */
public record class_2583(class_5251 color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
		Boolean obfuscated, class_2558 clickEvent, class_2568 hoverEvent) {
	public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null, null, null);

	public class_2583 method_10958(class_2558 e) { return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, e, hoverEvent); }
	public class_2583 method_10949(class_2568 e) { return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, e); }
	public class_2583 method_10977(class_124 f) { return method_27703(class_5251.method_27718(f)); }
	public class_2583 method_27703(class_5251 c) { return new class_2583(c, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
	public class_2583 method_10982(Boolean b) { return new class_2583(color, b, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
	public class_2583 method_10978(Boolean b) { return new class_2583(color, bold, b, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
	public class_2583 method_30938(Boolean b) { return new class_2583(color, bold, italic, b, strikethrough, obfuscated, clickEvent, hoverEvent); }
	public class_2583 method_36140(Boolean b) { return new class_2583(color, bold, italic, underlined, b, obfuscated, clickEvent, hoverEvent); }
	public class_2583 method_36141(Boolean b) { return new class_2583(color, bold, italic, underlined, strikethrough, b, clickEvent, hoverEvent); }

	public class_2583 method_27702(class_2583 p) {
		return new class_2583(color != null ? color : p.color, bold != null ? bold : p.bold, italic != null ? italic : p.italic,
				underlined != null ? underlined : p.underlined, strikethrough != null ? strikethrough : p.strikethrough,
				obfuscated != null ? obfuscated : p.obfuscated, clickEvent != null ? clickEvent : p.clickEvent, hoverEvent != null ? hoverEvent : p.hoverEvent);
	}

	/** As Formatting applies to a style: a colour, one flag, or a reset to the empty style. */
	public class_2583 withFormatting(class_124 f) {
		if (f.method_543()) return method_10977(f);
		return switch (f) {
			case field_1067 -> method_10982(true);
			case field_1056 -> method_10978(true);
			case field_1073 -> method_30938(true);
			case field_1055 -> method_36140(true);
			case field_1051 -> method_36141(true);
			default -> field_24360;
		};
	}
}
