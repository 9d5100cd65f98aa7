// Stand-in for Minecraft's game client: the one instance and the level it has loaded (null until
// the host loads one).
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
