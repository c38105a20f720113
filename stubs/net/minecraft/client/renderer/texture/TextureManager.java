// Stand-in for the game's texture registry.
package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;

public class TextureManager {

    private final Map<Identifier, DynamicTexture> textures = new ConcurrentHashMap<>();

    public void register(Identifier id, DynamicTexture texture) {
        textures.put(id, texture);
    }

    /**
     * Unknown ids give null here, while the game's manager loads a texture for them.
     */
    public DynamicTexture getTexture(Identifier id) {
        return textures.get(id);
    }
}
