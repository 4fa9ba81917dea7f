// Stand-in for the Minecraft v1_8_R1 server's player-info actions.
package net.minecraft.server.v1_8_R1;

public enum EnumPlayerInfoAction {
	ADD_PLAYER, REMOVE_PLAYER
}
