// Stand-in for Vivecraft's client state; Vivecraft sets the pass it is rendering.
package org.vivecraft.client_vr;

import org.vivecraft.api.client.data.RenderPass;

public final class ClientDataHolderVR {
    private static final ClientDataHolderVR INSTANCE = new ClientDataHolderVR();

    public RenderPass currentPass;

    private ClientDataHolderVR() {
    }

    public static ClientDataHolderVR getInstance() {
        return INSTANCE;
    }
}
