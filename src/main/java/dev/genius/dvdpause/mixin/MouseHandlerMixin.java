/*
 * Hooks the end of class_312's method_1601 so each mouse press, after the game's own handling, is
 * forwarded to DvdBounceRenderer.onClick with converted coordinates and field_1755 of the client.
 */
package dev.genius.dvdpause.mixin;

import dev.genius.dvdpause.DvdBounceRenderer;

import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public abstract class MouseHandlerMixin {
	@Shadow
	public abstract double method_1603();

	@Shadow
	public abstract double method_1604();

	@Inject(method = "method_1601", at = @At("TAIL"))
	private void dvdPause$changeColorOnClick(long window, class_11910 buttonInfo, int action, CallbackInfo ci) {
		// Press and release arrive through the same callback, so presses alone go on and one click
		// calls onClick once, not twice.
		if (action != GLFW.GLFW_PRESS) {
			return;
		}

		class_310 minecraft = class_310.method_1551();
		// Raw values from the shadowed methods are converted against the window from method_22683
		// by class_312's static helpers.
		double mouseX = class_312.method_68880(minecraft.method_22683(), method_1603());
		double mouseY = class_312.method_68884(minecraft.method_22683(), method_1604());
		DvdBounceRenderer.onClick(minecraft.field_1755, mouseX, mouseY);
	}
}
