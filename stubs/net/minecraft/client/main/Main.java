// The example client: the host's part only, not the real game. Started by the Fabric Loader
// stand-in's main, it creates the client with its window and mouse handler, runs the mod's client
// entrypoints, then takes one command a line from standard input.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.ModMenu;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Unlike the game's own main, which parses its launch arguments and runs the render loop, this one
 * ignores args and works through typed commands. Each frame renders the open screen into a new
 * recorder with the mouse at 0,0 and prints its draws. A click moves the cursor, then presses and
 * releases the left button. A RuntimeException from a command prints the command list, and reading
 * goes on.
 */
public final class Main {
    private static final String COMMANDS = "commands: screen pause|chat|other|none, frames N, click X Y, settings, "
            + "set LABEL=VALUE, save, fullscreen";

    private Main() {}

    public static void main(String[] args) throws Exception {
        class_310 client = new class_310();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        long window = client.method_22683().method_4490();
        printAutoIconify(window);

        var input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "screen" -> client.field_1755 = switch (words[1]) {
                        case "pause" -> new class_433();
                        case "chat" -> new class_408();
                        case "other" -> new class_437();
                        case "none" -> null;
                        default -> throw new IllegalArgumentException(words[1]);
                    };
                    case "frames" -> {
                        for (int frame = 1; frame <= Integer.parseInt(words[1]); frame++) {
                            Thread.sleep(16);
                            var graphics = new class_332();
                            if (client.field_1755 != null) {
                                client.field_1755.method_25394(graphics, 0, 0, 0);
                            }
                            System.out.println("frame " + frame + ": " + String.join("; ", graphics.draws));
                        }
                    }
                    case "click" -> {
                        client.field_1729.method_1600(window, Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                        client.field_1729.method_1601(window, new class_11910(GLFW.GLFW_MOUSE_BUTTON_LEFT, 0), GLFW.GLFW_PRESS);
                        client.field_1729.method_1601(window, new class_11910(GLFW.GLFW_MOUSE_BUTTON_LEFT, 0), GLFW.GLFW_RELEASE);
                    }
                    case "settings" -> {
                        var screen = (ClothConfigScreen) ModMenu.openConfigScreen(client.field_1755);
                        System.out.println(screen.title);
                        screen.entries.forEach(System.out::println);
                    }
                    case "set" -> {
                        String[] labelAndValue = line.trim().substring(3).split("=", 2);
                        ((ClothConfigScreen) client.field_1755).edit(labelAndValue[0].trim(), labelAndValue[1].trim());
                    }
                    case "save" -> ((ClothConfigScreen) client.field_1755).save();
                    case "fullscreen" -> {
                        client.method_22683().method_4500();
                        printAutoIconify(window);
                    }
                    default -> System.out.println(COMMANDS);
                }
            } catch (RuntimeException e) {
                System.out.println("could not run '" + line + "': " + e + "\n" + COMMANDS);
            }
        }
    }

    private static void printAutoIconify(long window) {
        System.out.println("auto-iconify: " + GLFW.glfwGetWindowAttrib(window, GLFW.GLFW_AUTO_ICONIFY));
    }
}
