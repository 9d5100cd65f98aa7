package com.example.traintracker.data;

import java.util.UUID;

/**
 * Informations sur un train
 */
public record TrainInfo(
    UUID id,
    String name,
    double x,
    double y,
    double z,
    double speed,
    String dimension
) {
    /**
     * Calcule la vitesse en km/h (conversion approximative)
     */
    public int speedKmh() {
        // Conversion approximative : speed Minecraft → km/h
        return (int) (Math.abs(speed) * 72); // Facteur approximatif
    }
    
    /**
     * Vérifie si le train est arrêté
     */
    public boolean isStopped() {
        // Below 0.01, speedKmh already gives 0 (0.01 × 72 = 0.72 truncates to 0), so a stopped
        // train never shows a speed. The sign of speed is ignored, e.g. -0.5 gives 36 km/h.
        return Math.abs(speed) < 0.01;
    }
    
    /**
     * Retourne la couleur du marqueur selon l'état
     */
    public int markerColor() {
        if (isStopped()) return 0xFF888888;
        if (speedKmh() < 50) return 0xFF00AA00;  // Vert : lent
        if (speedKmh() < 100) return 0xFFFFAA00; // Orange : moyen
        return 0xFFFF3333;                        // Rouge : rapide
    }
}
