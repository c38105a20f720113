// Stand-in for the game's text component; a translatable one shows its key, as no language is loaded.
package net.minecraft.network.chat;

@FunctionalInterface
public interface Component {

    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    static Component translatable(String key) {
        return () -> key;
    }
}
