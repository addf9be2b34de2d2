/*
 * Holds the settings in one shared Data instance and persists it as pretty-printed JSON in
 * dvd_pause.json in the config directory. load reads and sanitizes the file, writing defaults when
 * the file is absent or unreadable. save sanitizes its input, replaces the shared instance and
 * writes it out. get returns the live instance for per-frame reads, while snapshot returns a copy
 * to edit without touching the running settings.
 */
package dev.genius.dvdpause;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class DvdPauseConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("dvd_pause.json");

    private static Data data = Data.defaults();

    private DvdPauseConfig() {}

    public static void load() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            // Also creates the dvd_pause folder, where relative custom image paths are resolved.
            Files.createDirectories(CONFIG_PATH.getParent().resolve("dvd_pause"));
            if (!Files.exists(CONFIG_PATH)) {
                save(data);
                return;
            }

            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                data = Data.sanitize(GSON.fromJson(reader, Data.class));
            }
        } catch (IOException | JsonSyntaxException ignored) {
            // A malformed file is overwritten with defaults, so hand edits with syntax errors are
            // lost.
            data = Data.defaults();
            save(data);
        }
    }

    public static Data get() {
        return data;
    }

    public static Data snapshot() {
        return data.copy();
    }

    public static void save(Data updated) {
        // The in-memory settings change even if the write below fails, because write errors are
        // ignored.
        data = Data.sanitize(updated);
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.createDirectories(CONFIG_PATH.getParent().resolve("dvd_pause"));
        } catch (IOException ignored) {
        }

        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
            GSON.toJson(data, writer);
        } catch (IOException ignored) {
        }
    }

    public enum LogoPattern {
        DVD_IMAGE,
        CUSTOM_IMAGE,
        SHEEP,
        SKELETON
    }

    /**
     * Fields absent from the JSON keep these initial values, and sanitize then repairs the ones
     * the file did set.
     */
    public static final class Data {
        public boolean enabled = true;
        public boolean pauseScreen = true;
        public boolean chatScreen = true;
        public LogoPattern pattern = LogoPattern.DVD_IMAGE;
        public int speed = 90;
        public int scale = 100;
        public String customImagePath = "custom.png";

        public Data copy() {
            var copy = new Data();
            copy.enabled = enabled;
            copy.pauseScreen = pauseScreen;
            copy.chatScreen = chatScreen;
            copy.pattern = pattern;
            copy.speed = speed;
            copy.scale = scale;
            copy.customImagePath = customImagePath;
            return copy;
        }

        static Data defaults() {
            return new Data();
        }

        /**
         * Repairs the given object in place and returns it: null becomes defaults, speed is
         * clamped to 20 through 240 and scale to 50 through 240, so a stored speed of 300 reads
         * back as 240.
         */
        static Data sanitize(Data raw) {
            Data safe = raw == null ? defaults() : raw;
            if (safe.pattern == null) {
                safe.pattern = LogoPattern.DVD_IMAGE;
            }
            safe.speed = clamp(safe.speed, 20, 240);
            safe.scale = clamp(safe.scale, 50, 240);
            if (safe.customImagePath == null || safe.customImagePath.isBlank()) {
                safe.customImagePath = "custom.png";
            }
            return safe;
        }

        private static int clamp(int value, int min, int max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
