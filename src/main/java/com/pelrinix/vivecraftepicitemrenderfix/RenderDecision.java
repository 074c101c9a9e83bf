/*
 * Decides, for one player and hand, whether Vivecraft's first-person VR item should be hidden. It
 * runs a chain of guards, each returning false to keep normal rendering: master switch, local
 * player only, the per-hand switch, VR running, a first-person render pass, and Epic Fight mode
 * being active. The cheap config checks come before the Vivecraft and Epic Fight lookups, and any
 * throwable yields false, so the fallback is always to render the item.
 */
package com.pelrinix.vivecraftepicitemrenderfix;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;

import org.vivecraft.api.client.data.RenderPass;
import org.vivecraft.client_vr.ClientDataHolderVR;
import org.vivecraft.client_vr.VRState;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

public final class RenderDecision {
    /**
     * One-shot latches, so each log message prints at most once per game session even though the
     * check runs for each rendered hand.
     */
    private static final AtomicBoolean ERROR_LOGGED = new AtomicBoolean(false);
    private static final AtomicBoolean MAIN_LOGGED = new AtomicBoolean(false);
    private static final AtomicBoolean OFF_LOGGED = new AtomicBoolean(false);

    private RenderDecision() {
    }

    public static boolean shouldHideVivecraftHandItem(AbstractClientPlayer rawPlayer, InteractionHand hand) {
        try {
            if (!ClientConfig.enabled()) {
                return false;
            }

            // Other players are never hidden, and the pattern binding supplies the LocalPlayer
            // type needed for the Epic Fight lookup below.
            if (!(rawPlayer instanceof LocalPlayer localPlayer)) {
                return false;
            }

            // Any hand other than MAIN_HAND is governed by the off-hand switch.
            if (hand == InteractionHand.MAIN_HAND) {
                if (!ClientConfig.hideMainHandItem()) {
                    return false;
                }
            } else if (!ClientConfig.hideOffhandItem()) {
                return false;
            }

            if (ClientConfig.vrOnly() && !VRState.VR_RUNNING) {
                return false;
            }

            if (ClientConfig.firstPersonOnly()) {
                ClientDataHolderVR dataHolder = ClientDataHolderVR.getInstance();
                // A missing data holder or pass counts as not first person, so the item stays
                // visible.
                if (dataHolder == null || dataHolder.currentPass == null || !RenderPass.isFirstPerson(dataHolder.currentPass)) {
                    return false;
                }
            }

            if (ClientConfig.battleModeOnly()) {
                LocalPlayerPatch playerPatch = EpicFightCapabilities.getLocalPlayerPatch(localPlayer);
                if (playerPatch == null || !playerPatch.isEpicFightMode()) {
                    return false;
                }
            }

            logSuppressionOnce(hand);
            return true;
        } catch (Throwable throwable) {
            // The latch is set only while debug logging is on, so turning logging on later still
            // lets the first failure print.
            if (ClientConfig.debugLogging() && ERROR_LOGGED.compareAndSet(false, true)) {
                System.err.println("[Vivecraft Epic Item Render Fix] Compatibility check failed. Vivecraft item rendering is preserved.");
                throwable.printStackTrace(System.err);
            }
            return false;
        }
    }

    private static void logSuppressionOnce(InteractionHand hand) {
        if (!ClientConfig.debugLogging()) {
            return;
        }

        // Main hand and off hand keep separate latches, so each hand logs its first suppression
        // once.
        AtomicBoolean alreadyLogged = hand == InteractionHand.MAIN_HAND ? MAIN_LOGGED : OFF_LOGGED;
        if (alreadyLogged.compareAndSet(false, true)) {
            System.out.println("[Vivecraft Epic Item Render Fix] Suppressing Vivecraft VR item: " + hand);
        }
    }
}
