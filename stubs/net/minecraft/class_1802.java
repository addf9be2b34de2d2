// Stand-in for Minecraft's items, not the real game: the items the mod draws, by id.
package net.minecraft;

public class class_1802 {
    public static final String field_8607 = "minecraft:sheep_spawn_egg";
    public static final String field_8398 = "minecraft:skeleton_skull";
}
