// Stand-in for CraftBukkit v1_7_R4's server: the shared server, making that version's players.
package org.bukkit.craftbukkit.v1_7_R4;

import java.io.File;

import net.minecraft.server.EntityPlayer;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

import com.mojang.authlib.GameProfile;

public class CraftServer extends org.bukkit.craftbukkit.CraftServer {

	public CraftServer(File folder) {
		super(folder);
	}

	@Override
	protected Player createPlayer(GameProfile profile) {
		return new CraftPlayer(this, new EntityPlayer(profile));
	}
}
