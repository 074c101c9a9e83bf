/*
 * At the start of Vivecraft's VR hand-item render, asks RenderDecision whether this player's hand
 * should stay empty and, if so, cancels the call so the rest of that method never draws the item;
 * the other arguments only mirror the target's signature.
 */
package com.pelrinix.vivecraftepicitemrenderfix.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pelrinix.vivecraftepicitemrenderfix.RenderDecision;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// At the default priority this applies after Vivecraft's mixin (999), which adds the method it targets.
@Mixin(ItemInHandRenderer.class)
public class ItemInHandRendererMixin {
    /**
     * remap = false because the name comes from Vivecraft, not Minecraft's mappings; without
     * cancellable = true, cancel() would throw.
     */
    @Inject(method = "vivecraft$vrRenderArmWithItem", at = @At("HEAD"), cancellable = true, remap = false)
    public void vivecraftEpicItemRenderFix$hideHandItem(AbstractClientPlayer player, float partialTick,
            InteractionHand hand, float swingProgress, ItemStack itemStack, PoseStack poseStack,
            MultiBufferSource buffer, int combinedLight, CallbackInfo callbackInfo) {
        if (RenderDecision.shouldHideVivecraftHandItem(player, hand)) {
            callbackInfo.cancel();
        }
    }
}
