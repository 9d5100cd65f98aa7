// Stand-in for Minecraft's ResourceKey, here naming the registry whose entries are of type T.
package net.minecraft.resources;

public record ResourceKey<T>(String location) {
}
