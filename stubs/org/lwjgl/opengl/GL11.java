// Stand-in for LWJGL's GL11: it keeps the current colour, and records and prints each glCallList with the
// colour in force; that record is what a run shows. Every other call draws nothing.
package org.lwjgl.opengl;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public final class GL11 {

    public static final int GL_CURRENT_COLOR = 0x0B00;

    public static final List<Integer> drawnColours = new ArrayList<Integer>();

    private static final float[] colour = {1F, 1F, 1F, 1F};

    private GL11() {
    }

    public static void glColor3f(float red, float green, float blue) {
        glColor4f(red, green, blue, 1F);
    }

    public static void glColor4f(float red, float green, float blue, float alpha) {
        colour[0] = red;
        colour[1] = green;
        colour[2] = blue;
        colour[3] = alpha;
    }

    public static void glGetFloat(int pname, FloatBuffer params) {
        // Unlike LWJGL, other names leave params untouched, and the buffer is not checked for 16
        // remaining floats.
        if (pname != GL_CURRENT_COLOR) return;
        for (int i = 0; i < 4; i++) params.put(params.position() + i, colour[i]);
    }

    public static void glCallList(int list) {
        drawnColours.add(currentColour());
        System.out.println(String.format("glCallList(%d) colour #%06X", list, currentColour()));
    }

    public static void glPushMatrix() {
    }

    public static void glPopMatrix() {
    }

    public static void glScalef(float x, float y, float z) {
    }

    // The colour in force as an RGB int.
    public static int currentColour() {
        int rgb = 0;
        for (int i = 0; i < 3; i++) rgb = rgb << 8 | Math.round(colour[i] * 255F);
        return rgb;
    }
}
