// Stand-in for the game's connect screen: it holds what it was given and never dials the server.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;

public class ConnectScreen extends Screen {

    private final ServerAddress address;
    private final ServerData serverData;

    private ConnectScreen(ServerAddress address, ServerData serverData) {
        this.address = address;
        this.serverData = serverData;
    }

    /**
     * parent, quickPlay and transferState go unused here, unlike in the game's ConnectScreen.
     */
    public static void startConnecting(Screen parent, Minecraft minecraft, ServerAddress address, ServerData serverData, boolean quickPlay, Object transferState) {
        minecraft.setScreenAndShow(new ConnectScreen(address, serverData));
    }

    @Override
    public String toString() {
        return "ConnectScreen to " + address + ", server entry " + serverData;
    }
}
