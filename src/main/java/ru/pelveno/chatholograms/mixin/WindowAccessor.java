/*
 * Gives client code write access to the window's recorded framebuffer width and height fields.
 */
package ru.pelveno.chatholograms.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1041.class)
public interface WindowAccessor {
    /**
     * Assigns the field directly; no Window method runs.
     */
    @Accessor("framebufferWidth")
    void chat_holograms$setFramebufferWidth(int width);

    /**
     * This writes only the height, so a caller that resizes must set width and height separately.
     */
    @Accessor("framebufferHeight")
    void chat_holograms$setFramebufferHeight(int height);
}
