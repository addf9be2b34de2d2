// Stand-in for Minecraft's GUI graphics, not the real renderer: each draw is recorded as one
// readable line in draws. A texture that is neither registered nor on the class path is MISSING,
// as the game would draw its missing texture.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;

public class class_332 {
    public final List<String> draws = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    public void method_25302(String pipeline, class_2960 id, int x, int y, float u, float v, int width, int height,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        boolean found = class_310.method_1551().method_1531().method_4619(id) != null
                || class_332.class.getResource("/assets/" + id.namespace() + "/" + id.path()) != null;
        draws.add(String.format("blit %s%s at %d,%d size %dx%d region %d,%d %dx%d of %dx%d", found ? "" : "MISSING ", id,
                x, y, width, height, (int) u, (int) v, regionWidth, regionHeight, textureWidth, textureHeight));
    }

    public void method_73198(int x, int y, int width, int height, int color) {
        draws.add(String.format("outline %d,%d %dx%d #%08X", x, y, width, height, color));
    }

    public void method_51445(class_1799 stack, int x, int y) {
        draws.add(String.format("item %s at %d,%d scale %s", stack.item(), x, y, pose.m00()));
    }
}
