// Stand-in for blaze3d's image: ARGB pixels in a Java array, PNG read through ImageIO.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {

    private final int width;
    private final int height;
    private int[] pixels;

    /**
     * useCalloc is ignored here, because the Java array always starts at 0, while the game's image
     * leaves its memory unset when useCalloc is false.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /**
     * ImageIO also reads formats such as JPEG or BMP, while the game's read accepts PNG data only.
     */
    public static NativeImage read(byte[] bytes) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("Not an image");
        }
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), false);
        image.getRGB(0, 0, result.width, result.height, result.pixels, 0, result.width);
        return result;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixel(int x, int y) {
        return pixels[x + y * width];
    }

    public void copyFrom(NativeImage other) {
        for (int y = 0; y < Math.min(height, other.height); y++) {
            System.arraycopy(other.pixels, y * other.width, pixels, y * width, Math.min(width, other.width));
        }
    }

    public void fillRect(int x, int y, int w, int h, int color) {
        for (int row = y; row < y + h; row++) {
            Arrays.fill(pixels, x + row * width, x + w + row * width, color);
        }
    }

    /** Copies a w x h area to itself moved by the offsets, mirrored within the area if asked. */
    public void copyRect(int srcX, int srcY, int offsetX, int offsetY, int w, int h, boolean mirrorX, boolean mirrorY) {
        for (int dy = 0; dy < h; dy++) {
            for (int dx = 0; dx < w; dx++) {
                int toX = srcX + offsetX + (mirrorX ? w - 1 - dx : dx);
                int toY = srcY + offsetY + (mirrorY ? h - 1 - dy : dy);
                pixels[toX + toY * width] = getPixel(srcX + dx, srcY + dy);
            }
        }
    }

    @Override
    public void close() {
        pixels = null;
    }
}
