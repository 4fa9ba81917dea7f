/*
 * Plugin entry point. On enable it makes sure conf.yml exists with default toggles, picks the
 * event listener that matches the running server's internal package version, creates the flat
 * world named "nick", and looks up the Vault chat, permission and economy services. The services
 * are kept in static fields, which the listeners read as Main.chat. An unrecognised version
 * disables the plugin before the world is created or Vault is queried.
 */
package fr.melsania.list;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Filled in by the setup methods; each stays null when Vault has no provider of that type.
	 */
	public static Permission permission = null;
	public static Economy economy = null;
	public static Chat chat = null;

	public File dataFolder = getDataFolder();

	/**
	 * The last package segment names the server internals: everything after the final dot of
	 * org.bukkit.craftbukkit.v1_9_R1 gives v1_9_R1.
	 */
	String serverPackage = getServer().getClass().getPackage().getName();
	String version = serverPackage.substring(serverPackage.lastIndexOf('.') + 1);

	public void onEnable() {
		if (!dataFolder.exists()) {
			dataFolder.mkdir();
		}
		File conf = new File(getDataFolder().getAbsolutePath() + "/conf.yml");
		// Defaults are written only when the file is missing, so an edited conf.yml is kept: tab
		// prefix and head prefix on, both suffixes off.
		if (!conf.exists()) {
			try {
				conf.createNewFile();
				YamlConfiguration config = YamlConfiguration.loadConfiguration(conf);
				config.set("prefix.tab", true);
				config.set("prefix.head", true);
				config.set("suffix.tab", false);
				config.set("suffix.head", false);
				config.set("error.charsMax", true);
				config.save(conf);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		getLogger().log(Level.INFO, "[" + getName() + "] Version: " + version);
		// Listener is registered before the version check; the chain below then adds exactly one
		// version listener, given the data folder.
		getServer().getPluginManager().registerEvents(new Listener(), this);
		if (version.equalsIgnoreCase("v1_7_R4")) {
			getServer().getPluginManager().registerEvents(new Listener_1_7_R4(dataFolder), this);
		} else if (version.equalsIgnoreCase("v1_8_R1")) {
			getServer().getPluginManager().registerEvents(new Listener_1_8_R1(dataFolder), this);
		} else if (version.equalsIgnoreCase("v1_8_R2")) {
			getServer().getPluginManager().registerEvents(new Listener_1_8_R2(dataFolder), this);
		} else if (version.equalsIgnoreCase("v1_8_R3")) {
			getServer().getPluginManager().registerEvents(new Listener_1_8_R3(dataFolder), this);
		} else if (version.equalsIgnoreCase("v1_9_R1")) {
			getServer().getPluginManager().registerEvents(new Listener_1_9_R1(dataFolder), this);
		} else if (version.equalsIgnoreCase("v1_9_R2")) {
			getServer().getPluginManager().registerEvents(new Listener_1_9_R2(dataFolder), this);
		} else if (version.equalsIgnoreCase("v1_10_R1")) {
			getServer().getPluginManager().registerEvents(new Listener_1_10_R1(dataFolder), this);
		} else if (version.equalsIgnoreCase("v1_11_R1")) {
			getServer().getPluginManager().registerEvents(new Listener_1_11_R1(dataFolder), this);
		} else if (version.equalsIgnoreCase("v1_12_R1")) {
			getServer().getPluginManager().registerEvents(new Listener_1_12_R1(dataFolder), this);
		} else if (version.equalsIgnoreCase("v1_13_R1")) {
			getServer().getPluginManager().registerEvents(new Listener_1_13_R1(dataFolder), this);
		} else if (version.equalsIgnoreCase("v1_13_R2")) {
			getServer().getPluginManager().registerEvents(new Listener_1_13_R2(dataFolder), this);
		} else if (version.equalsIgnoreCase("v1_14_R1")) {
			getServer().getPluginManager().registerEvents(new Listener_1_14_R1(dataFolder), this);
		} else {
			// An unmatched version ends enabling here, so the nick world and the Vault lookups
			// below are skipped.
			getLogger().log(Level.WARNING, "[" + getName() + "] No version match. Disabling");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}

		// The version listeners teleport a renamed player to this world's spawn and back;
		// createWorld loads the world if it already exists, otherwise it creates it flat.
		Bukkit.createWorld(new WorldCreator("nick").type(WorldType.FLAT));

		setupChat();
		setupPermissions();
		setupEconomy();
	}

	/**
	 * Copies the registered Vault provider into its static field and returns whether one was
	 * found.
	 */
	private boolean setupPermissions() {
		RegisteredServiceProvider<net.milkbowl.vault.permission.Permission> permissionProvider = getServer()
				.getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
		if (permissionProvider != null) {
			permission = permissionProvider.getProvider();
		}

		return (permission != null);
	}

	/**
	 * Main.chat feeds every prefix, suffix and priority lookup in the listeners.
	 */
	private boolean setupChat() {
		RegisteredServiceProvider<net.milkbowl.vault.chat.Chat> chatProvider = getServer().getServicesManager()
				.getRegistration(net.milkbowl.vault.chat.Chat.class);
		if (chatProvider != null) {
			chat = chatProvider.getProvider();
		}

		return (chat != null);
	}

	/**
	 * Like the other setup methods, this leaves the field null when no provider is registered.
	 */
	private boolean setupEconomy() {
		RegisteredServiceProvider<net.milkbowl.vault.economy.Economy> economyProvider = getServer().getServicesManager()
				.getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}

		return (economy != null);
	}

}
