// Stand-in for Cloth Config's entry builder, not the real Cloth Config: each entry reads an edit
// from text; the slider keeps it within its bounds.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public FieldBuilder<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        return new FieldBuilder<>(label, value, Boolean::parseBoolean);
    }

    public <T extends Enum<T>> FieldBuilder<T> startEnumSelector(class_2561 label, Class<T> type, T value) {
        return new FieldBuilder<>(label, value, text -> Enum.valueOf(type, text));
    }

    public FieldBuilder<Integer> startIntSlider(class_2561 label, int value, int min, int max) {
        return new FieldBuilder<>(label, value, text -> Math.max(min, Math.min(max, Integer.parseInt(text))));
    }

    public FieldBuilder<String> startStrField(class_2561 label, String value) {
        return new FieldBuilder<>(label, value, text -> text);
    }
}
