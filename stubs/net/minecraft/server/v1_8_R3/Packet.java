// Stand-in for the Minecraft v1_8_R3 server's packet type.
package net.minecraft.server.v1_8_R3;

public interface Packet<T> {
}
