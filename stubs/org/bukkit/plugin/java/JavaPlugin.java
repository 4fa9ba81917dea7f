// Stand-in for Bukkit's JavaPlugin: holds the server, name and data folder that the loader gives it.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private final Server server = JavaPluginLoader.server;
	private final String name = JavaPluginLoader.name;
	private final File dataFolder = new File(server.getWorldContainer(), "plugins/" + name);
	private boolean enabled;

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		// A plain named logger, where Bukkit gives a PluginLogger.
		return Logger.getLogger(name);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			// Disabling calls no onDisable, unlike Bukkit.
			if (enabled) {
				onEnable();
			}
		}
	}

	public void onEnable() {
	}
}
