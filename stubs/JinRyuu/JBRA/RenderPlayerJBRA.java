// Stand-in for JBRA's RenderPlayerJBRA: renderEquippedItemsJBRA draws the player's hair. Its locals sit in
// the slots that JBRAHairTransformer reads, as in JBRA: 10 pl, 13 rf, 17 rc, 20 s, 24 the hair colour and
// 57 the hair code; the pad locals only hold the slots between them.
package JinRyuu.JBRA;

import JinRyuu.JRMCore.JRMCoreH;

import net.minecraft.client.entity.AbstractClientPlayer;

public class RenderPlayerJBRA {

    public ModelBipedDBC modelMain = new ModelBipedDBC();

    public void renderEquippedItemsJBRA(AbstractClientPlayer player, float partialTicks) {
        long pad3, pad5, pad7;
        int pad9;
        int pl = JRMCoreH.pl;
        long pad11;
        int rf = JRMCoreH.rf;
        long pad14;
        int pad16;
        int rc = JRMCoreH.rc;
        long pad18;
        int s = JRMCoreH.s;
        long pad21;
        int pad23;
        int hairColor = JRMCoreH.hairColor;
        long pad25, pad27, pad29, pad31, pad33, pad35, pad37, pad39, pad41, pad43, pad45, pad47, pad49, pad51,
                pad53, pad55;
        String hairCode = JRMCoreH.hairCode;
        modelMain.renderHairsV2(0.0625F, hairCode, 1F, s, rf, pl, rc, this, player);
    }
}
