// Stand-in for Mod Menu, not the real Mod Menu: its part is opening a mod's config screen from the
// modmenu entrypoints that the loader creates.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ModMenu {
    private ModMenu() {}

    /** Opens the config screen with parent as its parent; null when no mod offers one. */
    public static class_437 openConfigScreen(class_437 parent) {
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            class_437 screen = api.getModConfigScreenFactory().create(parent);
            class_310.method_1551().field_1755 = screen;
            return screen;
        }
        return null;
    }
}
