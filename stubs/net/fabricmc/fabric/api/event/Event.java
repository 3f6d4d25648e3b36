// Stand-in for Fabric API's Event: listeners in order; the invoker calls each, and for a boolean
// callback stops at the first false.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
	private static final List<Event<?>> ALL = new ArrayList<>();
	private final List<T> listeners = new ArrayList<>();
	private final T invoker;

	public Event(Class<T> type) {
		ALL.add(this);
		invoker = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			for (T listener : new ArrayList<>(listeners)) {
				try {
					if (Boolean.FALSE.equals(method.invoke(listener, args))) return false;
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
			return method.getReturnType() == boolean.class ? true : null;
		}));
	}

	public void register(T listener) {
		listeners.add(listener);
	}

	public T invoker() {
		return invoker;
	}

	/** A new start of the host forgets every listener of the one before. */
	public static void clearAll() {
		ALL.forEach(e -> e.listeners.clear());
	}
}
