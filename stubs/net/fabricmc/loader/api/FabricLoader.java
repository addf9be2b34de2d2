// Stand-in for Fabric Loader, not the real loader. Given a game directory, it reads fabric.mod.json
// from the class path, boots the real Mixin library with StandInMixinService, weaves the mixin
// configs that file names into the net.minecraft classes as they load, and creates the entrypoints
// it lists. Its main starts the example client with the working directory as the game directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.loader.impl.StandInMixinService;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir;
    private final JsonObject entrypoints;

    private FabricLoader(Path gameDir, JsonObject entrypoints) {
        this.gameDir = gameDir;
        this.entrypoints = entrypoints;
    }

    public static void main(String[] args) throws Exception {
        launch(Path.of("").toAbsolutePath());
        // Loaded by name only now, so the game's classes load after the transformer is in place.
        Class.forName("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    public static void launch(Path gameDir) throws IOException {
        JsonObject mod;
        try (var reader = new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        instance = new FabricLoader(gameDir, mod.getAsJsonObject("entrypoints"));

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        IMixinTransformer transformer = ((StandInMixinService) MixinService.getService()).transformerFactory().createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || !name.startsWith("net/minecraft/")) {
                    return null;
                }
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable failure) {
                    // The JVM drops a transformer's error silently and loads the class unwoven.
                    failure.printStackTrace();
                    throw failure;
                }
            }
        });
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> created = new ArrayList<>();
        if (entrypoints != null && entrypoints.has(key)) {
            for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                try {
                    created.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not create entrypoint " + name, e);
                }
            }
        }
        return created;
    }
}
