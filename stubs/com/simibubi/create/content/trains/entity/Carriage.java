// Stand-in for Create's Carriage: where it stands in the world.
package com.simibubi.create.content.trains.entity;

import net.minecraft.world.phys.Vec3;

public class Carriage {
    private final Vec3 anchorPosition;

    public Carriage(Vec3 anchorPosition) {
        this.anchorPosition = anchorPosition;
    }

    public Vec3 getAnchorPosition() {
        return anchorPosition;
    }
}
