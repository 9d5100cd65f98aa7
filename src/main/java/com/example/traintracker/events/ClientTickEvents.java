/*
 * On each post-tick of the client, counts ticks and, on every 40th one, builds a TrainInfo for
 * each train in Create's railway registry whose position can be found, then hands the list to
 * XaeroTrainHandler. While no level is loaded, it instead clears the handler's state on every
 * tick. A train's position comes from its first carriage, through a public getter or else a
 * reflective scan of its Vec3 fields.
 */
package com.example.traintracker.events;

import com.example.traintracker.TrainTrackerMod;
import com.example.traintracker.client.XaeroTrainHandler;
import com.example.traintracker.data.TrainInfo;
import com.simibubi.create.Create;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.Train;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Gère la mise à jour des marqueurs de trains dans Xaero's Minimap
 */
@EventBusSubscriber(modid = TrainTrackerMod.MOD_ID, bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class ClientTickEvents {
    
    /**
     * Static, so the count carries on across world changes and is never reset.
     */
    private static int tickCounter = 0;
    private static final int UPDATE_INTERVAL = 40;  // Toutes les 2 secondes
    
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (Minecraft.getInstance().level == null) {
            // This runs every tick while no world is loaded, so the cache and the tracked map are
            // empty when a world is joined.
            XaeroTrainHandler.clearAllTrainWaypoints();
            return;
        }
        
        tickCounter++;
        // Example: updates happen when the counter reaches 40, 80, 120, and so on.
        if (tickCounter % UPDATE_INTERVAL != 0) return;
        
        try {
            List<TrainInfo> trains = getTrainsClientSide();
            XaeroTrainHandler.updateTrainWaypoints(trains);
        } catch (Exception e) {
            TrainTrackerMod.LOGGER.debug("Erreur: {}", e.getMessage());
        }
    }
    
    /**
     * Récupère les trains depuis Create
     */
    private static List<TrainInfo> getTrainsClientSide() {
        // The lambda fills this list, and an exception for one train only skips that train.
        List<TrainInfo> result = new ArrayList<>();
        
        // Récupérer via Create.RAILWAYS.trains
        Create.RAILWAYS.trains.forEach((uuid, train) -> {
            try {
                Vec3 pos = getTrainPos(train);
                // Inside the lambda, return skips just this train.
                if (pos == null) return;
                
                // A train without a name gets "Train #" plus the first eight characters of its
                // UUID.
                String name = train.name != null ? train.name.getString() :
                    "Train #" + uuid.toString().substring(0, 8);
                // The dimension is this fixed string for every train; it is not read from the
                // train.
                String dim = "minecraft:overworld";
                
                // The raw speed is stored as given; TrainInfo uses its absolute value for km/h and
                // for the stopped check.
                result.add(new TrainInfo(uuid, name, pos.x, pos.y, pos.z, train.speed, dim));
                
            } catch (Exception ignored) { }
        });
        
        return result;
    }
    
    /**
     * Récupère la position d'un train depuis son premier wagon
     */
    private static Vec3 getTrainPos(Train train) {
        try {
            // A train with no carriages has no position and is left out of the list.
            if (train.carriages == null || train.carriages.isEmpty()) {
                return null;
            }
            
            // Accéder au premier wagon
            Carriage carriage = train.carriages.get(0);
            if (carriage == null) {
                return null;
            }
            
            // Essayer getAnchorPosition()
            try {
                // If the method is missing, throws, or returns something other than a Vec3, the
                // code falls through to the field scan.
                Method m = carriage.getClass().getMethod("getAnchorPosition");
                Object r = m.invoke(carriage);
                if (r instanceof Vec3 v) return v;
            } catch (Exception ignored) { }
            
            // Chercher un champ Vec3
            for (Field f : carriage.getClass().getDeclaredFields()) {
                if (f.getType() == Vec3.class) {
                    f.setAccessible(true);
                    Vec3 v = (Vec3) f.get(carriage);
                    // A vector with x and z both zero counts as unset and is skipped, e.g. (0, 64,
                    // 0); the first other non-null Vec3 field is used.
                    if (v != null && (v.x != 0 || v.z != 0)) return v;
                }
            }
            
            // Null leaves this train out of the list.
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
