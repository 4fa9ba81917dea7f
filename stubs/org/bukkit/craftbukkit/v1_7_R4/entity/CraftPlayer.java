// Stand-in for CraftBukkit v1_7_R4's player: the shared player, whose list name is 16 characters at the most.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import net.minecraft.server.EntityPlayer;

import org.bukkit.Server;

public class CraftPlayer extends org.bukkit.craftbukkit.entity.CraftPlayer {

	public CraftPlayer(Server server, EntityPlayer handle) {
		super(server, handle);
	}

	@Override
	public void setPlayerListName(String name) {
		if (name.length() > 16) {
			throw new IllegalArgumentException("Player list names can only be 16 characters long");
		}
		super.setPlayerListName(name);
	}
}
