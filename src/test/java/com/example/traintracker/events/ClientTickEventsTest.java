/*
 * Drives ClientTickEvents through the game event bus with Create trains, a client level and a
 * Xaero minimap from the stubs, and checks the waypoints left in the minimap's current set. Before
 * each test the client leaves the world for one tick, the train map is emptied and a fresh minimap
 * is installed, so no waypoint carries over. Each check posts 40 ticks, the span of one update,
 * and then reads the set. The first eight hex digits of a train's id end its waypoint's name.
 */
package com.example.traintracker.events;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.Create;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.Train;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.common.minimap.waypoints.WaypointsManager;
import xaero.minimap.XaeroMinimap;

class ClientTickEventsTest {

    @BeforeAll
    static void joinGameBus() {
        // The listeners are static, so registering the class once serves every test.
        NeoForge.EVENT_BUS.register(ClientTickEvents.class);
    }

    /** Leaves the last test's world for a tick, then joins a new one with a minimap of its own. */
    @BeforeEach
    void joinNewWorld() {
        // The tick with no level runs before the new level is set, so the listener sees the last
        // test's world end before this one begins.
        leaveAndComeBack();
        Create.RAILWAYS.trains.clear();
        // A new minimap starts with an empty set, because the stub makes its manager, world and
        // set per instance.
        XaeroMinimap.instance = new XaeroMinimap();
    }

    private static void leaveAndComeBack() {
        Minecraft.getInstance().level = null;
        tick(1);
        Minecraft.getInstance().level = new ClientLevel();
    }

    private static void tick(int count) {
        for (int i = 0; i < count; i++) NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private static UUID train(String idStart, double x, double y, double z, double speed, String name) {
        // Pads the eight hex digits into a full UUID: "1234abcd" becomes
        // 1234abcd-0000-0000-0000-000000000000.
        UUID id = UUID.fromString(idStart + "-0000-0000-0000-000000000000");
        // Putting an id that is already present replaces that train, which is how a test moves
        // one. Passing a null name gives a train with no name.
        Create.RAILWAYS.trains.put(id, new Train(name == null ? null : Component.literal(name), speed,
                List.of(new Carriage(new Vec3(x, y, z)))));
        return id;
    }

    /** Runs the 40 ticks of one update and returns the waypoints the minimap shows then. */
    private static List<Waypoint> update() {
        tick(40);
        return XaeroMinimap.instance.getWaypointsManager().getCurrentWorld().getCurrentSet().getList();
    }

    private static void assertWaypoint(Waypoint waypoint, String name, int x, int y, int z, int colour) {
        // All six fields are compared as one list, so a failure shows every value. The symbol must
        // be T.
        assertEquals(List.of(name, x, y, z, colour, "T"), List.of(waypoint.getName(), waypoint.getX(),
                waypoint.getY(), waypoint.getZ(), waypoint.getColor(), waypoint.getSymbol()));
    }

    @Test
    void trainsBecomeWaypointsThatFollowThem() {
        train("1234abcd", 10.2, 64, 7.9, 0.5, "Alpha");
        train("5678ef00", 3, 70, 4, 2, "Beta");

        List<Waypoint> waypoints = update();
        assertEquals(2, waypoints.size());
        // Positions are floored to whole blocks: 10.2 and 7.9 give 10 and 7. Speed 0.5 shows as 36
        // km/h with colour 5, and speed 2 as 144 km/h with colour 1. The order follows the order
        // the trains were put in.
        assertWaypoint(waypoints.get(0), "[36km/h] Alpha #1234abcd", 10, 64, 7, 5);
        assertWaypoint(waypoints.get(1), "[144km/h] Beta #5678ef00", 3, 70, 4, 1);

        // Alpha is put again under the same id. The count stays 2, so its waypoint is updated and
        // no second one is added.
        train("1234abcd", 20.5, 65, 8, 1, "Alpha");
        waypoints = update();
        assertEquals(2, waypoints.size());
        assertEquals("[72km/h] Alpha #1234abcd", waypoints.get(0).getName());
        assertEquals(List.of(20, 65, 8),
                List.of(waypoints.get(0).getX(), waypoints.get(0).getY(), waypoints.get(0).getZ()));
    }

    @Test
    void namesAndBlocksFollowTheRules() {
        train("aaaa0001", -3.7, 64, -0.2, 0.005, "Gamma");
        train("bbbb0002", 1, 2, 3, 0.5, null);
        UUID noCarriage = UUID.fromString("cccc0003-0000-0000-0000-000000000000");
        // Delta has no carriage and so no position; it must get no waypoint.
        Create.RAILWAYS.trains.put(noCarriage, new Train(Component.literal("Delta"), 0.5, List.of()));

        List<Waypoint> waypoints = update();
        assertEquals(2, waypoints.size());
        // A speed of 0.005 counts as stopped: the name shows [ARRET] and the colour is 8. Flooring
        // -3.7 and -0.2 gives -4 and -1.
        assertWaypoint(waypoints.get(0), "[ARRET] Gamma #aaaa0001", -4, 64, -1, 8);
        // An unnamed train is called Train #id, and the usual id suffix follows, so the id appears
        // twice.
        assertWaypoint(waypoints.get(1), "[36km/h] Train #bbbb0002 #bbbb0002", 1, 2, 3, 5);
    }

    @Test
    void lastTrainsWaypointIsRemovedOnceNoTrainIsReported() {
        UUID alpha = train("1234abcd", 1, 2, 3, 0.5, "Alpha");
        assertEquals(1, update().size());

        Create.RAILWAYS.trains.remove(alpha);
        // Once no train is reported, the last waypoint must be removed as well.
        assertTrue(update().isEmpty());
    }

    @Test
    void updateWithoutMinimapEndsQuietlyAndTheNextOneWorks() {
        train("1234abcd", 1, 2, 3, 0.5, "Alpha");
        // With no minimap instance, the update has nowhere to put waypoints and must end without
        // throwing.
        XaeroMinimap.instance = null;
        assertDoesNotThrow(() -> tick(40));

        XaeroMinimap.instance = new XaeroMinimap();
        // With a minimap back, the next update still adds the train, so the failed update left
        // nothing in the way.
        assertEquals(1, update().size());
    }

    @Test
    void waypointsAreFoundAgainAfterLeavingTheWorld() {
        UUID alpha = train("1234abcd", 1, 2, 3, 0.5, "Alpha");
        train("5678ef00", 4, 5, 6, 0, "Beta");
        assertEquals(2, update().size());

        // The minimap is kept, so its set still holds both waypoints. The count staying at 2 shows
        // they are matched to their trains again rather than added twice.
        leaveAndComeBack();
        assertEquals(2, update().size());

        Create.RAILWAYS.trains.remove(alpha);
        List<Waypoint> waypoints = update();
        assertEquals(1, waypoints.size());
        // Only Beta's waypoint is left, which shows Alpha's old waypoint was still linked to its
        // train after coming back.
        assertEquals("[ARRET] Beta #5678ef00", waypoints.get(0).getName());
    }

    /** A minimap that offers its set under none of the known paths, and a method that ends it. */
    public static class MinimapWithoutKnownPath extends XaeroMinimap {
        /**
         * Static so the test can read it after the update. It stays false unless something calls
         * close.
         */
        static boolean closed;

        @Override
        public WaypointsManager getWaypointsManager() {
            // Returning null leaves the usual path without a waypoint set.
            return null;
        }

        public void close() {
            closed = true;
        }
    }

    @Test
    void searchForTheSetCallsGettersOnly() {
        train("1234abcd", 1, 2, 3, 0.5, "Alpha");
        XaeroMinimap.instance = new MinimapWithoutKnownPath();
        tick(40);
        // The search for a set must call getters only; had it called close, the flag would be
        // true.
        assertFalse(MinimapWithoutKnownPath.closed);
    }
}
