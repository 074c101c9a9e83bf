/*
 * Registers the mod with Forge and loads the client config during mod construction, so the flags
 * are set before any render check reads them.
 */
package com.pelrinix.vivecraftepicitemrenderfix;

import net.minecraftforge.fml.common.Mod;

@Mod(VivecraftEpicItemRenderFix.MOD_ID)
public final class VivecraftEpicItemRenderFix {
    public static final String MOD_ID = "vivecraft_epic_item_render_fix";

    public VivecraftEpicItemRenderFix() {
        ClientConfig.loadOrCreate();
        System.out.println("[Vivecraft Epic Item Render Fix] Loaded VR hand renderer patch.");
    }
}
