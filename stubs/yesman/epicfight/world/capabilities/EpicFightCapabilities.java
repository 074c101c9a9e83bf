// Stand-in for Epic Fight's capability lookup; Epic Fight attaches a patch to each player.
package yesman.epicfight.world.capabilities;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.player.LocalPlayer;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;

public final class EpicFightCapabilities {
    private static final Map<LocalPlayer, LocalPlayerPatch> PATCHES = new WeakHashMap<>();

    private EpicFightCapabilities() {
    }

    public static void attach(LocalPlayer player, LocalPlayerPatch patch) {
        PATCHES.put(player, patch);
    }

    public static LocalPlayerPatch getLocalPlayerPatch(LocalPlayer player) {
        return PATCHES.get(player);
    }
}
