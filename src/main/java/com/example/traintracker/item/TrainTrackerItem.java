/*
 * A plain Item subtype with no added behaviour; the properties it is given decide how it acts.
 */
package com.example.traintracker.item;

import net.minecraft.world.item.Item;

public class TrainTrackerItem extends Item {
    public TrainTrackerItem(Properties properties) {
        super(properties);
    }
}
