// Stand-in for NeoForge's RegisterEvent: the host posts it on the mod bus, each DeferredRegister
// hooked there binds its entries, and the event keeps what was registered, by id.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final Map<String, Object> registered = new LinkedHashMap<>();

    void register(String id, Object value) {
        registered.put(id, value);
    }

    public Map<String, Object> getRegistered() {
        return registered;
    }
}
