// Stand-in for the game's tab-list entry of a player, whose skin the mod's mixin replaces.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

public class PlayerInfo {

    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }

    /**
     * Always wide Steve here, while the game picks its default skin by UUID.
     */
    public PlayerSkin getSkin() {
        Identifier steve = Identifier.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png");
        return new PlayerSkin(new ClientAsset.ResourceTexture(steve, steve), null, null, PlayerModelType.WIDE, false);
    }
}
