// Stand-in for Minecraft's item stack, not the real game: it knows its item's id.
package net.minecraft;

public record class_1799(String item) {
}
