// Stand-in for Cloth Config's field builders and the entries they build, not the real Cloth Config:
// one entry holds its label, value, default and save consumer.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;

public class FieldBuilder<T> {
    public final class_2561 label;
    public T value;
    public T defaultValue;
    private final Function<String, T> parser;
    private Consumer<T> saveConsumer = value -> {};

    public FieldBuilder(class_2561 label, T value, Function<String, T> parser) {
        this.label = label;
        this.value = value;
        this.parser = parser;
    }

    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    /** The tooltip is not shown by this stand-in. */
    public FieldBuilder<T> setTooltip(class_2561 tooltip) {
        return this;
    }

    public FieldBuilder<T> build() {
        return this;
    }

    public void edit(String text) {
        value = parser.apply(text);
    }

    public void save() {
        saveConsumer.accept(value);
    }

    @Override
    public String toString() {
        return label + " = " + value;
    }
}
