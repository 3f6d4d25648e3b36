// Stand-in for Minecraft's ArmorStandEntity.
package net.minecraft;

public class class_1531 extends class_1297 {
	public boolean hideBasePlate, marker, small;

	public class_1531(class_1299<? extends class_1531> type, class_1937 world) {
		super(type, world);
	}

	public void method_6907(boolean hide) { hideBasePlate = hide; }
	// setMarker and setSmall, private as in the game; the mod reaches them through ArmorStandEntityAccessor.
	private void method_6902(boolean marker) { this.marker = marker; }
	private void method_6922(boolean small) { this.small = small; }
}
