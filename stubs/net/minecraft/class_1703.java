// Stand-in for Minecraft's ScreenHandler. The game's own slot handling (picking up and moving
// stacks with the cursor) is not rebuilt: a click the menu passes on changes nothing.
package net.minecraft;

public class class_1703 {
	public class_1703(class_3917<?> type, int syncId) {
	}

	public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
	}

	public class_1799 method_7601(class_1657 player, int slot) {
		return class_1799.field_8037;
	}

	/** No client to send the slots to: the host reads them from the menu itself. */
	public void method_7623() {
	}
}
