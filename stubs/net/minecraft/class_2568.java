// Stand-in for Minecraft's HoverEvent.
package net.minecraft;

public class class_2568 {
	public final Object value;

	/**
	 * The action is dropped in this stub; Minecraft keeps it.
	 */
	public <T> class_2568(class_5247<T> action, T value) {
		this.value = value;
	}

	public static class class_5247<T> {
		public static final class_5247<class_2561> field_24342 = new class_5247<>();
	}
}
