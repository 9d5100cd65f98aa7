// Stand-in for Xaero's Minimap waypoint world: the set of waypoints shown now.
package xaero.common.minimap.waypoints;

public class WaypointWorld {
    private final WaypointSet currentSet = new WaypointSet();

    public WaypointSet getCurrentSet() {
        return currentSet;
    }
}
