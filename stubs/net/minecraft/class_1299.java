// Stand-in for Minecraft's EntityType: a registered id and a factory.
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
	public static final class_1299<class_1531> field_6131 = new class_1299<>("minecraft:armor_stand", class_1531::new);
	public static final class_1299<class_1657> PLAYER = new class_1299<>("minecraft:player", null);

	private final BiFunction<class_1299<T>, class_1937, T> factory;

	public class_1299(String id, BiFunction<class_1299<T>, class_1937, T> factory) {
		this.factory = factory;
		class_7923.field_41177.register(class_2960.method_12829(id), this);
	}

	/**
	 * Skips the game's check that the type is enabled in the world.
	 */
	public T method_5883(class_1937 world) {
		return factory == null ? null : factory.apply(this, world);
	}
}
