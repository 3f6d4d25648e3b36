// Stand-in for Minecraft's Text.
package net.minecraft;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface class_2561 {
	String getString();

	class_2583 getStyle();

	List<class_2561> getSiblings();

	static class_5250 method_43470(String text) {
		return new class_5250(text, null);
	}

	static class_5250 method_43471(String key) {
		return new class_5250(null, key);
	}

	static class_5250 method_43469(String key, Object... args) {
		return new class_5250(null, key, args);
	}

	static class_5250 method_43473() {
		return method_43470("");
	}

	/** Text.Serializer: text and siblings as JSON ({"text", "extra"}); this stand-in keeps no style. */
	class class_2562 {
		public static String method_10867(class_2561 text) {
			return tree(text).toString();
		}

		private static JsonObject tree(class_2561 text) {
			JsonObject o = new JsonObject();
			// A translatable text is written here as its resolved content under "text"; Minecraft
			// writes "translate" and "with" instead.
			o.addProperty("text", ((class_5250) text).content());
			JsonArray extra = new JsonArray();
			for (class_2561 s : text.getSiblings()) extra.add(tree(s));
			if (!extra.isEmpty()) o.add("extra", extra);
			return o;
		}

		public static class_5250 fromJson(String json) {
			return fromTree(JsonParser.parseString(json).getAsJsonObject());
		}

		private static class_5250 fromTree(JsonObject o) {
			class_5250 text = method_43470(o.get("text").getAsString());
			if (o.has("extra")) for (JsonElement e : o.getAsJsonArray("extra")) text.method_10852(fromTree(e.getAsJsonObject()));
			return text;
		}
	}
}
