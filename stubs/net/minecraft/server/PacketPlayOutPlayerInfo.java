// Stand-in for the Minecraft server's player-info packet, shared by the version packages: the action and the profile names.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

public class PacketPlayOutPlayerInfo {

	private final String action;
	private final List<String> names = new ArrayList<String>();

	public PacketPlayOutPlayerInfo(Enum<?> action, EntityPlayer... players) {
		this.action = action.name();
		for (EntityPlayer player : players) {
			names.add(player.getProfile().getName());
		}
	}

	@Override
	public String toString() {
		return action + " " + String.join(",", names);
	}
}
