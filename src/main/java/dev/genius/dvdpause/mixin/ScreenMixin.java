/*
 * Draws the bouncing object over every class_437 by calling DvdBounceRenderer.render once
 * method_25394 has finished the screen's own drawing.
 */
package dev.genius.dvdpause.mixin;

import dev.genius.dvdpause.DvdBounceRenderer;

import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public abstract class ScreenMixin {
	@Inject(method = "method_25394", at = @At("TAIL"))
	private void dvdPause$renderBouncingObject(
			class_332 graphics,
			int mouseX,
			int mouseY,
			float partialTick,
			CallbackInfo ci
	) {
		// The cast through Object compiles because the mixin is merged into class_437 at runtime.
		DvdBounceRenderer.render((class_437) (Object) this, graphics);
	}
}
