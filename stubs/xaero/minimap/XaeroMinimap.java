// Stand-in for Xaero's Minimap, which the mod reaches by reflection only: the instance (null until
// the minimap has started) and the way to its waypoint manager.
package xaero.minimap;

import xaero.common.minimap.waypoints.WaypointsManager;

public class XaeroMinimap {
    public static XaeroMinimap instance;

    private final WaypointsManager waypointsManager = new WaypointsManager();

    public WaypointsManager getWaypointsManager() {
        return waypointsManager;
    }
}
