/*
 * Draws an object that drifts across certain open screens, bounces off the window edges, and
 * changes colour on each bounce and on each click inside it. All motion and colour state sits in
 * static fields shared by every screen. render first advances the object by the real time since
 * the previous frame. It then draws any fading corner pulse and click ripple before the object
 * itself. onClick tests the mouse against the same position and size, and settings are re-read
 * from DvdPauseConfig on every call, so changes apply on the next frame.
 */
package dev.genius.dvdpause;

import net.minecraft.class_10799;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_433;
import net.minecraft.class_437;

public final class DvdBounceRenderer {
    /**
     * Indexed by colorIndex modulo this array's own length, so the logo cycle stays in step with
     * COLORS only while both arrays have the same number of entries.
     */
    private static final class_2960[] DVD_IMAGES = {
        class_2960.method_60655("dvd_pause", "textures/dvd_logo_cyan.png"),
        class_2960.method_60655("dvd_pause", "textures/dvd_logo_yellow.png"),
        class_2960.method_60655("dvd_pause", "textures/dvd_logo_pink.png"),
        class_2960.method_60655("dvd_pause", "textures/dvd_logo_green.png"),
        class_2960.method_60655("dvd_pause", "textures/dvd_logo_orange.png"),
        class_2960.method_60655("dvd_pause", "textures/dvd_logo_purple.png")
    };

    /**
     * Only the 282 by 163 rectangle starting at (39, 99) of each 360-unit-square logo texture is
     * drawn, stretched over the object's size, so these values must match the image files.
     */
    private static final int DVD_TEXTURE_SIZE = 360;
    private static final int DVD_VISIBLE_X = 39;
    private static final int DVD_VISIBLE_Y = 99;
    private static final int DVD_VISIBLE_WIDTH = 282;
    private static final int DVD_VISIBLE_HEIGHT = 163;

    /**
     * Top-left corner in the same units as the window size read in render, kept as floats so
     * sub-unit movement accumulates; the position persists between screen openings.
     */
    private static float x = 24;
    private static float y = 24;
    /**
     * Units per second at speed 90; tick only flips the signs, so the 90 to 70 ratio fixes the
     * travel angle.
     */
    private static float vx = 90;
    private static float vy = 70;
    /**
     * render refreshes this even when nothing is drawn, so reopening a screen does not cause one
     * large jump.
     */
    private static long lastFrameNanos = System.nanoTime();
    private static int colorIndex;
    /**
     * Both pulses fall from 1 to 0, and at 0 the effect is skipped.
     */
    private static float cornerPulse;
    private static float clickPulse;
    private static float clickX;
    private static float clickY;

    /**
     * Kept in the same order as DVD_IMAGES, so the pulse and ripple tints match the logo colour
     * chosen by the same colorIndex.
     */
    private static final int[] COLORS = {0xFF00E5FF, 0xFFFFEA00, 0xFFFF4FD8, 0xFF5CFF6A, 0xFFFF7A00, 0xFF9C6BFF};

    private DvdBounceRenderer() {}

    public static void render(class_437 screen, class_332 graphics) {
        var config = DvdPauseConfig.get();
        if (!shouldRender(screen, config)) {
            lastFrameNanos = System.nanoTime();
            return;
        }

        var client = class_310.method_1551();
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        var size = sizeFor(config);
        // tick must run before the rounding below, because in this same frame it moves x and y and
        // may bump colorIndex and set cornerPulse.
        var delta = tick(screenWidth, screenHeight, size.width, size.height, config.speed);
        int drawX = Math.round(x);
        int drawY = Math.round(y);
        // floorMod keeps the index in range even after colorIndex overflows to a negative value.
        int color = COLORS[Math.floorMod(colorIndex, COLORS.length)];

        if (cornerPulse > 0) {
            drawCornerPulse(graphics, drawX, drawY, size.width, size.height, color);
            // At 1.8 per second a corner pulse lasts about 0.56 s; the ripple below decays at 3
            // per second, about 0.33 s.
            cornerPulse = Math.max(0, cornerPulse - delta * 1.8f);
        }

        if (clickPulse > 0) {
            drawClickRipple(graphics, color);
            clickPulse = Math.max(0, clickPulse - delta * 3.0f);
        }

        drawObject(client, graphics, config, drawX, drawY, size.width, size.height);
    }

    public static void onClick(class_437 screen, double mouseX, double mouseY) {
        var config = DvdPauseConfig.get();
        if (!shouldRender(screen, config)) {
            return;
        }

        var size = sizeFor(config);
        // Inclusive test on the unrounded float position, which can sit up to half a unit off the
        // drawn rectangle.
        if (mouseX >= x && mouseX <= x + size.width && mouseY >= y && mouseY <= y + size.height) {
            colorIndex++;
            clickX = (float) mouseX;
            clickY = (float) mouseY;
            clickPulse = 1.0f;
        }
    }

    /**
     * A null screen or the master switch off hides the object, and screens of any other type never
     * show it.
     */
    private static boolean shouldRender(class_437 screen, DvdPauseConfig.Data config) {
        if (screen == null || !config.enabled) {
            return false;
        }
        if (screen instanceof class_433) {
            return config.pauseScreen;
        }
        if (screen instanceof class_408) {
            return config.chatScreen;
        }
        return false;
    }

    private static float tick(int screenWidth, int screenHeight, int width, int height, int speed) {
        long now = System.nanoTime();
        // Capped at 0.05 s, so a stalled frame moves the object at most 4.5 units horizontally at
        // speed 90.
        float delta = Math.min((now - lastFrameNanos) / 1_000_000_000.0f, 0.05f);
        lastFrameNanos = now;

        // Speed is relative to 90: speed 180 gives factor 2, turning vx of 90 into 180 units per
        // second.
        float factor = speed / 90.0f;
        x += vx * factor * delta;
        y += vy * factor * delta;

        boolean bouncedX = false;
        boolean bouncedY = false;
        if (x <= 0) {
            x = 0;
            vx = Math.abs(vx);
            bouncedX = true;
        } else if (x + width >= screenWidth) {
            // With window width 320 and object width 96, x lands at 224; an object wider than the
            // window is pinned at 0.
            x = Math.max(0, screenWidth - width);
            vx = -Math.abs(vx);
            bouncedX = true;
        }

        if (y <= 0) {
            y = 0;
            vy = Math.abs(vy);
            bouncedY = true;
        } else if (y + height >= screenHeight) {
            y = Math.max(0, screenHeight - height);
            vy = -Math.abs(vy);
            bouncedY = true;
        }

        // One colour step per frame with any bounce, even when both axes bounce together.
        if (bouncedX || bouncedY) {
            colorIndex++;
        }

        // Hitting both edges in the same frame counts as a corner and restarts the pulse.
        if (bouncedX && bouncedY) {
            cornerPulse = 1.0f;
        }
        return delta;
    }

    private static void drawObject(class_310 client,
                                   class_332 graphics,
                                   DvdPauseConfig.Data config,
                                   int x,
                                   int y,
                                   int width,
                                   int height) {
        switch (config.pattern) {
            case DVD_IMAGE -> drawTextureRegion(graphics, DVD_IMAGES[Math.floorMod(colorIndex, DVD_IMAGES.length)], x, y, width, height, DVD_VISIBLE_X, DVD_VISIBLE_Y, DVD_VISIBLE_WIDTH, DVD_VISIBLE_HEIGHT, DVD_TEXTURE_SIZE, DVD_TEXTURE_SIZE);
            case CUSTOM_IMAGE -> {
                var id = DvdCustomTexture.getId(config);
                // Null means the file is missing or failed to load; nothing is drawn, but the
                // position still advances.
                if (id != null) {
                    drawTexture(graphics, id, x, y, width, height, DvdCustomTexture.width(), DvdCustomTexture.height());
                }
            }
            case SHEEP -> drawItem(graphics, new class_1799(class_1802.field_8607), x, y, width, height);
            case SKELETON -> drawItem(graphics, new class_1799(class_1802.field_8398), x, y, width, height);
        }

    }

    /**
     * Maps the whole texture, from (0, 0) at its full width and height, onto the target rectangle.
     */
    private static void drawTexture(class_332 graphics, class_2960 id, int x, int y, int width, int height, int textureWidth, int textureHeight) {
        graphics.method_25302(class_10799.field_56883, id, x, y, 0, 0, width, height, textureWidth, textureHeight, textureWidth, textureHeight);
    }

    private static void drawTextureRegion(class_332 graphics,
                                          class_2960 id,
                                          int x,
                                          int y,
                                          int width,
                                          int height,
                                          int sourceX,
                                          int sourceY,
                                          int sourceWidth,
                                          int sourceHeight,
                                          int textureWidth,
                                          int textureHeight) {
        graphics.method_25302(class_10799.field_56883, id, x, y, sourceX, sourceY, width, height, sourceWidth, sourceHeight, textureWidth, textureHeight);
    }

    private static void drawItem(class_332 graphics, class_1799 stack, int x, int y, int width, int height) {
        // The item is drawn at a base size of 16 and scaled by the smaller side over 16, never
        // below 1.
        int itemSize = Math.max(16, Math.min(width, height));
        float scale = itemSize / 16.0f;
        // Divided by scale because the matrix is scaled first; a 44 by 44 object at x 100 gives
        // scale 2.75 and itemX round(122 / 2.75 - 8) = 36, whose scaled span of 99 to 143 centres
        // near 122.
        int itemX = Math.round((x + width / 2.0f) / scale - 8.0f);
        int itemY = Math.round((y + height / 2.0f) / scale - 8.0f);

        // Push and pop limit the scale to this one item.
        graphics.method_51448().pushMatrix();
        graphics.method_51448().scale(scale, scale);
        graphics.method_51445(stack, itemX, itemY);
        graphics.method_51448().popMatrix();
    }

    private static void drawClickRipple(class_332 graphics, int color) {
        // Alpha falls from 155 to 0 as the radius grows from 4 to 18; at clickPulse 0.5 that is
        // alpha 77 and radius 11.
        int alpha = Math.max(0, Math.min(170, (int) (clickPulse * 155)));
        // Keeps the tint's RGB and replaces only its alpha byte.
        int rippleColor = (alpha << 24) | (color & 0x00FFFFFF);
        int radius = Math.round((1.0f - clickPulse) * 14) + 4;
        int cx = Math.round(clickX);
        int cy = Math.round(clickY);

        graphics.method_73198(cx - radius, cy - radius, radius * 2, radius * 2, rippleColor);
        // Four units smaller but at least 2, so at radius 4 the inner half-size is 2.
        int inner = Math.max(2, radius - 4);
        graphics.method_73198(cx - inner, cy - inner, inner * 2, inner * 2, rippleColor);
    }

    private static void drawCornerPulse(class_332 graphics, int x, int y, int width, int height, int color) {
        // Alpha fades from 130 to 0 as spread grows from 4 to 38, with three rectangles 7 units
        // apart around the object.
        int alpha = Math.max(0, Math.min(140, (int) (cornerPulse * 130)));
        int pulseColor = (alpha << 24) | (color & 0x00FFFFFF);
        int spread = Math.round((1.0f - cornerPulse) * 34) + 4;

        for (int i = 0; i < 3; i++) {
            int offset = spread + i * 7;
            graphics.method_73198(x - offset, y - offset, width + offset * 2, height + offset * 2, pulseColor);
        }
    }

    /**
     * Base sizes are scaled by config.scale percent using integer division and floored at 16, so
     * the logo is 96 by 56 at 100 and 48 by 28 at 50.
     */
    private static Size sizeFor(DvdPauseConfig.Data config) {
        int baseWidth = switch (config.pattern) {
            case DVD_IMAGE -> 96;
            case CUSTOM_IMAGE -> scaledImageWidth();
            case SHEEP, SKELETON -> 44;
        };
        int baseHeight = switch (config.pattern) {
            case DVD_IMAGE, CUSTOM_IMAGE -> 56;
            case SHEEP, SKELETON -> 44;
        };
        return new Size(Math.max(16, baseWidth * config.scale / 100), Math.max(16, baseHeight * config.scale / 100));
    }

    /**
     * Keeps the image's aspect ratio at height 56, clamped to widths 32 through 140, using the
     * size from the last successful load; a 64 by 32 image gives 112, and 1000 by 100 caps at 140.
     */
    private static int scaledImageWidth() {
        int width = DvdCustomTexture.width();
        int height = Math.max(1, DvdCustomTexture.height());
        return Math.max(32, Math.min(140, width * 56 / height));
    }

    private record Size(int width, int height) {}
}
