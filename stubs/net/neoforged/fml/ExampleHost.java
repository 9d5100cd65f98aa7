// The example, standing in for NeoForge and Minecraft's client: it loads the mod as NeoForge does,
// then drives client ticks on the trains read from standard input and prints Xaero's waypoints.
// Input, a line at a time: "<uuid> <x> <y> <z> <speed> [name...]" puts a train, "-<uuid>" removes
// it, "leave" leaves the world for one tick, and a blank line or the end of input runs 40 ticks.
package net.neoforged.fml;

import com.simibubi.create.Create;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.Train;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.minimap.XaeroMinimap;

public class ExampleHost {
    public static void main(String[] args) throws Exception {
        // The mod's INFO lines show, as in Minecraft's log.
        System.setProperty("log4j2.level", "INFO");

        // Construct each @Mod class on the mod bus, and put each client @EventBusSubscriber class
        // on the game bus, as NeoForge finds them among the loaded classes.
        IEventBus modBus = BusBuilder.builder().build();
        Path classes = Path.of(ExampleHost.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes)) {
            files = walk.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : files) {
            String name = classes.relativize(file).toString().replace(File.separatorChar, '.');
            Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()),
                    false, ExampleHost.class.getClassLoader());
            if (type.isAnnotationPresent(Mod.class)) {
                // Only a constructor taking IEventBus and ModContainer, in that order, is
                // accepted, unlike NeoForge, which also allows @Mod constructors that take fewer
                // of these or a Dist.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // Subscribers on the mod bus are skipped here, whereas NeoForge registers them on the
            // mod bus.
            if (subscriber != null && subscriber.bus() == EventBusSubscriber.Bus.GAME
                    && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                NeoForge.EVENT_BUS.register(type);
            }
        }

        // One RegisterEvent is posted for every entry at once, whereas NeoForge posts one for each
        // registry.
        Map<String, Object> registered = modBus.post(new RegisterEvent()).getRegistered();
        registered.forEach((id, value) -> {
            if (value instanceof Item item) {
                System.out.println("Registered item " + id + " (" + value.getClass().getSimpleName()
                        + ", stacks to " + item.getDefaultMaxStackSize() + ")");
            } else if (value instanceof CreativeModeTab tab) {
                System.out.println("Registered creative tab " + id + ": title " + tab.getDisplayName().getString()
                        + ", icon " + idOf(registered, tab.getIconItem()) + ", lists "
                        + tab.getDisplayItems().stream().map(stack -> idOf(registered, stack)).toList());
            }
        });

        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new ClientLevel();
        XaeroMinimap.instance = new XaeroMinimap();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
            String[] words = line == null ? new String[0] : line.trim().split("\\s+");
            if (line == null || line.isBlank()) {
                for (int tick = 0; tick < 40; tick++) NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                List<Waypoint> waypoints =
                        XaeroMinimap.instance.getWaypointsManager().getCurrentWorld().getCurrentSet().getList();
                System.out.println("Waypoints (" + waypoints.size() + "):");
                for (Waypoint waypoint : waypoints) {
                    System.out.println("  " + waypoint.getName() + " at " + waypoint.getX() + " " + waypoint.getY()
                            + " " + waypoint.getZ() + ", colour " + waypoint.getColor());
                }
            } else if (words[0].equals("leave")) {
                minecraft.level = null;
                NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                minecraft.level = new ClientLevel();
            } else if (words[0].startsWith("-")) {
                Create.RAILWAYS.trains.remove(UUID.fromString(words[0].substring(1)));
            } else {
                Component name = words.length > 5
                        ? Component.literal(String.join(" ", Arrays.copyOfRange(words, 5, words.length))) : null;
                Vec3 position = new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]));
                Create.RAILWAYS.trains.put(UUID.fromString(words[0]),
                        new Train(name, Double.parseDouble(words[4]), List.of(new Carriage(position))));
            }
        } while (line != null);
    }

    private static String idOf(Map<String, Object> registered, ItemStack stack) {
        return registered.entrySet().stream().filter(entry -> entry.getValue() == stack.getItem())
                .map(Map.Entry::getKey).findFirst().orElse("?");
    }
}
