// Stand-in for Minecraft's MutableText: literal or translatable content, a style and siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
	/** The loaded language (en_us), key to pattern; the host fills it from each mod's lang file. */
	public static final Map<String, String> LANGUAGE = new HashMap<>();

	private final String literal;
	private final String key;
	private final Object[] args;
	private class_2583 style = class_2583.field_24360;
	private final List<class_2561> siblings = new ArrayList<>();

	class_5250(String literal, String key, Object... args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	/** This text's own content: the literal, or the translation with its arguments (a missing key shows as the key). */
	public String content() {
		if (literal != null) return literal;
		String pattern = LANGUAGE.get(key);
		if (pattern == null) return key;
		Object[] shown = new Object[args.length];
		for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
		return String.format(pattern, shown);
	}

	@Override
	public String getString() {
		StringBuilder sb = new StringBuilder(content());
		for (class_2561 s : siblings) sb.append(s.getString());
		return sb.toString();
	}

	@Override
	public class_2583 getStyle() { return style; }

	@Override
	public List<class_2561> getSiblings() { return siblings; }

	public class_5250 method_10852(class_2561 text) {
		siblings.add(text);
		return this;
	}

	public class_5250 method_10862(class_2583 style) {
		this.style = style;
		return this;
	}

	public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
		return method_10862(styleUpdater.apply(style));
	}

	public class_5250 method_27692(class_124 formatting) {
		return method_10862(style.withFormatting(formatting));
	}

	public class_5250 method_27695(class_124... formattings) {
		for (class_124 f : formattings) method_27692(f);
		return this;
	}
}
