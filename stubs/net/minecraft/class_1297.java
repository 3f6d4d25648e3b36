// Stand-in for Minecraft's Entity: a UUID, a place in a world, a name, flags and command tags.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class class_1297 {
	private final class_1299<?> type;
	private class_1937 world;
	private UUID uuid = UUID.randomUUID();
	private double x, y, z;
	private class_2561 customName;
	private final Set<String> commandTags = new LinkedHashSet<>();
	public boolean customNameVisible, invisible, noGravity, silent, invulnerable;

	public class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
	}

	public UUID method_5667() { return uuid; }
	public void setUuid(UUID uuid) { this.uuid = uuid; }
	public class_1937 method_37908() { return world; }
	public void setWorld(class_1937 world) { this.world = world; }
	public class_1299<?> method_5864() { return type; }
	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }
	public class_243 method_19538() { return new class_243(x, y, z); }
	public Set<String> method_5752() { return commandTags; }

	/**
	 * Yaw and pitch are dropped; the game also sets them.
	 */
	public void method_5808(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void method_31472() {
		world.removeEntity(this);
	}

	public class_2561 method_5477() {
		return customName != null ? customName : class_2561.method_43471("entity." + class_7923.field_41177.method_10221(type).toString().replace(':', '.'));
	}

	public class_2561 method_5797() { return customName; }
	public boolean method_16914() { return customName != null; }
	public void method_5665(class_2561 name) { customName = name; }
	public void method_5880(boolean visible) { customNameVisible = visible; }
	public void method_5648(boolean invisible) { this.invisible = invisible; }
	public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
	public void method_5803(boolean silent) { this.silent = silent; }
	public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }

	/**
	 * No limit here; the game returns false once 1024 tags are held.
	 */
	public boolean method_5780(String tag) {
		return commandTags.add(tag);
	}
}
