// Stand-in for Create's Train: its name (null when it has none), speed and carriages.
package com.simibubi.create.content.trains.entity;

import java.util.List;

import net.minecraft.network.chat.Component;

public class Train {
    public Component name;
    public double speed;
    public List<Carriage> carriages;

    public Train(Component name, double speed, List<Carriage> carriages) {
        this.name = name;
        this.speed = speed;
        this.carriages = carriages;
    }
}
