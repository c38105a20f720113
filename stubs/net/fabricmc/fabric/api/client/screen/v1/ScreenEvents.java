// Stand-in for Fabric API's screen events: AFTER_INIT alone, fired by the stand-in Screen.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {

    /** Fired at the end of every screen init, the re-init on resize included. */
    public static final Event AFTER_INIT = new Event();

    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    public static final class Event implements AfterInit {
        private final List<AfterInit> handlers = new CopyOnWriteArrayList<>();

        public void register(AfterInit handler) {
            handlers.add(handler);
        }

        @Override
        public void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight) {
            handlers.forEach(handler -> handler.afterInit(client, screen, scaledWidth, scaledHeight));
        }
    }
}
