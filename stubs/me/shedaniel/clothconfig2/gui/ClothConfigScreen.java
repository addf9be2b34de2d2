// Stand-in for Cloth Config's screen, not the real Cloth Config: it holds its entries; saving runs
// every save consumer, then the saving runnable, and returns to the parent screen.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    public final class_437 parent;
    public final class_2561 title;
    public final List<FieldBuilder<?>> entries;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<FieldBuilder<?>> entries, Runnable savingRunnable) {
        this.parent = parent;
        this.title = title;
        this.entries = entries;
        this.savingRunnable = savingRunnable;
    }

    public void edit(String label, String text) {
        entries.stream().filter(entry -> entry.label.string().equals(label)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entry " + label)).edit(text);
    }

    public void save() {
        entries.forEach(FieldBuilder::save);
        savingRunnable.run();
        class_310.method_1551().field_1755 = parent;
    }
}
