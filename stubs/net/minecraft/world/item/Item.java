// Stand-in for Minecraft's Item, with the properties the mod sets.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/**
 * Keeps only the maximum stack size from Properties: 64 unless stacksTo sets another.
 */
public class Item implements ItemLike {
    private final int maxStackSize;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
