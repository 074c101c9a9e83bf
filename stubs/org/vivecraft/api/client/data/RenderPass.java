// Stand-in for Vivecraft's render passes.
package org.vivecraft.api.client.data;

/**
 * Vivecraft has more passes than these four.
 */
public enum RenderPass {
    LEFT,
    RIGHT,
    CENTER,
    THIRD;

    public static boolean isFirstPerson(RenderPass pass) {
        return pass == LEFT || pass == RIGHT || pass == CENTER;
    }
}
