// Stand-in for Minecraft's PlayerEntity: a named player who gets chat messages and opens container menus.
package net.minecraft;

import java.util.OptionalInt;

public class class_1657 extends class_1297 {
	private final String playerName;
	public class_1703 currentScreenHandler;
	public class_2561 screenTitle;
	private int syncId;

	public class_1657(class_1937 world, String name) {
		super(class_1299.PLAYER, world);
		playerName = name;
	}

	@Override
	public class_2561 method_5477() {
		return class_2561.method_43470(playerName);
	}

	/**
	 * The overlay flag is ignored; the game puts overlay messages on the action bar, not in chat.
	 */
	public void method_7353(class_2561 message, boolean overlay) {
		class_338.print(message);
	}

	public OptionalInt method_17355(class_3908 factory) {
		if (currentScreenHandler != null) method_7346();
		syncId = syncId % 100 + 1;
		currentScreenHandler = factory.createMenu(syncId, new class_1661(), this);
		screenTitle = factory.method_5476();
		return OptionalInt.of(syncId);
	}

	public void method_7346() {
		currentScreenHandler = null;
	}
}
