// Stand-in for Minecraft's dynamic texture, not the real renderer: it keeps its name and image.
package net.minecraft;

import java.util.function.Supplier;

public record class_1043(Supplier<String> name, class_1011 image) {
}
