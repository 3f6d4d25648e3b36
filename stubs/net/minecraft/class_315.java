// Stand-in for Minecraft's GameOptions.
package net.minecraft;

public class class_315 {
	public boolean field_1842;
	private final class_7172<Boolean> entityShadows = new class_7172<>(true);

	public class_7172<Boolean> method_42435() {
		return entityShadows;
	}
}
