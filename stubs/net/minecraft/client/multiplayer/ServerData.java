// Stand-in for the game's server list entry.
package net.minecraft.client.multiplayer;

public class ServerData {

    public final String name;
    public final String ip;
    private final Type type;

    public ServerData(String name, String ip, Type type) {
        this.name = name;
        this.ip = ip;
        this.type = type;
    }

    @Override
    public String toString() {
        return "\"" + name + "\" " + ip + " " + type;
    }

    /**
     * The game's Type also has LAN and REALM.
     */
    public enum Type {
        OTHER
    }
}
