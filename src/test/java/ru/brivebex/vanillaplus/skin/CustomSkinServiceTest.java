/*
 * Writes PNG files into a temporary folder that a local skin server hands out by name, then asks
 * CustomSkinService for those names and checks the skins it gives back. The tests cover old 64x32
 * skins being widened, slim arms being detected, a cape on its own, misses, broken files, missing
 * names and letter case. Files stay in the folder between tests, so every test uses names no other
 * test uses.
 */
package ru.brivebex.vanillaplus.skin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import skinserver.SkinServer;

class CustomSkinServiceTest {

    private static final Identifier STEVE = Identifier.fromNamespaceAndPath("minecraft", "steve");
    /**
     * Its model is SLIM, so a default model that is kept can be told apart from a detected WIDE
     * one.
     */
    private static final PlayerSkin DEFAULT = new PlayerSkin(new ClientAsset.ResourceTexture(STEVE, STEVE), null, null, PlayerModelType.SLIM, false);

    @TempDir
    static Path folder;

    @BeforeAll
    static void startSkinServer() throws Exception {
        // Sets the instance that getInstance returns; the legacy test reads the widened image from
        // this instance's texture manager.
        new Minecraft(427, 240);
        SkinServer.start(folder);
    }

    @Test
    void legacySkinIsWidenedWithMirroredLimbs() throws Exception {
        // Opaque, with x in bits 8 to 15 and y in the low byte, so every pixel differs and a moved
        // one shows where it came from: (4,16) is 0xFF000410.
        IntBinaryOperator color = (x, y) -> 0xFF000000 | x << 8 | y;
        png("skins/Legacy.png", 64, 32, color);

        PlayerSkin skin = fetch("Legacy");
        NativeImage image = Minecraft.getInstance().getTextureManager().getTexture(skin.body().texturePath()).getPixels();
        // WIDE fits the slim rule, since (55,20) is opaque here, as every source pixel is.
        assertEquals("vrncustom:textures/skin/legacy.png 64x64 WIDE", skin.body().id() + " " + image.getWidth() + "x" + image.getHeight() + " " + skin.model());
        // From (x, y) to (x, y): the top half, the leg piece at (4,16) and the arm piece at (44,16), mirrored.
        for (int[] move : new int[][] {{5, 5, 5, 5}, {4, 16, 23, 48}, {7, 16, 20, 48}, {44, 16, 39, 48}}) {
            // The expected spots match a 4x4 area moved 16 right and 32 down, mirrored in x:
            // (4,16) goes to 4+16+3 = 23 in row 48, and (7,16) goes to 4+16+0 = 20. The arm piece
            // moves 8 left instead, so (44,16) goes to 44-8+3 = 39.
            assertEquals(color.applyAsInt(move[0], move[1]), image.getPixel(move[2], move[3]));
        }
        // (0,40) lies in the added lower half, outside every copied piece, and must stay 0, fully
        // transparent.
        assertEquals(0, image.getPixel(0, 40));
    }

    @Test
    void transparentArmPixelMeansSlim() throws Exception {
        // -1 is opaque white. Only (55,20) is 0, fully transparent, and that pixel alone must make
        // the skin slim.
        png("skins/Slim.png", 64, 64, (x, y) -> x == 55 && y == 20 ? 0 : -1);
        png("skins/Wide.png", 64, 64, (x, y) -> -1);

        assertEquals(PlayerModelType.SLIM, fetch("Slim").model());
        assertEquals(PlayerModelType.WIDE, fetch("Wide").model());
    }

    @Test
    void capeAloneKeepsDefaultBodyAndModel() throws Exception {
        png("capes/Caped.png", 64, 32, (x, y) -> 0xFFAA0000);

        PlayerSkin skin = fetch("Caped");
        // With no skin file, the body and model stay the default's and the cape also serves as the
        // elytra. secure turns true even though the default's is false.
        assertEquals(new PlayerSkin(DEFAULT.body(), skin.cape(), skin.cape(), DEFAULT.model(), true), skin);
        assertEquals("vrncustom:textures/cape/caped.png", skin.cape().id().toString());
    }

    @Test
    void missesAndBrokenBodiesKeepTheDefault() throws Exception {
        assertSame(DEFAULT, fetch("Nobody"));
        png("skins/Nobody.png", 64, 64, (x, y) -> -1);
        // Twice: had the miss not been kept, the first ask would start a fetch that finds the file.
        assertSame(DEFAULT, fetch("Nobody"));
        assertSame(DEFAULT, fetch("Nobody"));

        Files.writeString(folder.resolve("skins/Junk.png"), "not an image");
        assertSame(DEFAULT, fetch("Junk"));

        // Without a profile or a usable name, the very same default object comes back.
        assertSame(DEFAULT, CustomSkinService.getCustomSkin(null, DEFAULT));
        assertSame(DEFAULT, CustomSkinService.getCustomSkin(new GameProfile(UUID.randomUUID(), null), DEFAULT));
        assertSame(DEFAULT, CustomSkinService.getCustomSkin(new GameProfile(UUID.randomUUID(), ""), DEFAULT));
    }

    @Test
    void nameWithSpaceIsFoundAndCaseSharesTheEntry() throws Exception {
        png("skins/Space Man.png", 64, 64, (x, y) -> -1);

        PlayerSkin skin = fetch("Space Man");
        assertEquals("vrncustom:textures/skin/space man.png", skin.body().id().toString());
        // A new UUID and a different letter case still give an equal skin, so entries are kept by
        // name, not by profile.
        assertEquals(skin, CustomSkinService.getCustomSkin(new GameProfile(UUID.randomUUID(), "SPACE MAN"), DEFAULT));
    }

    /** Asks as the PlayerInfo mixin does, waits until no fetch for the name is in flight, and asks again. */
    private static PlayerSkin fetch(String name) throws Exception {
        GameProfile profile = new GameProfile(UUID.randomUUID(), name);
        CustomSkinService.getCustomSkin(profile, DEFAULT);
        Field pending = CustomSkinService.class.getDeclaredField("PENDING");
        pending.setAccessible(true);
        // Waits at most 200 times 25 ms, 5 seconds, then asks anyway. The set is checked for the
        // name lowercased with Locale.ROOT, and when the first ask started no fetch the loop ends
        // at once.
        for (int i = 0; i < 200 && ((Set<?>) pending.get(null)).contains(name.toLowerCase(Locale.ROOT)); i++) {
            Thread.sleep(25);
        }
        return CustomSkinService.getCustomSkin(profile, DEFAULT);
    }

    private static void png(String file, int width, int height, IntBinaryOperator color) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // setRGB takes ARGB, so alpha is the top byte: -1 is opaque white and 0 is
                // transparent.
                image.setRGB(x, y, color.applyAsInt(x, y));
            }
        }
        Files.createDirectories(folder.resolve(file).getParent());
        ImageIO.write(image, "png", folder.resolve(file).toFile());
    }
}
