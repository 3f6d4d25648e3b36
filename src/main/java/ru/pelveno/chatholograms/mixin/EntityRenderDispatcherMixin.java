/*
 * Hooks the start of the render dispatcher's per-entity visibility check so the preview state can
 * veto drawing an entity before any of the original check runs.
 */
package ru.pelveno.chatholograms.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_4604;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.pelveno.chatholograms.client.PreviewState;

/**
 * An entity that the preview hides (PreviewState.shouldHideEntity) is not drawn:
 * EntityRenderDispatcher.shouldRender answers false for it.
 */
@Mixin(class_898.class)
public abstract class EntityRenderDispatcherMixin {
    /**
     * cancellable = true is required, because setReturnValue on a non-cancellable callback throws
     * instead of ending the method early.
     */
    @Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
    private void chat_holograms$hideEntity(class_1297 entity, class_4604 frustum, double x, double y, double z, CallbackInfoReturnable<Boolean> cir) {
        // When the entity is not hidden, nothing is set, so the original method runs and decides
        // as usual.
        if (PreviewState.shouldHideEntity(entity)) cir.setReturnValue(false);
    }
}
