/*
 * Checks that constructing the mod on a fresh mod bus and posting one RegisterEvent registers the
 * tracker item and its creative tab. Each test builds its own bus and mod instance through
 * loadAndRegister. It compares what the event collected, by id, with the holders in ModItems, and
 * reads those holders only after the event has run.
 */
package com.example.traintracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.traintracker.item.ModItems;
import com.example.traintracker.item.TrainTrackerItem;

import java.util.List;
import java.util.Map;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.junit.jupiter.api.Test;

class TrainTrackerModTest {

    /**
     * Returns what the RegisterEvent collected, keyed by namespaced id such as
     * traintracker:train_tracker. The map is filled only if the mod hooked its registers onto the
     * bus it was given.
     */
    private static Map<String, Object> loadAndRegister() {
        IEventBus modBus = BusBuilder.builder().build();
        new TrainTrackerMod(modBus, new ModContainer());
        return modBus.post(new RegisterEvent()).getRegistered();
    }

    @Test
    void loadingRegistersTheTrackerStackingToOne() {
        Map<String, Object> registered = loadAndRegister();

        TrainTrackerItem tracker =
                assertInstanceOf(TrainTrackerItem.class, registered.get("traintracker:train_tracker"));
        assertSame(tracker, ModItems.TRAIN_TRACKER.get());
        assertEquals(1, tracker.getDefaultMaxStackSize());
    }

    @Test
    void creativeTabListsTheTracker() {
        Map<String, Object> registered = loadAndRegister();

        CreativeModeTab tab = ModItems.TRAIN_TRACKER_TAB.get();
        assertSame(tab, registered.get("traintracker:train_tracker_tab"));
        // No language is loaded, so the title comes back as its translation key.
        assertEquals("itemGroup.traintracker", tab.getDisplayName().getString());
        assertSame(ModItems.TRAIN_TRACKER.get(), tab.getIconItem().getItem());
        // The tab must list exactly one stack, and that stack must hold the tracker itself.
        assertEquals(List.of(ModItems.TRAIN_TRACKER.get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
