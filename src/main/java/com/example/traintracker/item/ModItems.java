/*
 * Declares the mod's item and creative-tab registers under the "traintracker" namespace, holding
 * one tracker item that stacks to one and a tab that shows it. Entries are only queued here and
 * exist once register attaches both registers to the mod event bus.
 */
package com.example.traintracker.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("traintracker");

    public static final DeferredItem<TrainTrackerItem> TRAIN_TRACKER = ITEMS.registerItem(
            "train_tracker",
            TrainTrackerItem::new,
            new Item.Properties().stacksTo(1)
    );

    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "traintracker");

    /**
     * The mod's creative tab, with the tracker as its icon and its one entry.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TRAIN_TRACKER_TAB =
            CREATIVE_TABS.register("train_tracker_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.traintracker"))
                    .icon(() -> new ItemStack(TRAIN_TRACKER.get()))
                    .displayItems((parameters, output) -> output.accept(TRAIN_TRACKER.get()))
                    .build());

    /**
     * Must run while the mod event bus is still accepting listeners; without it, every holder here
     * stays unbound.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
        CREATIVE_TABS.register(modBus);
    }
}
