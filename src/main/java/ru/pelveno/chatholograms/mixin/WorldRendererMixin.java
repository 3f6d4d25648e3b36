/*
 * Reads PreviewState's static flags each time renderLayer or renderSky is called, and cancels that
 * call at its head, so a flag change applies to the next call with nothing to reset;
 * BackgroundRendererMixin then fills the undrawn background with the chroma colour.
 */
package ru.pelveno.chatholograms.mixin;

import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.pelveno.chatholograms.client.PreviewState;

/**
 * With hideBlocks the world's block layers are not drawn; with hideSky the sky is not drawn.
 */
@Mixin(class_761.class)
public abstract class WorldRendererMixin {
    @Inject(method = "renderLayer", at = @At("HEAD"), cancellable = true)
    private void chat_holograms$hideBlocks(CallbackInfo ci) {
        if (PreviewState.hideBlocks) ci.cancel();
    }

    @Inject(method = "renderSky", at = @At("HEAD"), cancellable = true)
    private void chat_holograms$hideSky(CallbackInfo ci) {
        if (PreviewState.hideSky) ci.cancel();
    }
}
