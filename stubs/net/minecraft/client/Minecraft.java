// Stand-in for the game's client: holds the window's scaled size and the screen shown. No rendering.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {

    private static Minecraft instance;

    public final Options options = new Options();
    public Screen screen;
    private final TextureManager textureManager = new TextureManager();
    private final int width;
    private final int height;
    private boolean running = true;

    public Minecraft(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** There is no render thread here, so the task runs at once on the caller's thread. */
    public void execute(Runnable task) {
        task.run();
    }

    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        screen.init(this, width, height);
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }
}
