// Stand-in for Minecraft's pause screen, not the real game.
package net.minecraft;

public class class_433 extends class_437 {
}
