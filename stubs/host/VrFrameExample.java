// Stand-in for the host: starts the mod as Forge does, then renders one VR frame (render pass, battle mode).
package host;

import com.pelrinix.vivecraftepicitemrenderfix.VivecraftEpicItemRenderFix;
import com.pelrinix.vivecraftepicitemrenderfix.mixin.ItemInHandRendererMixin;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.vivecraft.api.client.data.RenderPass;
import org.vivecraft.client_vr.ClientDataHolderVR;
import org.vivecraft.client_vr.VRState;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

public final class VrFrameExample {
    private VrFrameExample() {
    }

    public static void main(String[] args) {
        // Forge builds the @Mod class itself by reflection; here it is constructed directly.
        new VivecraftEpicItemRenderFix();
        VRState.VR_RUNNING = true;
        ClientDataHolderVR.getInstance().currentPass = RenderPass.valueOf(args[0]);
        LocalPlayer player = new LocalPlayer();
        LocalPlayerPatch patch = new LocalPlayerPatch();
        patch.epicFightMode = Boolean.parseBoolean(args[1]);
        EpicFightCapabilities.attach(player, patch);

        // Mixin forbids instantiating a mixin class; here one is built directly.
        ItemInHandRendererMixin renderer = new ItemInHandRendererMixin();
        for (InteractionHand hand : InteractionHand.values()) {
            CallbackInfo callbackInfo = new CallbackInfo("vivecraft$vrRenderArmWithItem", true);
            renderer.vivecraftEpicItemRenderFix$hideHandItem(player, 0F, hand, 0F, null, null, null, 0, callbackInfo);
            System.out.println(hand + ": " + (callbackInfo.isCancelled() ? "hidden" : "drawn"));
        }
    }
}
