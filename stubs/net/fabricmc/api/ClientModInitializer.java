// Stand-in for Fabric Loader's client entrypoint type; the loader itself is not rebuilt here.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
