// Stand-in for Bukkit's Server interface.
package org.bukkit;

import java.io.File;
import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Declares only seven of Bukkit's many Server methods.
 */
public interface Server {

	Collection<? extends Player> getOnlinePlayers();

	ScoreboardManager getScoreboardManager();

	World getWorld(String name);

	World createWorld(WorldCreator creator);

	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	File getWorldContainer();
}
