// Stand-in for the Minecraft server's player entity, shared by the version packages.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

public class EntityPlayer {

	public final PlayerConnection playerConnection = new PlayerConnection();
	private final GameProfile profile;

	public EntityPlayer(GameProfile profile) {
		this.profile = profile;
	}

	public GameProfile getProfile() {
		return profile;
	}
}
