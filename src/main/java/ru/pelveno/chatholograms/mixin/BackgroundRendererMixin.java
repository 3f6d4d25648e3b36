package ru.pelveno.chatholograms.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.pelveno.chatholograms.client.PreviewState;

/**
 * With hideSky the frame is cleared to the chroma colour instead of the sky's: this runs after
 * render has set its own clear colour.
 */
@Mixin(class_758.class)
public abstract class BackgroundRendererMixin {
    @Inject(method = "render", at = @At("TAIL"))
    private static void chat_holograms$chromaBackground(CallbackInfo ci) {
        if (PreviewState.hideSky) {
            RenderSystem.clearColor(PreviewState.chromaR() / 255.0F, PreviewState.chromaG() / 255.0F, PreviewState.chromaB() / 255.0F, 0.0F);
        }
    }
}
