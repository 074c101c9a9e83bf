// Stand-in for Minecraft's player on this client.
package net.minecraft.client.player;

public class LocalPlayer extends AbstractClientPlayer {
}
