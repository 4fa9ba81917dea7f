// Stand-in for the Minecraft v1_12_R1 server's packet type.
package net.minecraft.server.v1_12_R1;

public interface Packet<T> {
}
