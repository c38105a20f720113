package ru.brivebex.vanillaplus.skin;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.NativeImage;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

/**
 * Fetches per-player skins and capes over HTTP on a background pool and serves them from a cache
 * keyed by lowercased name. Until a result is cached, callers get the default skin.
 */
public class CustomSkinService {

    private static final String SKIN_URL_FORMAT = "https://mine.vanillaplus.example/api/skins/%s.png";
    private static final String CAPE_URL_FORMAT = "https://mine.vanillaplus.example/api/capes/%s.png";

    private static final HttpClient HTTP_CLIENT = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(6))
            .followRedirects(HttpClient.Redirect.NORMAL)
            .build();

    /**
     * Daemon threads keep pending downloads from holding the JVM open on exit. At most four
     * fetches run at once and the rest queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "VRN-Skin-Loader");
        t.setDaemon(true);
        return t;
    });

    /**
     * A CustomTextures with both textures null is a negative entry. The player gets the default
     * skin and, since entries are never removed here, is not fetched again.
     */
    private static final Map<String, CustomTextures> TEXTURE_CACHE = new ConcurrentHashMap<>();
    /**
     * Names with a fetch in flight. add() returning false stops a second submit for the same key.
     */
    private static final Set<String> PENDING = ConcurrentHashMap.newKeySet();

    public static class CustomTextures {
        public final ClientAsset.Texture skinTexture;
        public final ClientAsset.Texture capeTexture;
        public final PlayerModelType modelType;

        public CustomTextures(ClientAsset.Texture skinTexture, ClientAsset.Texture capeTexture, PlayerModelType modelType) {
            this.skinTexture = skinTexture;
            this.capeTexture = capeTexture;
            this.modelType = modelType;
        }
    }

    public static PlayerSkin getCustomSkin(GameProfile profile, PlayerSkin defaultSkin) {
        if (profile == null || profile.name() == null || profile.name().isEmpty()) {
            return defaultSkin;
        }

        String name = profile.name();
        // Lowercased so names differing only in case share one entry. The key also becomes part of
        // texture identifier paths, which must be lowercase.
        String key = name.toLowerCase(Locale.ROOT);

        // Проверяем готовый кэш текстур
        CustomTextures cached = TEXTURE_CACHE.get(key);
        if (cached != null) {
            if (cached.skinTexture == null && cached.capeTexture == null) {
                return defaultSkin;
            }

            // Подставляем кастомную текстуру (или дефолтную, если сервер вернул 404 для этой отдельной части)
            ClientAsset.Texture finalSkin = cached.skinTexture != null ? cached.skinTexture : (defaultSkin != null ? defaultSkin.body() : null);
            ClientAsset.Texture finalCape = cached.capeTexture != null ? cached.capeTexture : (defaultSkin != null ? defaultSkin.cape() : null);
            // A custom cape is also used for the elytra. Without one, both fall back to the
            // default skin's own textures.
            ClientAsset.Texture finalElytra = cached.capeTexture != null ? cached.capeTexture : (defaultSkin != null ? defaultSkin.elytra() : null);
            // Model type is null when only a cape loaded or the skin failed to decode.
            PlayerModelType modelType = cached.modelType != null ? cached.modelType : (defaultSkin != null ? defaultSkin.model() : PlayerModelType.WIDE);

            return new PlayerSkin(finalSkin, finalCape, finalElytra, modelType, true);
        }

        // Если данных нет в кэше — запускаем асинхронную загрузку
        if (PENDING.add(key)) {
            EXECUTOR.submit(() -> loadTexturesAsync(name, key));
        }

        return defaultSkin;
    }

    private static void loadTexturesAsync(String name, String key) {
        try {
            // URLEncoder writes spaces as "+", which a path segment would read literally, so they
            // become %20.
            String encodedName = URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
            
            // Загружаем байты скина и плаща с сервера
            byte[] skinBytes = fetchBytes(String.format(SKIN_URL_FORMAT, encodedName));
            byte[] capeBytes = fetchBytes(String.format(CAPE_URL_FORMAT, encodedName));

            if (skinBytes == null && capeBytes == null) {
                TEXTURE_CACHE.put(key, new CustomTextures(null, null, null));
                return;
            }

            // Подготовка текстур (парсинг и конвертация 64x32 в 64x64)
            NativeImage skinImage = null;
            PlayerModelType modelType = null;
            if (skinBytes != null) {
                try {
                    NativeImage rawSkin = NativeImage.read(skinBytes);
                    // Must run before processSkinImage, which closes its input when it converts a
                    // 64x32 image.
                    modelType = detectModelType(rawSkin);
                    skinImage = processSkinImage(rawSkin);
                } catch (Throwable e) {
                    System.err.println("[VRN-Skin] Failed to decode skin for " + name + ": " + e.getMessage());
                }
            }

            NativeImage capeImage = null;
            if (capeBytes != null) {
                try {
                    capeImage = NativeImage.read(capeBytes);
                } catch (Throwable e) {
                    System.err.println("[VRN-Skin] Failed to decode cape for " + name + ": " + e.getMessage());
                }
            }

            // Переменные для передачи в основной поток
            final NativeImage finalSkinImage = skinImage;
            final NativeImage finalCapeImage = capeImage;
            final PlayerModelType finalModelType = modelType;

            // Bodies arrived but none decoded; cache the miss so it is not retried.
            if (finalSkinImage == null && finalCapeImage == null) {
                TEXTURE_CACHE.put(key, new CustomTextures(null, null, null));
                return;
            }

            // Регистрация текстур должна обязательно идти в основном потоке клиента (RenderThread)
            Minecraft.getInstance().execute(() -> {
                try {
                    ClientAsset.Texture skinAsset = null;
                    ClientAsset.Texture capeAsset = null;

                    if (finalSkinImage != null) {
                        Identifier skinId = Identifier.fromNamespaceAndPath("vrncustom", "textures/skin/" + key + ".png");
                        DynamicTexture skinDyn = new DynamicTexture(skinId::toString, finalSkinImage);
                        skinDyn.upload();
                        Minecraft.getInstance().getTextureManager().register(skinId, skinDyn);
                        skinAsset = new ClientAsset.ResourceTexture(skinId, skinId);
                    }

                    if (finalCapeImage != null) {
                        Identifier capeId = Identifier.fromNamespaceAndPath("vrncustom", "textures/cape/" + key + ".png");
                        DynamicTexture capeDyn = new DynamicTexture(capeId::toString, finalCapeImage);
                        capeDyn.upload();
                        Minecraft.getInstance().getTextureManager().register(capeId, capeDyn);
                        capeAsset = new ClientAsset.ResourceTexture(capeId, capeId);
                    }

                    // Кэшируем итоговый результат с поддержкой отсутствующих скина или плаща (null)
                    TEXTURE_CACHE.put(key, new CustomTextures(skinAsset, capeAsset, finalModelType));
                    System.out.println("[VRN-Skin] Applied custom skin/cape for: " + name + " (skin=" + (skinAsset != null) + ", cape=" + (capeAsset != null) + ")");
                } catch (Throwable dynEx) {
                    System.err.println("[VRN-Skin] Error uploading textures for " + name + ": " + dynEx.getMessage());
                    if (finalSkinImage != null) {
                        finalSkinImage.close();
                    }
                    if (finalCapeImage != null) {
                        finalCapeImage.close();
                    }
                    TEXTURE_CACHE.put(key, new CustomTextures(null, null, null));
                } finally {
                    PENDING.remove(key);
                }
            });

        } catch (Throwable e) {
            System.err.println("[VRN-Skin] Error fetching textures for " + name + ": " + e.getMessage());
            TEXTURE_CACHE.put(key, new CustomTextures(null, null, null));
        } finally {
            // Cleared once a result is cached; a handed-off one clears it on the main thread.
            if (TEXTURE_CACHE.containsKey(key)) {
                PENDING.remove(key);
            }
        }
    }

    /**
     * Returns the body only for a 200 with a non-empty body. Any other status, timeout or
     * exception yields null, which callers treat as no texture.
     */
    private static byte[] fetchBytes(String url) {
        try {
            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(url))
                    .timeout(Duration.ofSeconds(6))
                    .header("User-Agent", "VRNLauncher-VanillaPlus/1.0")
                    .GET()
                    .build();

            HttpResponse<byte[]> response = HTTP_CLIENT.send(request, HttpResponse.BodyHandlers.ofByteArray());
            if (response.statusCode() == 200 && response.body() != null && response.body().length > 0) {
                return response.body();
            }
        } catch (Exception e) {
            // Ignore errors for missing or inaccessible URLs
        }
        return null;
    }

    /**
     * Конвертирует старые скины формата 64x32 в 64x64, зеркально копируя ногу и руку на вторую сторону.
     */
    private static NativeImage processSkinImage(NativeImage input) {
        int width = input.getWidth();
        int height = input.getHeight();

        // Only the 2:1 legacy layout is converted, e.g. 64x32 (s = 1) or 256x128 (s = 4). Square
        // images are returned unchanged.
        if (height == width / 2) {
            int s = width / 64; // scaling factor (1 for 64x32, 4 for 256x128)
            NativeImage out = new NativeImage(width, width, true);
            out.copyFrom(input);
            input.close();

            // Clears the new lower half to transparent before the mirrored copies fill it.
            out.fillRect(0, 32 * s, width, 32 * s, 0);

            // The third and fourth arguments are offsets from the source, and true mirrors
            // horizontally. The leg piece at (4,16) lands at (20,48), all times s.
            out.copyRect(4 * s, 16 * s, 16 * s, 32 * s, 4 * s, 4 * s, true, false);
            out.copyRect(8 * s, 16 * s, 16 * s, 32 * s, 4 * s, 4 * s, true, false);
            out.copyRect(0 * s, 20 * s, 24 * s, 32 * s, 4 * s, 12 * s, true, false);
            out.copyRect(4 * s, 20 * s, 16 * s, 32 * s, 4 * s, 12 * s, true, false);
            out.copyRect(8 * s, 20 * s, 8 * s, 32 * s, 4 * s, 12 * s, true, false);
            out.copyRect(12 * s, 20 * s, 16 * s, 32 * s, 4 * s, 12 * s, true, false);

            // Same for the arm: the piece at (44,16) moved by (-8,32) lands at (36,48).
            out.copyRect(44 * s, 16 * s, -8 * s, 32 * s, 4 * s, 4 * s, true, false);
            out.copyRect(48 * s, 16 * s, -8 * s, 32 * s, 4 * s, 4 * s, true, false);
            out.copyRect(40 * s, 20 * s, 0 * s, 32 * s, 4 * s, 12 * s, true, false);
            out.copyRect(44 * s, 20 * s, -8 * s, 32 * s, 4 * s, 12 * s, true, false);
            out.copyRect(48 * s, 20 * s, -16 * s, 32 * s, 4 * s, 12 * s, true, false);
            out.copyRect(52 * s, 20 * s, -8 * s, 32 * s, 4 * s, 12 * s, true, false);

            return out;
        }
        return input;
    }

    private static PlayerModelType detectModelType(NativeImage image) {
        int width = image.getWidth();
        int height = image.getHeight();

        // A 64x32 image has no separate slim arm area, so it is always treated as wide.
        if (height < width) {
            return PlayerModelType.WIDE;
        }

        // Прозрачный пиксель в области правой руки означает тонкую (slim) модель
        int pixel = image.getPixel(width * 55 / 64, height * 20 / 64);
        int alpha = (pixel >>> 24) & 0xFF;

        return alpha == 0 ? PlayerModelType.SLIM : PlayerModelType.WIDE;
    }
}
