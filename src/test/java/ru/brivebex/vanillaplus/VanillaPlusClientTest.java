/*
 * Loads the mod's client entrypoints, then checks three things: the title screen's own buttons
 * give way to a banner and three buttons on every init, each of those buttons does its job, and
 * other screens keep the widgets they built.
 */
package ru.brivebex.vanillaplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VanillaPlusClientTest {

    /**
     * These are instance fields, so JUnit builds a fresh Minecraft and title screen for each test,
     * and the constructor makes that Minecraft the one getInstance returns.
     */
    private final Minecraft minecraft = new Minecraft(427, 240);
    private final TitleScreen title = new TitleScreen();

    @BeforeAll
    static void loadMod() throws Exception {
        // Runs once for the class, because every call creates and initialises each listed
        // entrypoint again.
        Main.initializeClientMods();
    }

    @Test
    void titleScreenHoldsBannerAndThreeButtonsAlsoAfterResize() {
        minecraft.setScreenAndShow(title);
        // A second init at the same size acts as a resize. Init clears the list and refills it, so
        // the check below also catches doubled or leftover widgets.
        title.init(minecraft, 427, 240);

        // x 111 and width 204 put the column's middle at 213, half of 427 rounded down. The
        // 22-high buttons sit 26 apart, at 108, 134 and 160.
        assertEquals(List.of(
                "StringWidget \"§e§lVanilla+ §7• §fMinecraft 26.2\" at 111,86 size 204x14",
                "Button \"§a§lИграть\" at 111,108 size 204x22",
                "Button \"menu.options\" at 111,134 size 204x22",
                "Button \"menu.quit\" at 111,160 size 204x22"), title.widgets.stream().map(Object::toString).toList());
    }

    @Test
    void buttonsConnectOpenOptionsAndQuit() {
        minecraft.setScreenAndShow(title);

        ((Button) title.widgets.get(1)).onPress();
        // Index 0 is the banner, so index 1 is the first button. Pressing it should leave a
        // connection screen for the named server entry as the current screen.
        assertEquals("ConnectScreen to mine.vanillaplus.example:25565, server entry \"Brivebex\" mine.vanillaplus.example:25565 OTHER",
                minecraft.screen.toString());

        ((Button) title.widgets.get(2)).onPress();
        assertSame(title, ((OptionsScreen) minecraft.screen).lastScreen);

        ((Button) title.widgets.get(3)).onPress();
        assertFalse(minecraft.isRunning());
    }

    @Test
    void otherScreensKeepTheirWidgets() {
        Screen other = new Screen() {
            @Override
            protected void init(int width, int height) {
                widgets.add(Button.builder(Component.literal("Done"), button -> { }).bounds(0, 0, 200, 20).build());
            }
        };
        minecraft.setScreenAndShow(other);

        // The one button survives the AFTER_INIT that setScreenAndShow fires, so the mod leaves
        // screens other than the title screen alone.
        assertEquals(1, other.widgets.size());
    }
}
