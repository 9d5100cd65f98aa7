// Stand-in for the Create mod's main class: the railway manager the mod reads.
package com.simibubi.create;

import com.simibubi.create.content.trains.GlobalRailwayManager;

public class Create {
    public static final GlobalRailwayManager RAILWAYS = new GlobalRailwayManager();
}
