// Stand-in for Minecraft's screen, not the real game: its render draws nothing of its own.
package net.minecraft;

public class class_437 {
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
    }
}
