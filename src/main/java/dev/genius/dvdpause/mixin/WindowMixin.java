/*
 * Turns off GLFW_AUTO_ICONIFY on the handle from method_4490 when the window is constructed and
 * again after method_4500 and method_4479 return, so the setting is reapplied after each of those
 * calls.
 */
package dev.genius.dvdpause.mixin;

import net.minecraft.class_1041;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.system.MemoryUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1041.class)
public abstract class WindowMixin {
	@Shadow
	public abstract long method_4490();

	@Inject(method = "<init>", at = @At("RETURN"))
	private void dvdPause$disableAutoIconifyOnCreate(CallbackInfo ci) {
		dvdPause$disableAutoIconify();
	}

	/**
	 * With require = 0, the game still starts if this target cannot be found; this injection and
	 * the one below are then skipped.
	 */
	@Inject(method = "method_4500", at = @At("RETURN"), require = 0)
	private void dvdPause$disableAutoIconifyAfterToggle(CallbackInfo ci) {
		dvdPause$disableAutoIconify();
	}

	@Inject(method = "method_4479", at = @At("RETURN"), require = 0)
	private void dvdPause$disableAutoIconifyAfterModeChange(CallbackInfo ci) {
		dvdPause$disableAutoIconify();
	}

	// Keeps a fullscreen window from minimizing when it loses focus.
	@Unique
	private void dvdPause$disableAutoIconify() {
		long handle = method_4490();
		// A NULL handle means no native window exists, so the GLFW call is skipped.
		if (handle != MemoryUtil.NULL) {
			GLFW.glfwSetWindowAttrib(handle, GLFW.GLFW_AUTO_ICONIFY, GLFW.GLFW_FALSE);
		}
	}
}
