// Stand-in for Minecraft's client, not the real game: it holds the window, the mouse handler, the
// texture manager and the open screen.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public final class_312 field_1729 = new class_312();
    private final class_1041 window = new class_1041(854, 480);
    private final class_1060 textureManager = new class_1060();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1060 method_1531() {
        return textureManager;
    }
}
