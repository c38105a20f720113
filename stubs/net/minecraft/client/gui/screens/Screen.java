// Stand-in for the game's screen base: its widgets, and an init that fires Fabric's AFTER_INIT.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;

public abstract class Screen {

    public final Font font = new Font();
    public final List<AbstractWidget> widgets = new ArrayList<>();

    public void init(Minecraft minecraft, int width, int height) {
        widgets.clear();
        init(width, height);
        ScreenEvents.AFTER_INIT.afterInit(minecraft, this, width, height);
    }

    /**
     * Gets the size as arguments here, while the game's init() takes none and reads fields.
     */
    protected void init(int width, int height) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
