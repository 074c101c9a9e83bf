// Stand-in for Epic Fight's data attached to the local player; Epic Fight switches battle mode.
package yesman.epicfight.client.world.capabilites.entitypatch.player;

public class LocalPlayerPatch {
    public boolean epicFightMode;

    public boolean isEpicFightMode() {
        return epicFightMode;
    }
}
