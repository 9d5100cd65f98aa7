// Stand-in for Xaero's Minimap waypoint manager: the waypoint world of the world being played.
package xaero.common.minimap.waypoints;

public class WaypointsManager {
    private final WaypointWorld currentWorld = new WaypointWorld();

    public WaypointWorld getCurrentWorld() {
        return currentWorld;
    }
}
