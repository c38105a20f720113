// Stand-in for the game's options; none are modelled.
package net.minecraft.client;

/**
 * Holds no settings here, whereas the game's Options keeps every client setting.
 */
public class Options {
}
