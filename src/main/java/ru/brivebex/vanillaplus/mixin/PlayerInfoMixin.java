/*
 * Each time PlayerInfo.getSkin returns, the game's skin and the player's profile go to
 * CustomSkinService.getCustomSkin, whose answer becomes the return value every caller sees.
 */
package ru.brivebex.vanillaplus.mixin;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.world.entity.player.PlayerSkin;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import ru.brivebex.vanillaplus.skin.CustomSkinService;

/**
 * Hands the skin the game chose for a player to CustomSkinService, which swaps in the custom one once loaded.
 */
@Mixin(PlayerInfo.class)
public abstract class PlayerInfoMixin {

    /**
     * Bound to PlayerInfo's own getProfile, so it reads the target object's profile.
     */
    @Shadow
    public abstract GameProfile getProfile();

    /**
     * Without cancellable = true, setReturnValue throws.
     */
    @Inject(method = "getSkin", at = @At("RETURN"), cancellable = true)
    private void vanillaplus$getCustomSkin(CallbackInfoReturnable<PlayerSkin> cir) {
        cir.setReturnValue(CustomSkinService.getCustomSkin(getProfile(), cir.getReturnValue()));
    }
}
