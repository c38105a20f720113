// Stand-in for the game's options screen: it keeps the screen to return to.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;

public class OptionsScreen extends Screen {

    public final Screen lastScreen;

    /**
     * options and inWorld go unused here.
     */
    public OptionsScreen(Screen lastScreen, Options options, boolean inWorld) {
        this.lastScreen = lastScreen;
    }

    @Override
    public String toString() {
        return "OptionsScreen, parent " + lastScreen;
    }
}
