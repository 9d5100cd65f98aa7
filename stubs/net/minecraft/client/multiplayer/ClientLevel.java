// Stand-in for Minecraft's client-side level: only its presence is read.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
