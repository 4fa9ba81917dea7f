// Stand-in for CraftBukkit v1_11_R1's player: the shared player, with that version's entity.
package org.bukkit.craftbukkit.v1_11_R1.entity;

import net.minecraft.server.v1_11_R1.EntityPlayer;

import org.bukkit.Server;

public class CraftPlayer extends org.bukkit.craftbukkit.entity.CraftPlayer {

	public CraftPlayer(Server server, EntityPlayer handle) {
		super(server, handle);
	}

	@Override
	public EntityPlayer getHandle() {
		return (EntityPlayer) super.getHandle();
	}
}
