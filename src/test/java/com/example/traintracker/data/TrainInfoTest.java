/*
 * Checks TrainInfo's derived values on both sides of each threshold. Every record varies only in
 * its speed.
 */
package com.example.traintracker.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class TrainInfoTest {

    private static TrainInfo moving(double speed) {
        return new TrainInfo(UUID.randomUUID(), "Alpha", 0, 0, 0, speed, "minecraft:overworld");
    }

    @Test
    void speedStopAndColourFollowTheirThresholds() {
        // Speed in km/h takes the magnitude: -0.5 gives 36, which is 0.5 × 72. The stop test also
        // works on the magnitude, somewhere between 0.009 and 0.01.
        assertEquals(36, moving(-0.5).speedKmh());
        assertTrue(moving(-0.009).isStopped());
        assertFalse(moving(0.01).isStopped());

        assertEquals(0xFF888888, moving(0).markerColor());
        // The expected values fit speed × 72 with the fraction dropped: 0.69 gives 49.68, read as
        // 49, which is just below the 50 km/h step.
        assertEquals(0xFF00AA00, moving(0.69).markerColor());   // 49 km/h
        assertEquals(0xFFFFAA00, moving(0.7).markerColor());    // 50 km/h
        assertEquals(0xFFFFAA00, moving(1.38).markerColor());   // 99 km/h
        assertEquals(0xFFFF3333, moving(1.39).markerColor());   // 100 km/h
    }
}
