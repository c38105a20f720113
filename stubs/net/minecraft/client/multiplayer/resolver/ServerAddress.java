// Stand-in for the game's server address.
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String host, int port) {

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
