// Stand-in for Minecraft's ItemStack: an item and its NBT, where the name and lore are kept as the
// game keeps them (display.Name and display.Lore, JSON text).
package net.minecraft;

public class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null);
	public final class_1792 item;
	public final class_2487 nbt = new class_2487();

	public class_1799(class_1792 item) {
		this.item = item;
	}

	public boolean isEmpty() {
		return item == null;
	}

	public class_2487 method_7911(String key) {
		if (!(nbt.get(key) instanceof class_2487)) nbt.method_10566(key, new class_2487());
		return (class_2487) nbt.get(key);
	}

	public class_1799 method_7977(class_2561 name) {
		method_7911("display").method_10566("Name", class_2519.method_23256(class_2561.class_2562.method_10867(name)));
		return this;
	}
}
