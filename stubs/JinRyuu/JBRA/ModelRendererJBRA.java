// Stand-in for JBRA's ModelRendererJBRA: a hair strand drawn with one display list.
package JinRyuu.JBRA;

import net.minecraft.client.model.ModelRenderer;

import org.lwjgl.opengl.GL11;

public class ModelRendererJBRA extends ModelRenderer {

    private final int displayList;

    public ModelRendererJBRA(int displayList) {
        this.displayList = displayList;
    }

    public void func_78785_a(float scale) {
        GL11.glCallList(displayList);
    }
}
