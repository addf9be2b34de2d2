package dev.genius.dvdpause;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Starts the loader stand-in with a temporary game directory before any test class loads, so the
 * game's classes are woven when they first load, as the example client's start does.
 */
public class LoaderSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // Launch only once per JVM: the loader and its class transformer are global, and a second
        // launch would add another transformer.
        if (FabricLoader.getInstance() == null) {
            try {
                FabricLoader.launch(Files.createTempDirectory("dvd_pause"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
