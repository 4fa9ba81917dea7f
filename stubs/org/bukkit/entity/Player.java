// Stand-in for Bukkit's Player interface.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Unlike Bukkit's Player, extends no interface.
 */
public interface Player {

	UUID getUniqueId();

	String getName();

	String getDisplayName();

	void setDisplayName(String name);

	String getPlayerListName();

	void setPlayerListName(String name);

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);
}
