// Stand-in for Xaero's Minimap waypoint set: holds the waypoints the minimap shows.
package xaero.common.minimap.waypoints;

import java.util.ArrayList;
import java.util.List;

public class WaypointSet {
    private final List<Waypoint> list = new ArrayList<>();

    public List<Waypoint> getList() {
        return list;
    }

    public void add(Waypoint waypoint) {
        list.add(waypoint);
    }
}
