package dev.genius.dvdpause;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.ModMenu;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * Drives the mod as the host does: the loader stand-in (started by LoaderSession), its client
 * entrypoints, a screen's render, the mouse handler, the modmenu entrypoint and the window.
 */
class DvdPauseTest {
    /**
     * The game directory is the temporary one that LoaderSession hands the loader, so these paths
     * live under it.
     */
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir();
    private static final Path CONFIG = CONFIG_DIR.resolve("dvd_pause.json");
    private static final Path IMAGE = CONFIG_DIR.resolve("dvd_pause/custom.png");
    /**
     * Written in lenient JSON; tests compare it as a parsed tree, so key order, quoting and
     * spacing do not matter.
     */
    private static final String DEFAULTS = "{enabled: true, pauseScreen: true, chatScreen: true, pattern: DVD_IMAGE,"
            + " speed: 90, scale: 100, customImagePath: 'custom.png'}";
    private static final List<String> COLOURS = List.of("cyan", "yellow", "pink", "green", "orange", "purple");
    /**
     * Groups: 1 texture id, 2 x, 3 y, 4 width, 5 height, all in GUI pixels.
     */
    private static final Pattern BLIT = Pattern.compile("blit (\\S+) at (-?\\d+),(-?\\d+) size (\\d+)x(\\d+).*");
    private static final Pattern OUTLINE = Pattern.compile("outline (-?\\d+),(-?\\d+) (\\d+)x(\\d+) .*");

    /** Writes the config file (none when null), then runs the client entrypoints as a start does. */
    private static class_310 start(String json) throws IOException {
        // Only the first call constructs the client; later calls reuse it and only reset the
        // config and rerun the entrypoints.
        if (class_310.method_1551() == null) {
            new class_310();
        }
        Files.createDirectories(CONFIG_DIR);
        Files.deleteIfExists(CONFIG);
        if (json != null) {
            Files.writeString(CONFIG, json);
        }
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        return class_310.method_1551();
    }

    /** Opens the screen and renders one frame through it, 50 ms after the last. */
    private static List<String> frame(class_437 screen) throws InterruptedException {
        // The pause lets time pass between consecutive frames, which the position comparisons
        // between frames rely on.
        Thread.sleep(50);
        // Made the current screen first, as the mod may check which screen is open while
        // rendering.
        class_310.method_1551().field_1755 = screen;
        var graphics = new class_332();
        screen.method_25394(graphics, 0, 0, 0);
        return graphics.draws;
    }

    /** The last draw of a frame: the object, drawn over any pulse. */
    private static String object(class_437 screen) throws InterruptedException {
        List<String> draws = frame(screen);
        // An empty string rather than an exception, so startsWith and matches checks simply fail
        // when nothing is drawn.
        return draws.isEmpty() ? "" : draws.get(draws.size() - 1);
    }

    private static Matcher blit(List<String> draws) {
        Matcher blit = BLIT.matcher(draws.get(draws.size() - 1));
        // On failure the whole draw list is the message.
        assertTrue(blit.matches(), draws::toString);
        return blit;
    }

    private static int colour(Matcher blit) {
        // Strips everything up to "dvd_logo_" and the ".png" suffix:
        // "dvd_pause:textures/dvd_logo_pink.png" gives "pink", index 2. Any other texture gives
        // -1.
        return COLOURS.indexOf(blit.group(1).replaceAll(".*dvd_logo_|\\.png", ""));
    }

    private static int value(Matcher matcher, int group) {
        return Integer.parseInt(matcher.group(group));
    }

    /** Renders the pause screen until no pulse is drawn and the logo is clear of the edges. */
    private static Matcher settle() throws InterruptedException {
        while (true) {
            List<String> draws = frame(new class_433());
            Matcher blit = blit(draws);
            // The GUI is 427x240 for the 854x480 window, so this asks for a 2-pixel margin on
            // every side. With no pulse and no nearby edge, the next frame should not bounce, so
            // colour changes after this point come only from the test's own actions.
            if (draws.size() == 1 && value(blit, 2) > 2 && value(blit, 3) > 2
                    && value(blit, 2) + value(blit, 4) < 425 && value(blit, 3) + value(blit, 5) < 238) {
                return blit;
            }
        }
    }

    /** Moves the cursor to the GUI point (x, y) and sends the button action. */
    private static void mouse(double x, double y, int action) {
        var client = class_310.method_1551();
        long window = client.method_22683().method_4490();
        client.field_1729.method_1600(window, x * 2, y * 2);
        client.field_1729.method_1601(window, new class_11910(GLFW.GLFW_MOUSE_BUTTON_LEFT, 0), action);
    }

    private static long outlinesCenteredOn(List<String> draws, int x, int y) {
        return draws.stream().map(OUTLINE::matcher).filter(Matcher::matches)
                .filter(o -> value(o, 1) + value(o, 3) / 2 == x && value(o, 2) + value(o, 4) / 2 == y).count();
    }

    private static void writePng(Path path, int width, int height) throws IOException {
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", path.toFile());
    }

    @Test
    void clientStartWritesDefaultsThenReadsStoredSettings() throws Exception {
        try (var files = Files.walk(CONFIG_DIR)) {
            // Reverse order deletes children before their parent directories, so the walk empties
            // the whole config tree.
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        // With no file present, start must write the defaults and create the image folder.
        start(null);
        assertEquals(JsonParser.parseString(DEFAULTS), JsonParser.parseString(Files.readString(CONFIG)));
        assertTrue(Files.isDirectory(CONFIG_DIR.resolve("dvd_pause")));

        // A partial file keeps the defaults for every key it leaves out.
        start("{\"pattern\": \"SKELETON\"}");
        assertTrue(object(new class_433()).startsWith("item minecraft:skeleton_skull"));
    }

    @Test
    void configLoadRepairsMalformedAndOutOfRangeFiles() throws Exception {
        // The closing brace is missing, so the file is unreadable and is rewritten whole with the
        // defaults.
        start("{\"speed\": 5, \"scale\": 999, \"customImagePath\": \" \"");
        assertEquals(JsonParser.parseString(DEFAULTS), JsonParser.parseString(Files.readString(CONFIG)));

        // Valid but out of range: speed 5 rises to the minimum 20, scale 999 falls to the maximum
        // 240, and a blank path becomes "custom.png".
        start("{\"speed\": 5, \"scale\": 999, \"customImagePath\": \" \"}");
        assertEquals(20, DvdPauseConfig.get().speed);
        assertEquals(240, DvdPauseConfig.get().scale);
        assertEquals("custom.png", DvdPauseConfig.get().customImagePath);
    }

    @Test
    void logoBouncesOverPauseAndChatScreens() throws Exception {
        start("{}");
        Matcher first = blit(frame(new class_433()));
        Matcher next = blit(frame(new class_433()));
        // At scale 100 the logo box is 96x56 GUI pixels.
        assertTrue(first.group(0).endsWith("size 96x56 region 39,99 282x163 of 360x360"), first.group(0));
        assertNotEquals(first.group(2) + "," + first.group(3), next.group(2) + "," + next.group(3));
        assertTrue(blit(frame(new class_408())).group(1).startsWith("dvd_pause:textures/dvd_logo_"));
    }

    @Test
    void logoIsHiddenWhereItsToggleIsOff() throws Exception {
        start("{\"enabled\": false}");
        assertEquals(List.of(), frame(new class_433()));
        assertEquals(List.of(), frame(new class_408()));
        start("{\"pauseScreen\": false}");
        assertEquals(List.of(), frame(new class_433()));
        assertEquals(1, frame(new class_408()).size());
        start("{\"chatScreen\": false}");
        assertEquals(List.of(), frame(new class_408()));
        assertEquals(1, frame(new class_433()).size());
        start("{}");
        // A plain screen that neither toggle names gets no logo.
        assertEquals(List.of(), frame(new class_437()));
    }

    @Test
    void bounceChangesColourAndCornerHitPulses() throws Exception {
        long window = start("{}").method_22683().method_4490();
        try {
            // 30 GUI pixels wide, narrower than the logo: it hits a side edge every frame.
            GLFW.glfwSetWindowSize(window, 60, 480);
            int colour = colour(blit(frame(new class_433())));
            // Colours cycle through the six entries, wrapping from 5 back to 0.
            assertEquals((colour + 1) % 6, colour(blit(frame(new class_433()))));

            // 30x30 GUI pixels is smaller than the logo on both axes, so both a side and a top or
            // bottom edge are hit in the same frame. That counts as a corner hit and gives three
            // pulse outlines around the logo's centre.
            GLFW.glfwSetWindowSize(window, 60, 60);
            List<String> draws = frame(new class_433());
            Matcher blit = blit(draws);
            assertEquals(3, outlinesCenteredOn(draws, value(blit, 2) + 48, value(blit, 3) + 28), draws::toString);
        } finally {
            // Restored so later tests, and settle's bounds, see the 854x480 window again.
            GLFW.glfwSetWindowSize(window, 854, 480);
        }
    }

    @Test
    void drawsTheChosenObjectAtTheChosenSize() throws Exception {
        start("{\"scale\": 150}");
        // Scale 150 gives 1.5 times 96x56, which is 144x84.
        assertTrue(object(new class_433()).contains(" size 144x84 region 39,99 282x163 of 360x360"));
        start("{\"pattern\": \"SHEEP\"}");
        assertTrue(object(new class_433()).matches("item minecraft:sheep_spawn_egg at \\d+,\\d+ scale 2.75"));

        writePng(IMAGE, 200, 100);
        start("{\"pattern\": \"CUSTOM_IMAGE\"}");
        // The box takes a newly loaded image's size from the next frame on.
        frame(new class_433());
        // The height stays 56 and the width follows the 2:1 image: 200x100 gives 112x56.
        assertTrue(object(new class_433()).matches("blit dvd_pause:custom_import at .* size 112x56 region 0,0 200x100 of 200x100"));
        Path absolute = Files.createTempFile("dvd_pause", ".png");
        writePng(absolute, 100, 100);
        // An absolute customImagePath is used as it stands, not resolved under the dvd_pause
        // folder.
        start("{\"pattern\": \"CUSTOM_IMAGE\", \"customImagePath\": \"" + absolute + "\"}");
        frame(new class_433());
        assertTrue(object(new class_433()).endsWith("size 56x56 region 0,0 100x100 of 100x100"));
    }

    @Test
    void customImageIsReloadedWhenChangedAndSkippedWhenUnreadable() throws Exception {
        writePng(IMAGE, 200, 100);
        start("{\"pattern\": \"CUSTOM_IMAGE\"}");
        frame(new class_433());
        assertEquals("112", blit(frame(new class_433())).group(4));
        writePng(IMAGE, 100, 100);
        // This frame picks up the rewritten file; the next one shows the new 1:1 size, 56x56.
        frame(new class_433());
        assertEquals("56", blit(frame(new class_433())).group(4));
        Files.writeString(IMAGE, "not an image");
        // A file that does not decode as a PNG, and a missing file, both leave the frame with no
        // draws at all.
        assertEquals(List.of(), frame(new class_433()));
        Files.delete(IMAGE);
        assertEquals(List.of(), frame(new class_433()));
    }

    @Test
    void clickInsideRecoloursAndDrawsTheRipple() throws Exception {
        // 20 is the minimum speed, so the logo moves little between the settled frame and the
        // click.
        start("{\"speed\": 20}");
        Matcher before = settle();
        int x = value(before, 2) + 48;
        int y = value(before, 3) + 28;
        mouse(x, y, GLFW.GLFW_PRESS);
        List<String> draws = frame(new class_433());
        assertEquals((colour(before) + 1) % 6, colour(blit(draws)));
        // The click recolours the logo and draws two ripple outlines centred on the click point,
        // not on the logo.
        assertEquals(2, outlinesCenteredOn(draws, x, y), draws::toString);
    }

    @Test
    void releaseOrPressOutsideChangesNothing() throws Exception {
        start("{\"speed\": 20}");
        Matcher before = settle();
        // A release inside the logo and a press at 1,1, outside it, must leave one plain draw in
        // the old colour.
        mouse(value(before, 2) + 48, value(before, 3) + 28, GLFW.GLFW_RELEASE);
        mouse(1, 1, GLFW.GLFW_PRESS);
        List<String> draws = frame(new class_433());
        assertEquals(1, draws.size());
        assertEquals(colour(before), colour(blit(draws)));
    }

    @Test
    void settingsScreenSavesToFileAndLiveConfig() throws Exception {
        start("{}");
        var pause = new class_433();
        var screen = (ClothConfigScreen) ModMenu.openConfigScreen(pause);
        // Seven entries, one for each key in DEFAULTS.
        assertEquals(7, screen.entries.size());
        screen.edit("Object", "SHEEP");
        screen.edit("Speed", "200");
        screen.save();

        // Saving returns the client to the screen the settings were opened from.
        assertSame(pause, class_310.method_1551().field_1755);
        String saved = Files.readString(CONFIG);
        assertTrue(saved.contains("\"pattern\": \"SHEEP\"") && saved.contains("\"speed\": 200"), saved);
        assertTrue(object(pause).startsWith("item minecraft:sheep_spawn_egg"));
    }

    @Test
    void settingsBlankPathSavesAsDefaultAndLeavingWithoutSavingKeepsAll() throws Exception {
        start("{\"customImagePath\": \"other.png\"}");
        String stored = Files.readString(CONFIG);
        var screen = (ClothConfigScreen) ModMenu.openConfigScreen(new class_433());
        screen.edit("Object", "SHEEP");
        screen.edit("Custom image path", "");
        // Edits alone change neither the file nor the live config until save runs.
        assertEquals(stored, Files.readString(CONFIG));
        assertTrue(object(new class_433()).startsWith("blit dvd_pause:textures/"));

        screen = (ClothConfigScreen) ModMenu.openConfigScreen(new class_433());
        screen.edit("Custom image path", "");
        screen.save();
        // A blank path is saved as the default "custom.png" rather than as blank.
        assertTrue(Files.readString(CONFIG).contains("\"customImagePath\": \"custom.png\""));
    }

    @Test
    void windowNeverAutoIconifies() throws Exception {
        var window = start("{}").method_22683();
        long handle = window.method_4490();
        assertEquals(GLFW.GLFW_FALSE, GLFW.glfwGetWindowAttrib(handle, GLFW.GLFW_AUTO_ICONIFY));
        // Two passes cover switching into fullscreen and back out.
        for (int toggle = 0; toggle < 2; toggle++) {
            // As if the fullscreen switch had reset the attribute.
            GLFW.glfwSetWindowAttrib(handle, GLFW.GLFW_AUTO_ICONIFY, GLFW.GLFW_TRUE);
            window.method_4500();
            // The test expects the attribute back at false after every switch, even though it was
            // set true just before.
            assertEquals(GLFW.GLFW_FALSE, GLFW.glfwGetWindowAttrib(handle, GLFW.GLFW_AUTO_ICONIFY));
        }
    }
}
