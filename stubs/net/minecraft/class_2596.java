// Stand-in for Minecraft's Packet (class_2596): what the server sends a client.
package net.minecraft;

public interface class_2596 {
}
