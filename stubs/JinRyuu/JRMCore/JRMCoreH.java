// Stand-in for JRMCore's player data, as public fields that the JBRA stand-in reads: the hair code (one
// strand root "x,y,z" per part, parts split by ";"), JBRA's hair colour (RGB) and the form values; s or
// rf other than 0 means a DBC or custom form.
package JinRyuu.JRMCore;

public class JRMCoreH {
    public static String hairCode = "-3,-7,-3;0,-8,0;3,-7,3";
    public static int hairColor = 0x1A1A1A;
    public static int s;
    public static int rf;
    public static int pl;
    public static int rc;
}
