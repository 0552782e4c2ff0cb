// Stand-in for Minecraft's ModelRenderer: a model part's rotation point.
package net.minecraft.client.model;

public class ModelRenderer {

    public float field_78800_c;
    public float field_78797_d;
    public float field_78798_e;

    public void func_78793_a(float x, float y, float z) {
        field_78800_c = x;
        field_78797_d = y;
        field_78798_e = z;
    }
}
