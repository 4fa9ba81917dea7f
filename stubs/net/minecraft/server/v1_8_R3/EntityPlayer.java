// Stand-in for the Minecraft v1_8_R3 server's player entity.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

public class EntityPlayer extends net.minecraft.server.EntityPlayer {

	public EntityPlayer(GameProfile profile) {
		super(profile);
	}
}
