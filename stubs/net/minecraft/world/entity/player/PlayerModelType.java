// Stand-in for the game's player arm models.
package net.minecraft.world.entity.player;

public enum PlayerModelType {
    SLIM, WIDE
}
