package ru.pelveno.chatholograms.mixin;

import net.minecraft.class_1531;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Cast an ArmorStandEntity to this interface to call these invokers.
 */
@Mixin(class_1531.class)
public interface ArmorStandEntityAccessor {
    @Invoker("setMarker")
    void chat_holograms$setMarker(boolean value);

    @Invoker("setSmall")
    void chat_holograms$setSmall(boolean value);
}
