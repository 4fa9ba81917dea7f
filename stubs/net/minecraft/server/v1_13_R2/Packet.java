// Stand-in for the Minecraft v1_13_R2 server's packet type.
package net.minecraft.server.v1_13_R2;

public interface Packet<T> {
}
