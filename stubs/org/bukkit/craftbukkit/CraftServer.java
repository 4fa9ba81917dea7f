// Stand-in for CraftBukkit's server, shared by the version packages: its players, worlds, scoreboard, plug-ins and services.
package org.bukkit.craftbukkit;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.chat.Chat;
import net.minecraft.server.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scoreboard.ScoreboardManager;

import com.mojang.authlib.GameProfile;

public class CraftServer implements Server {

	private final File folder;
	private final List<Player> players = new ArrayList<Player>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();

	public CraftServer(File folder) {
		this.folder = folder;
		new File(folder, "plugins").mkdirs();
		createWorld(new WorldCreator("world"));
		// Registers a Chat provider itself, which a real server leaves to a permission plug-in.
		servicesManager.register(Chat.class, new Chat(new File(folder, "chat.yml")));
		Bukkit.setServer(this);
	}

	/**
	 * Builds the server class of the named version package by reflection; a name with no such
	 * class throws.
	 */
	public static CraftServer create(String version, File folder) throws ReflectiveOperationException {
		return (CraftServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getConstructor(File.class).newInstance(folder);
	}

	public void loadPlugins() throws Exception {
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			loadPlugin(jar);
		}
	}

	public Plugin loadPlugin(File file) throws Exception {
		Plugin plugin = JavaPluginLoader.loadPlugin(this, file);
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	public Player join(String name) {
		Player player = createPlayer(new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void move(Player player) {
		// Fires a move event without any movement; the player's location stays as it was.
		pluginManager.callEvent(new PlayerMoveEvent(player));
	}

	protected Player createPlayer(GameProfile profile) {
		return new CraftPlayer(this, new EntityPlayer(profile));
	}

	public Collection<? extends Player> getOnlinePlayers() {
		// Returns the live list, where CraftBukkit returns an unmodifiable view.
		return players;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public World createWorld(WorldCreator creator) {
		World world = new World(creator.name(), creator.type());
		worlds.put(creator.name(), world);
		return world;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public File getWorldContainer() {
		return folder;
	}
}
