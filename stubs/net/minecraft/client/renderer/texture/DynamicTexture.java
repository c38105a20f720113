// Stand-in for the game's texture made from an image in memory. No GPU: upload() keeps the image as it is.
package net.minecraft.client.renderer.texture;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture {

    private final NativeImage pixels;

    public DynamicTexture(Supplier<String> label, NativeImage pixels) {
        this.pixels = pixels;
    }

    public void upload() {
    }

    public NativeImage getPixels() {
        return pixels;
    }
}
