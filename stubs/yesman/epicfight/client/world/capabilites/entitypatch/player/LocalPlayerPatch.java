// Stand-in for Epic Fight's data attached to the local player; Epic Fight switches battle mode.
package yesman.epicfight.client.world.capabilites.entitypatch.player;

public class LocalPlayerPatch {
    private boolean epicFightMode;

    public boolean isEpicFightMode() {
        return epicFightMode;
    }

    public void setEpicFightMode(boolean epicFightMode) {
        this.epicFightMode = epicFightMode;
    }
}
