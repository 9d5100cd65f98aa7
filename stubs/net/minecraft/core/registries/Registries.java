// Stand-in for Minecraft's registry keys: the one the mod names.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;

public final class Registries {
    public static final ResourceKey<CreativeModeTab> CREATIVE_MODE_TAB =
            new ResourceKey<>("minecraft:creative_mode_tab");

    private Registries() {
    }
}
