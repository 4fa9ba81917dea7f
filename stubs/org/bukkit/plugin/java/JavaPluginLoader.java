// Stand-in for Bukkit's JavaPluginLoader: loads the main class that plugin.yml names, from a plug-in jar or classes folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;

public final class JavaPluginLoader {

	static Server server;
	static String name;

	public static JavaPlugin loadPlugin(Server server, File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, JavaPluginLoader.class.getClassLoader());
		YamlConfiguration description;
		// Without plugin.yml this throws NullPointerException, while Bukkit throws
		// InvalidDescriptionException.
		try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
			description = YamlConfiguration.loadConfiguration(reader);
		}
		JavaPluginLoader.server = server;
		JavaPluginLoader.name = description.getString("name");
		// Bukkit wraps a failure here in InvalidPluginException.
		return loader.loadClass(description.getString("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
	}
}
