/*
 * Mirrors a list of trains into Xaero's Minimap waypoints, reaching every Xaero type through
 * reflection by name. updateTrainWaypoints first locates the current waypoint set, cached for ten
 * seconds, and then syncWaypoints updates or creates one waypoint per train and removes tracked
 * waypoints whose train is no longer reported. A waypoint is tied to its train by the first eight
 * characters of the train UUID, which buildName appends to the name and findWaypoint searches for.
 * The cache and the tracked map are static state shared by all calls, and clearAllTrainWaypoints
 * resets both.
 */
package com.example.traintracker.client;

import com.example.traintracker.TrainTrackerMod;
import com.example.traintracker.data.TrainInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class XaeroTrainHandler {

    /**
     * Waypoints this handler created or found again by name, keyed by train id. Only these are
     * candidates for removal when a train is no longer reported.
     */
    private static final Map<UUID, Object> trackedWaypoints = new HashMap<>();
    /**
     * The last waypoint set found, reused until 10000 ms have passed since lastCacheTime; null
     * forces a new reflective search.
     */
    private static Object cachedWaypointSet = null;
    private static long lastCacheTime = 0;

    public static void updateTrainWaypoints(List<TrainInfo> trains) {
        // With no world loaded there is no waypoint set to write into, so the method returns
        // before any reflection.
        if (Minecraft.getInstance().level == null) return;

        try {
            Object waypointSet = getWaypointSet();
            // Null means either that Xaero's instance is absent or that no path reached a waypoint
            // set; nothing is changed in that case.
            if (waypointSet == null) return;

            syncWaypoints(waypointSet, trains);

        } catch (NoClassDefFoundError ignored) {
        } catch (Exception e) {
            TrainTrackerMod.LOGGER.debug("Xaero update error: {}", e.getMessage());
        }
    }

    private static Object getWaypointSet() throws Exception {
        long now = System.currentTimeMillis();
        // Example: a set cached at t=1000 is reused by a call at t=10999 and looked up again at
        // t=11000. A failed lookup is not cached, so the search and the method dump below repeat
        // on every call until a set is found.
        if (cachedWaypointSet != null && now - lastCacheTime < 10000) {
            return cachedWaypointSet;
        }

        Class<?> xaeroClass = Class.forName("xaero.minimap.XaeroMinimap");
        // Reads the public static field instance with a null receiver. A missing class or field
        // throws here, and the exception is caught in updateTrainWaypoints.
        Object minimap = xaeroClass.getField("instance").get(null);
        if (minimap == null) return null;

        Object waypointSet = tryGetWaypointSet(minimap);
        if (waypointSet != null) {
            cachedWaypointSet = waypointSet;
            lastCacheTime = now;
            TrainTrackerMod.LOGGER.info("WaypointSet Xaero's trouvé !");
        } else {
            // Logger les méthodes disponibles pour debug
            TrainTrackerMod.LOGGER.info("=== Méthodes disponibles sur XaeroMinimap ===");
            // Logs the name of every public zero-argument method, which are the possible first
            // steps of a path in tryGetWaypointSet.
            for (Method m : minimap.getClass().getMethods()) {
                if (m.getParameterCount() == 0)
                    TrainTrackerMod.LOGGER.info("  {}", m.getName());
            }
        }
        return waypointSet;
    }

    private static Object tryGetWaypointSet(Object minimap) {
        // Each row is a chain of public zero-argument calls applied in order starting from the
        // minimap. The first chain that ends in a non-null object other than the minimap is
        // returned, so the order of the rows decides which one wins.
        String[][] paths = {
                {"getWaypointsManager", "getCurrentWorld", "getCurrentSet"},
                {"getWaypointSession", "getCurrentWorld", "getCurrentSet"},
                {"getRoots", "getCurrentWorld", "getCurrentSet"},
                {"getInterfaces", "getWaypointSession", "getCurrentWorld", "getCurrentSet"},
                {"getInterfaces", "getMinimapSession", "getWaypointSession", "getCurrentWorld", "getCurrentSet"},
                {"getSession", "getWaypointSession", "getWorldContainer", "getCurrentSet"},
                {"getSession", "getWaypointSession", "getCurrentWorld", "getCurrentSet"},
        };

        for (String[] path : paths) {
            try {
                Object current = minimap;
                for (String methodName : path) {
                    // getMethod finds only public methods; a missing method or a failed call jumps
                    // to the empty catch, and the next path is tried.
                    current = current.getClass().getMethod(methodName).invoke(current);
                    // A null ends the chain early; the check below then rejects that path.
                    if (current == null) break;
                }
                if (current != null && !current.equals(minimap)) {
                    TrainTrackerMod.LOGGER.debug("Chemin API Xaero trouvé !");
                    return current;
                }
            } catch (Exception e) { }
        }

        // If every path fails, a search of up to four getter levels looks for an object whose
        // simple class name contains "WaypointSet".
        return findByClassName(minimap, "WaypointSet", 4);
    }

    /**
     * Depth-first over every public zero-argument getter (a name starting with "get") except
     * getClass, so nothing that changes state is called. The first result whose simple class name
     * contains target is returned, at most depth calls below obj.
     */
    private static Object findByClassName(Object obj, String target, int depth) {
        // The depth bound also stops the walk on getters that lead back to an object already
        // visited.
        if (depth <= 0 || obj == null) return null;
        for (Method m : obj.getClass().getMethods()) {
            if (m.getParameterCount() != 0) continue;
            if (!m.getName().startsWith("get") || m.getName().equals("getClass")) continue;
            try {
                Object result = m.invoke(obj);
                if (result == null) continue;
                // Each result is tested before its own getters are searched, so a match found on
                // this object is returned before any deeper branch is tried.
                if (result.getClass().getSimpleName().contains(target)) return result;
                Object deeper = findByClassName(result, target, depth - 1);
                if (deeper != null) return deeper;
            } catch (Exception ignored) { }
        }
        return null;
    }

    private static void syncWaypoints(Object waypointSet, List<TrainInfo> trains)
            throws Exception {

        // Holds the ids of every train reported this round; the removal pass below uses it to find
        // tracked waypoints whose train has gone.
        Set<UUID> activeIds = new HashSet<>();

        for (TrainInfo train : trains) {
            activeIds.add(train.id());
            // The lookup searches the set by name rather than using trackedWaypoints, so a
            // waypoint already in the set with this train's id fragment is updated instead of a
            // duplicate being added.
            Object existing = findWaypoint(waypointSet, train.id());

            if (existing != null) {
                // Coordinates are floored to the block the train is in, e.g. -3.7 becomes -4. A
                // setter that fails is skipped.
                callSetter(existing, "setX", int.class, (int) Math.floor(train.x()));
                callSetter(existing, "setY", int.class, (int) Math.floor(train.y()));
                callSetter(existing, "setZ", int.class, (int) Math.floor(train.z()));
                // The name is rewritten every round because the speed or stopped label changes;
                // the id suffix stays the same, so later lookups still match.
                callSetter(existing, "setName", String.class, buildName(train));
                // This also starts tracking a waypoint that was found by name but was not yet in
                // the map.
                trackedWaypoints.put(train.id(), existing);
            } else {
                // Null when neither constructor could be used; the train gets no waypoint this
                // round and is tried again on the next update.
                Object wp = createWaypoint(train);
                if (wp != null) {
                    addWaypoint(waypointSet, wp);
                    trackedWaypoints.put(train.id(), wp);
                    TrainTrackerMod.LOGGER.debug("Waypoint créé: {}", train.name());
                }
            }
        }

        // A tracked entry whose train is absent from this list is removed from the set and dropped
        // from the map. The entry is dropped even if the removal throws, so the removal is not
        // retried.
        trackedWaypoints.entrySet().removeIf(entry -> {
            if (!activeIds.contains(entry.getKey())) {
                try { removeWaypoint(waypointSet, entry.getValue()); }
                catch (Exception ignored) { }
                return true;
            }
            return false;
        });
    }

    private static Object createWaypoint(TrainInfo train) {
        try {
            // A ClassNotFoundException here reaches the outer catch, which returns null.
            Class<?> wpClass = Class.forName("xaero.common.minimap.waypoints.Waypoint");
            try {
                // Constructeur à 8 paramètres
                return wpClass.getConstructor(int.class, int.class, int.class,
                        String.class, String.class, int.class, int.class, boolean.class)
                    .newInstance((int)Math.floor(train.x()), (int)Math.floor(train.y()),
                        (int)Math.floor(train.z()), buildName(train), "T", getColor(train), 0, false);
            } catch (Exception e1) {
                // The six-argument form is tried when the eight-argument constructor is absent or
                // throws.
                try {
                    // Constructeur à 6 paramètres
                    return wpClass.getConstructor(int.class, int.class, int.class,
                            String.class, String.class, int.class)
                        .newInstance((int)Math.floor(train.x()), (int)Math.floor(train.y()),
                            (int)Math.floor(train.z()), buildName(train), "T", getColor(train));
                } catch (Exception e2) {
                    // Lists the actual public constructor signatures; this runs on every failed
                    // creation.
                    TrainTrackerMod.LOGGER.info("=== Constructeurs Waypoint disponibles ===");
                    for (Constructor<?> c : wpClass.getConstructors())
                        TrainTrackerMod.LOGGER.info("  {}", c);
                    return null;
                }
            }
        } catch (Exception e) {
            TrainTrackerMod.LOGGER.debug("Erreur création waypoint: {}", e.getMessage());
            return null;
        }
    }

    private static Object findWaypoint(Object waypointSet, UUID trainId) {
        try {
            // These are the first eight characters of the UUID string, the same fragment that
            // buildName puts after "#". The match uses contains, so any name that holds the
            // fragment matches.
            String idStr = trainId.toString().substring(0, 8);
            List<?> list = getList(waypointSet);
            // If no list can be reached, the waypoint counts as not found, and the caller creates
            // a new one.
            if (list == null) return null;
            for (Object wp : list) {
                try {
                    // Entries without a public getName, or whose getName fails, are skipped.
                    String name = (String) wp.getClass().getMethod("getName").invoke(wp);
                    if (name != null && name.contains(idStr)) return wp;
                } catch (Exception ignored) { }
            }
            return null;
        } catch (Exception e) { return null; }
    }

    /**
     * Tries getList, then getWaypoints, then the first field declared on the set's own class whose
     * type is a List, made readable through setAccessible. Returns null if all of these fail. When
     * the field is used, the set's own list object is returned, so add and remove on it change the
     * set directly.
     */
    private static List<?> getList(Object waypointSet) {
        try {
            return (List<?>) waypointSet.getClass().getMethod("getList").invoke(waypointSet);
        } catch (Exception e) {
            try {
                return (List<?>) waypointSet.getClass().getMethod("getWaypoints").invoke(waypointSet);
            } catch (Exception e2) {
                for (Field f : waypointSet.getClass().getDeclaredFields()) {
                    if (List.class.isAssignableFrom(f.getType())) {
                        try {
                            f.setAccessible(true);
                            return (List<?>) f.get(waypointSet);
                        } catch (Exception ignored) { }
                    }
                }
                return null;
            }
        }
    }

    /**
     * addWaypoint and add are looked up by the exact runtime class of wp. The last resort appends
     * to the list. If no list is found, nothing is added, yet the caller still tracks the
     * waypoint.
     */
    private static void addWaypoint(Object waypointSet, Object wp) throws Exception {
        try {
            waypointSet.getClass().getMethod("addWaypoint", wp.getClass())
                .invoke(waypointSet, wp);
        } catch (Exception e) {
            try {
                waypointSet.getClass().getMethod("add", wp.getClass())
                    .invoke(waypointSet, wp);
            } catch (Exception e2) {
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) getList(waypointSet);
                if (list != null) list.add(wp);
            }
        }
    }

    /**
     * Removal goes only through the list. List.remove drops the first element equal to wp; if no
     * list is found, nothing happens.
     */
    private static void removeWaypoint(Object waypointSet, Object wp) throws Exception {
        @SuppressWarnings("unchecked")
        List<Object> list = (List<Object>) getList(waypointSet);
        if (list != null) list.remove(wp);
    }

    /**
     * The setter is looked up with its exact parameter type; if it is absent or fails, that
     * property is left unchanged.
     */
    private static void callSetter(Object obj, String name, Class<?> type, Object val) {
        try { obj.getClass().getMethod(name, type).invoke(obj, val); }
        catch (Exception ignored) { }
    }

    /**
     * Example with id fragment abcd1234: a stopped train named Express becomes "[ARRET] Express
     * #abcd1234", and at 63 km/h it becomes "[63km/h] Express #abcd1234".
     */
    private static String buildName(TrainInfo train) {
        String id = train.id().toString().substring(0, 8);
        return train.isStopped()
            ? "[ARRET] " + train.name() + " #" + id
            : String.format("[%dkm/h] %s #%s", train.speedKmh(), train.name(), id);
    }

    /**
     * Uses the same speed bands as TrainInfo.markerColor, but returns small integers that are
     * passed to the Waypoint constructor. Example: exactly 50 km/h is not below 50, so it returns
     * 14.
     */
    private static int getColor(TrainInfo train) {
        if (train.isStopped()) return 8;
        if (train.speedKmh() < 50) return 5;
        if (train.speedKmh() < 100) return 14;
        return 1;
    }

    /**
     * Only forgets the cached set and the tracked map; waypoints already in the set stay there
     * with their names, so findWaypoint can pick them up again if the same trains are reported
     * later.
     */
    public static void clearAllTrainWaypoints() {
        cachedWaypointSet = null;
        trackedWaypoints.clear();
    }
}
