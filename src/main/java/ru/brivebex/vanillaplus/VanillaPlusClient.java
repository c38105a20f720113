package ru.brivebex.vanillaplus;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

public class VanillaPlusClient implements ClientModInitializer {

    public static final String SERVER_NAME = "Brivebex";
    public static final String SERVER_HOST = "mine.vanillaplus.example";
    public static final int SERVER_PORT = 25565;

    @Override
    public void onInitializeClient() {
        System.out.println("[Vanilla+] Initializing minimalist Vanilla+ Integration mod with Custom Skins...");

        // Runs after every screen init, including the re-init on window resize, so the menu is
        // rebuilt from scratch each time instead of stacking duplicate buttons.
        ScreenEvents.AFTER_INIT.register((minecraft, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof TitleScreen) {
                Font font = Screens.getFont(screen);
                List<AbstractWidget> widgets = Screens.getWidgets(screen);

                // Удаляем все стандартные кнопки ванильного меню
                widgets.clear();

                // Gap 26 minus height 22 leaves 4 pixels between buttons. On a 427x240 scaled
                // screen: startX = 213 - 102 = 111, startY = 60 + 48 = 108, label at y 86, buttons
                // at 108, 134 and 160.
                int btnWidth = 204;
                int btnHeight = 22;
                int gap = 26;
                int startY = scaledHeight / 4 + 48;
                int startX = scaledWidth / 2 - btnWidth / 2;

                StringWidget label = new StringWidget(
                        startX, startY - btnHeight, btnWidth, 14,
                        Component.literal("§e§lVanilla+ §7• §fMinecraft 26.2"),
                        font
                );

                Button playButton = Button.builder(Component.literal("§a§lИграть"), button -> {
                    // The same host and port go into both the dial address and the "host:port"
                    // string of the server entry, so change them only through the constants.
                    ConnectScreen.startConnecting(screen, minecraft, new ServerAddress(SERVER_HOST, SERVER_PORT), new ServerData(SERVER_NAME, SERVER_HOST + ":" + SERVER_PORT, ServerData.Type.OTHER), false, null);
                }).bounds(startX, startY, btnWidth, btnHeight).build();

                Button settingsButton = Button.builder(Component.translatable("menu.options"), button -> {
                    // Passing the title screen as parent makes closing the options return here.
                    minecraft.setScreenAndShow(new OptionsScreen(screen, minecraft.options, false));
                }).bounds(startX, startY + gap, btnWidth, btnHeight).build();

                Button quitButton = Button.builder(Component.translatable("menu.quit"), button -> {
                    minecraft.stop();
                }).bounds(startX, startY + gap * 2, btnWidth, btnHeight).build();

                // Добавляем кастомный баннер и новые кнопки
                widgets.add(label);
                widgets.add(playButton);
                widgets.add(settingsButton);
                widgets.add(quitButton);
            }
        });
    }
}
