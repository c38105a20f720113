// Stand-in for the game's font; nothing is drawn.
package net.minecraft.client.gui;

/**
 * Has no methods here, so text cannot be measured, unlike the game's Font.
 */
public class Font {
}
