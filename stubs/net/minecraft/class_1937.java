// Stand-in for Minecraft's World: its entities by UUID and its loaded chunks.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
	private final class_5321<class_1937> key;
	protected final Map<UUID, class_1297> entities;
	protected final Map<Long, class_2818> chunks = new HashMap<>();

	protected class_1937(class_5321<class_1937> key, Map<UUID, class_1297> entities) {
		this.key = key;
		this.entities = entities;
	}

	protected class_1937(class_5321<class_1937> key) {
		this(key, new LinkedHashMap<>());
	}

	public class_5321<class_1937> method_27983() { return key; }
	public MinecraftServer method_8503() { return null; }
	public List<class_1297> entities() { return new ArrayList<>(entities.values()); }

	public class_2818 method_8497(int x, int z) {
		return chunks.computeIfAbsent((long) x << 32 | (z & 0xFFFFFFFFL), k -> new class_2818(new class_1923(x, z)));
	}

	public boolean method_8649(class_1297 entity) {
		entity.setWorld(this);
		entities.put(entity.method_5667(), entity);
		return true;
	}

	public void removeEntity(class_1297 entity) {
		entities.remove(entity.method_5667());
	}

	public List<class_1657> method_18456() {
		return method_8390(class_1657.class, null, e -> true);
	}

	/** Entities of that class standing in the box (any box where it is null) that the predicate accepts. */
	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		List<T> out = new ArrayList<>();
		for (class_1297 e : entities.values()) {
			// This stub tests only the entity's position against the box, where Minecraft matches
			// entities whose bounding box meets it; a null box here matches every entity.
			if (type.isInstance(e) && (box == null || box.contains(e.method_19538())) && predicate.test(type.cast(e))) out.add(type.cast(e));
		}
		return out;
	}
}
