// Stand-in for Minecraft's mouse button info, not the real game.
package net.minecraft;

public record class_11910(int button, int modifiers) {
}
