// Stand-in for Minecraft's text component. No language is loaded here, so a translatable text
// reads as its key, as Minecraft shows a key it has no translation for.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    static Component translatable(String key) {
        return () -> key;
    }
}
