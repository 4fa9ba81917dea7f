// Stand-in for the Minecraft v1_8_R2 server's player-info packet.
package net.minecraft.server.v1_8_R2;

public class PacketPlayOutPlayerInfo extends net.minecraft.server.PacketPlayOutPlayerInfo implements Packet<Object> {

	public enum EnumPlayerInfoAction {
		ADD_PLAYER, REMOVE_PLAYER
	}

	public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
		super(action, players);
	}
}
