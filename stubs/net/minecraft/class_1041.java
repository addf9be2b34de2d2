// Stand-in for Minecraft's window, not the real game: a real GLFW window with no client API, so no
// OpenGL context; the GUI scale is fixed at 2.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWVidMode;

public class class_1041 {
    private static final int GUI_SCALE = 2;

    private final long handle;
    private final int windowedWidth;
    private final int windowedHeight;
    private boolean fullscreen;

    public class_1041(int width, int height) {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start: no display");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(width, height, "Minecraft", 0, 0);
        windowedWidth = width;
        windowedHeight = height;
    }

    public long method_4490() {
        return handle;
    }

    /** Width in pixels, read from GLFW, so a resize or fullscreen shows at once. */
    public int method_4480() {
        int[] width = new int[1];
        GLFW.glfwGetWindowSize(handle, width, null);
        return width[0];
    }

    public int method_4507() {
        int[] height = new int[1];
        GLFW.glfwGetWindowSize(handle, null, height);
        return height[0];
    }

    public int method_4486() {
        return (int) Math.ceil(method_4480() / (double) GUI_SCALE);
    }

    public int method_4502() {
        return (int) Math.ceil(method_4507() / (double) GUI_SCALE);
    }

    public void method_4500() {
        fullscreen = !fullscreen;
        method_4479();
    }

    /** Puts the window on the primary monitor at its video mode, or back to its windowed size. */
    public void method_4479() {
        long monitor = GLFW.glfwGetPrimaryMonitor();
        GLFWVidMode mode = GLFW.glfwGetVideoMode(monitor);
        if (fullscreen) {
            GLFW.glfwSetWindowMonitor(handle, monitor, 0, 0, mode.width(), mode.height(), mode.refreshRate());
        } else {
            GLFW.glfwSetWindowMonitor(handle, 0, 0, 0, windowedWidth, windowedHeight, GLFW.GLFW_DONT_CARE);
        }
    }
}
