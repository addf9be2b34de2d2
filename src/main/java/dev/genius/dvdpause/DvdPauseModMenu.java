/*
 * Supplies a Cloth Config settings screen whenever Mod Menu asks for one. Each run of the factory
 * takes a fresh snapshot and binds every entry's save consumer to that copy. On saving, it passes
 * the copy, as changed by those consumers, to DvdPauseConfig.save, so a cancelled screen leaves
 * the live settings untouched.
 */
package dev.genius.dvdpause;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

public final class DvdPauseModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> {
            // A separate copy per screen, so edits made before saving never reach the renderer.
            var editable = DvdPauseConfig.snapshot();
            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(class_2561.method_43470("DVD Pause Settings"))
                    .setSavingRunnable(() -> DvdPauseConfig.save(editable));

            ConfigCategory category = builder.getOrCreateCategory(class_2561.method_43470("Bouncing Object"));
            ConfigEntryBuilder entries = builder.entryBuilder();

            category.addEntry(entries.startBooleanToggle(class_2561.method_43470("Enable bouncing object"), editable.enabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(value -> editable.enabled = value)
                    .build());

            category.addEntry(entries.startBooleanToggle(class_2561.method_43470("Enable on Esc menu"), editable.pauseScreen)
                    .setDefaultValue(true)
                    .setSaveConsumer(value -> editable.pauseScreen = value)
                    .build());

            category.addEntry(entries.startBooleanToggle(class_2561.method_43470("Enable while chat is open"), editable.chatScreen)
                    .setDefaultValue(true)
                    .setSaveConsumer(value -> editable.chatScreen = value)
                    .build());

            category.addEntry(entries.startEnumSelector(class_2561.method_43470("Object"), DvdPauseConfig.LogoPattern.class, editable.pattern)
                    .setDefaultValue(DvdPauseConfig.LogoPattern.DVD_IMAGE)
                    .setSaveConsumer(value -> editable.pattern = value)
                    .build());

            // Slider bounds and defaults match the ranges sanitize enforces and the Data initial
            // values, so sanitize never needs to clamp a value saved from here.
            category.addEntry(entries.startIntSlider(class_2561.method_43470("Speed"), editable.speed, 20, 240)
                    .setDefaultValue(90)
                    .setSaveConsumer(value -> editable.speed = value)
                    .build());

            category.addEntry(entries.startIntSlider(class_2561.method_43470("Size"), editable.scale, 50, 240)
                    .setDefaultValue(100)
                    .setSaveConsumer(value -> editable.scale = value)
                    .build());

            // The text is saved as typed; a blank entry becomes custom.png when save sanitizes it.
            category.addEntry(entries.startStrField(class_2561.method_43470("Custom image path"), editable.customImagePath)
                    .setDefaultValue("custom.png")
                    .setTooltip(class_2561.method_43470("Relative paths are loaded from config/dvd_pause/. Example: custom.png"))
                    .setSaveConsumer(value -> editable.customImagePath = value)
                    .build());

            return builder.build();
        };
    }
}
