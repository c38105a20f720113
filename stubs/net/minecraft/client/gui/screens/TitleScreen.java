// Stand-in for the game's title screen, with the game's own menu buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {

    @Override
    protected void init(int width, int height) {
        String[] keys = {"menu.singleplayer", "menu.multiplayer", "menu.options", "menu.quit"};
        for (int i = 0; i < keys.length; i++) {
            // Presses do nothing here, unlike the game's buttons.
            widgets.add(Button.builder(Component.translatable(keys[i]), button -> { }).bounds(width / 2 - 100, height / 4 + 48 + 24 * i, 200, 20).build());
        }
    }
}
