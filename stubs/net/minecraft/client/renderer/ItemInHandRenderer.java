// Stand-in for Minecraft's first-person hand renderer, which Vivecraft patches.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
