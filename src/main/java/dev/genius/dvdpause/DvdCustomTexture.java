/*
 * Loads a user-chosen image file into one fixed texture id and reloads it only when the resolved
 * path or the file's modification time changes. getId also refreshes the width and height used for
 * sizing, so those values always reflect the last successful load. A missing file or any read or
 * decode failure returns null and clears the loaded flag, so the next call tries again.
 */
package dev.genius.dvdpause;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class DvdCustomTexture {
    private static final class_2960 ID = class_2960.method_60655("dvd_pause", "custom_import");

    private static Path loadedPath;
    private static long loadedModified = Long.MIN_VALUE;
    private static int width = 64;
    private static int height = 32;
    private static boolean loaded;

    private DvdCustomTexture() {}

    public static class_2960 getId(DvdPauseConfig.Data config) {
        Path path = resolvePath(config.customImagePath);
        // Clearing loaded means a file that reappears is read again even if its timestamp matches
        // the cached one.
        if (!Files.isRegularFile(path)) {
            loaded = false;
            return null;
        }

        try {
            long modified = Files.getLastModifiedTime(path).toMillis();
            if (loaded && path.equals(loadedPath) && modified == loadedModified) {
                return ID;
            }

            try (InputStream input = Files.newInputStream(path)) {
                class_1011 image = class_1011.method_4309(input);
                width = Math.max(1, image.method_4307());
                height = Math.max(1, image.method_4323());
                class_1043 texture = new class_1043(() -> "DVD Pause custom image", image);
                class_310.method_1551().method_1531().method_4616(ID, texture);
                loadedPath = path;
                loadedModified = modified;
                loaded = true;
                return ID;
            }
        } catch (IOException | RuntimeException ignored) {
            loaded = false;
            return null;
        }
    }

    public static int width() {
        return width;
    }

    public static int height() {
        return height;
    }

    private static Path resolvePath(String rawPath) {
        // Null or blank falls back to custom.png; relative paths resolve under the dvd_pause
        // folder in the config directory, and absolute paths are used unchanged.
        Path path = Path.of(rawPath == null || rawPath.isBlank() ? "custom.png" : rawPath);
        if (path.isAbsolute()) {
            return path;
        }
        return FabricLoader.getInstance().getConfigDir().resolve("dvd_pause").resolve(path).normalize();
    }
}
