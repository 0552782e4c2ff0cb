// Stand-in for JBRA's ModelBipedDBC: renderHairsV2 sets JBRA's hair colour, then draws one strand per
// part of the hair code, rooted where the part says.
package JinRyuu.JBRA;

import JinRyuu.JRMCore.JRMCoreH;

import net.minecraft.client.entity.AbstractClientPlayer;

import org.lwjgl.opengl.GL11;

public class ModelBipedDBC {

    public void renderHairsV2(float scale, String code, float hairl, int s, int rf, int pl, int rc,
                              RenderPlayerJBRA renderer, AbstractClientPlayer player) {
        int colour = JRMCoreH.hairColor;
        GL11.glColor3f((colour >> 16 & 255) / 255F, (colour >> 8 & 255) / 255F, (colour & 255) / 255F);
        String[] parts = code.split(";");
        for (int i = 0; i < parts.length; i++) {
            String[] root = parts[i].split(",");
            ModelRendererJBRA strand = new ModelRendererJBRA(i + 1);
            strand.func_78793_a(Float.parseFloat(root[0]), Float.parseFloat(root[1]), Float.parseFloat(root[2]));
            strand.func_78785_a(scale);
        }
    }
}
