// Stand-in for Bukkit's PluginManager: enables and disables plug-ins and runs their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;

public class PluginManager {

	private final List<Handler> handlers = new ArrayList<Handler>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	public void enablePlugin(Plugin plugin) {
		plugin.setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		plugin.setEnabled(false);
		handlers.removeIf(handler -> handler.plugin == plugin);
	}

	public void callEvent(PlayerEvent event) {
		for (Handler handler : handlers) {
			if (handler.method.getParameterTypes()[0] == event.getClass()) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (ReflectiveOperationException e) {
					// A handler that throws stops the call here with this exception, while Bukkit
					// logs the error and goes on to the next handler.
					throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
				}
			}
		}
	}

	private static class Handler {

		private final Plugin plugin;
		private final Listener listener;
		private final Method method;

		private Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}
}
