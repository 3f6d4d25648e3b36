package ru.pelveno.chatholograms.mixin;

import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Having no members, it changes nothing in class_898.
 */
@Mixin(class_898.class)
public abstract class EntityRenderDispatcherMixin {}
