// Stand-in for Cloth Config's builder, not the real Cloth Config: it builds a ClothConfigScreen.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder {
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private class_437 parent;
    private class_2561 title;
    private Runnable savingRunnable = () -> {};

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(class_437 parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        return categories.computeIfAbsent(name.string(), key -> new ConfigCategory());
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    /**
     * Merges every category's entries, in the order the categories were first created, into one
     * flat list on a single screen, where real Cloth Config shows a tab for each category.
     */
    public class_437 build() {
        List<FieldBuilder<?>> entries = new ArrayList<>();
        categories.values().forEach(category -> entries.addAll(category.entries));
        return new ClothConfigScreen(parent, title, entries, savingRunnable);
    }
}
