// Stand-in for Minecraft's DefaultedRegistry: values and their ids.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_7922<T> implements class_2378<T> {
	private final Map<T, class_2960> ids = new HashMap<>();

	public void register(class_2960 id, T value) {
		ids.put(value, id);
	}

	@Override
	public class_2960 method_10221(T value) {
		return ids.get(value);
	}
}
