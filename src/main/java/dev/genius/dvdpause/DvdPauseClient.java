/*
 * Loads the settings file once when the client initialises.
 */
package dev.genius.dvdpause;

import net.fabricmc.api.ClientModInitializer;

public final class DvdPauseClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        DvdPauseConfig.load();
    }
}
