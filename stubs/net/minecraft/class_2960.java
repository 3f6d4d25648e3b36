// Stand-in for Minecraft's Identifier (namespace:path).
package net.minecraft;

public record class_2960(String namespace, String path) {
	/** Null where the text is not a valid identifier; no namespace means "minecraft". */
	public static class_2960 method_12829(String id) {
		int colon = id.indexOf(':');
		String ns = colon >= 0 ? id.substring(0, colon) : "minecraft";
		String path = id.substring(colon + 1);
		return ns.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9/._-]*") ? new class_2960(ns, path) : null;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
