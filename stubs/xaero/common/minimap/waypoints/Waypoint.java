// Stand-in for Xaero's Minimap waypoint: a named point at a block, with a symbol and a colour index.
package xaero.common.minimap.waypoints;

public class Waypoint {
    private int x;
    private int y;
    private int z;
    private String name;
    private final String symbol;
    private final int color;

    /**
     * The type and temp arguments are dropped, unlike Xaero's Minimap, which keeps them on the
     * waypoint.
     */
    public Waypoint(int x, int y, int z, String name, String symbol, int color, int type, boolean temp) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.name = name;
        this.symbol = symbol;
        this.color = color;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getColor() {
        return color;
    }
}
