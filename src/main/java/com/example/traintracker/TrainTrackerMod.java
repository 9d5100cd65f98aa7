/*
 * Entry point of the traintracker mod: the loader constructs it with the mod event bus, and it
 * logs a startup line and hands that bus to ModItems so the mod's items get registered.
 */
package com.example.traintracker;

import com.example.traintracker.item.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("traintracker")  // ← MOD CLIENT ONLY
public class TrainTrackerMod {
    public static final String MOD_ID = "traintracker";
    /**
     * Shared logger; the handler and tick classes log through it.
     */
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public TrainTrackerMod(IEventBus modBus, ModContainer container) {
        LOGGER.info("=== Create Train Tracker chargé (client-only) ! ===");

        // Enregistrer les items du mod
        ModItems.register(modBus);
    }
}
