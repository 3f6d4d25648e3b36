// Stand-in for Minecraft's ChatHud: each message is printed as its plain text, each click command
// after the text that carries it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
	public void method_1812(class_2561 message) {
		print(message);
	}

	public static void print(class_2561 message) {
		List<Object[]> parts = new ArrayList<>();
		flatten(message, class_2583.field_24360, parts);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.size(); i++) {
			sb.append(parts.get(i)[0]);
			class_2558 click = (class_2558) parts.get(i)[1];
			if (click != null && (i + 1 == parts.size() || !click.equals(parts.get(i + 1)[1]))) sb.append(" ⟨").append(click.value()).append('⟩');
		}
		System.out.println(sb.toString().replaceAll("§.", ""));
	}

	private static void flatten(class_2561 text, class_2583 parent, List<Object[]> out) {
		class_2583 style = text.getStyle().method_27702(parent);
		out.add(new Object[] {((class_5250) text).content(), style.clickEvent()});
		for (class_2561 s : text.getSiblings()) flatten(s, style, out);
	}
}
