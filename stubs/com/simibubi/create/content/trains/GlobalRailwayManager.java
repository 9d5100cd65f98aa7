// Stand-in for Create's railway manager: the trains that exist, by id.
package com.simibubi.create.content.trains;

import com.simibubi.create.content.trains.entity.Train;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class GlobalRailwayManager {
    public final Map<UUID, Train> trains = new LinkedHashMap<>();
}
