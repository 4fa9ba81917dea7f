// Stand-in for the Minecraft server's connection to a client: keeps, in order, the packets sent to it.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {

	private final List<Object> packets = new ArrayList<Object>();

	public void sendPacket(Object packet) {
		packets.add(packet);
	}

	public List<Object> getPackets() {
		return packets;
	}
}
