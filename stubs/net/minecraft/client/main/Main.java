// Stand-in for the game's main class. As Fabric Loader would, it starts the client entrypoints that
// fabric.mod.json names; as the game would, it shows the title screen and prints its widgets.
// Arguments: WIDTH HEIGHT, button texts to press in turn (colour codes left out), then --skins and names
// whose skins it asks for as the PlayerInfo mixin does, since no loader weaves mixins here.
package net.minecraft.client.main;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.authlib.GameProfile;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.core.ClientAsset;
import ru.brivebex.vanillaplus.skin.CustomSkinService;

public final class Main {

    /**
     * The game's Main reads named options such as --width. Here the first two arguments are the
     * size, and fewer than two arguments throw.
     */
    public static void main(String[] args) throws Exception {
        List<String> rest = Arrays.asList(args).subList(2, args.length);
        int skins = rest.contains("--skins") ? rest.indexOf("--skins") : rest.size();
        initializeClientMods();

        Minecraft minecraft = new Minecraft(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        TitleScreen title = new TitleScreen();
        minecraft.setScreenAndShow(title);
        title.widgets.forEach(System.out::println);

        for (String text : rest.subList(0, skins)) {
            for (var widget : title.widgets) {
                if (minecraft.isRunning() && widget.getMessage().getString().replaceAll("§.", "").equals(text)) {
                    ((Button) widget).onPress();
                    System.out.println("Pressed " + text + ": " + (minecraft.isRunning() ? minecraft.screen : "the game has stopped"));
                }
            }
        }

        for (String name : rest.subList(Math.min(skins + 1, rest.size()), rest.size())) {
            PlayerInfo player = new PlayerInfo(new GameProfile(UUID.randomUUID(), name));
            var defaultSkin = player.getSkin();
            var skin = defaultSkin;
            for (int i = 0; i < 100 && skin == defaultSkin; i++) {
                skin = CustomSkinService.getCustomSkin(player.getProfile(), defaultSkin);
                Thread.sleep(50);
            }
            System.out.println(name + ": body " + describe(skin.body()) + ", cape " + describe(skin.cape())
                    + ", elytra " + describe(skin.elytra()) + ", model " + skin.model());
        }
    }

    private static String describe(ClientAsset.Texture texture) {
        if (texture == null) {
            return "none";
        }
        var registered = Minecraft.getInstance().getTextureManager().getTexture(texture.texturePath());
        return texture.id() + (registered == null ? "" : " " + registered.getPixels().getWidth() + "x" + registered.getPixels().getHeight());
    }

    /** Calls onInitializeClient() on each class that fabric.mod.json lists as a client entrypoint. */
    public static void initializeClientMods() throws Exception {
        try (var in = Main.class.getResourceAsStream("/fabric.mod.json")) {
            Matcher client = Pattern.compile("\"client\"\\s*:\\s*\\[([^\\]]*)]").matcher(new String(in.readAllBytes()));
            client.find();
            // Only plain strings count as entrypoints here. Fabric Loader also accepts objects
            // with a value field, and this code would read their quoted keys as class names.
            Matcher entrypoint = Pattern.compile("\"([^\"]+)\"").matcher(client.group(1));
            while (entrypoint.find()) {
                ((ClientModInitializer) Class.forName(entrypoint.group(1)).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
    }
}
