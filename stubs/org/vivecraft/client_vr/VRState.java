// Stand-in for Vivecraft's VR state; Vivecraft sets it when VR starts or stops.
package org.vivecraft.client_vr;

public final class VRState {
    public static boolean VR_RUNNING;

    private VRState() {
    }
}
