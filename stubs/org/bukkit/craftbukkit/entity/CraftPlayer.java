// Stand-in for CraftBukkit's player, shared by the version packages: its name is its game profile's.
package org.bukkit.craftbukkit.entity;

import java.util.UUID;

import net.minecraft.server.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

import com.mojang.authlib.GameProfile;

public class CraftPlayer implements Player {

	private final EntityPlayer handle;
	private String displayName;
	private String playerListName;
	private Location location;

	public CraftPlayer(Server server, EntityPlayer handle) {
		this.handle = handle;
		this.displayName = getName();
		this.playerListName = getName();
		this.location = server.getWorld("world").getSpawnLocation();
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public GameProfile getProfile() {
		return handle.getProfile();
	}

	public UUID getUniqueId() {
		return getProfile().getId();
	}

	public String getName() {
		return getProfile().getName();
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String name) {
		// Stores any value, null included; CraftBukkit resets a null to the player's name.
		playerListName = name;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Fires no teleport event and never fails, unlike CraftBukkit.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}
}
