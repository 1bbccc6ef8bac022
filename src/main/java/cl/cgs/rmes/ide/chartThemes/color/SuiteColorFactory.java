/*
 * Holds a fixed palette of java.awt.Color constants built from RGB triples. getFullColorList
 * returns 28 of them in a set order for callers that need a sequence of distinct colors. The
 * constants are shared and immutable, while each call to the list method builds a fresh array.
 */
package cl.cgs.rmes.ide.chartThemes.color;

import java.awt.Color;

import org.apache.log4j.Logger;

/**
 * Define a suite of colors
 */
public final class SuiteColorFactory {

    private static transient Logger logger = Logger.getLogger(SuiteColorFactory.class);

    // light blue
    public static final Color SUITE1 = new Color(124, 181, 236);

    // red
    public static final Color SUITE2 = new Color(240, 6, 28);

    // #90ED7D --> light green
    public static final Color SUITE3 = new Color(144, 237, 125);

    /**
     * SUITE11 is declared out of numeric order, but getFullColorList places it right after
     * SUITE10, at array index 10.
     */
    public static final Color SUITE11 = new Color(5, 163, 247);

    // orange
    public static final Color SUITE4 = new Color(247, 163, 92);

    // dark green
    public static final Color SUITE5 = new Color(39, 98, 93);

    public static final Color SUITE6 = new Color(241, 92, 128);

    public static final Color SUITE7 = new Color(228, 211, 84);

    public static final Color SUITE8 = new Color(43, 144, 143);

    public static final Color SUITE9 = new Color(21, 123, 249);

    public static final Color SUITE10 = new Color(151, 193, 190);

    /**
     * BLUERMES is left out of getFullColorList.
     */
    public static final Color BLUERMES = new Color(27, 87, 183);
    public static final Color LIGHTGREEN = new Color(67, 145, 4);

    public static final Color GREENCOPPER = new Color(153, 201, 169);

    public static final Color GREENGOLD = new Color(152, 167, 5);

    public static final Color PURPLE = new Color(128, 0, 128);

    // #B7B7B7
    public static final Color SUITE13 = new Color(183, 183, 183);

    // #6C84DE
    public static final Color TEAL = new Color(108, 132, 222);

    // #B9B9FA
    public static final Color NAVY = new Color(185, 185, 250);

    public static final Color SUITE15 = new Color(217, 22, 235);

    public static final Color BROWN = new Color(230, 162, 81);

    public static final Color SUITE12 = new Color(53, 48, 123);

    public static final Color GRAY = new Color(113, 137, 124);

    public static final Color SUITE14 = new Color(97, 97, 44);

    // #f48549 --> orange
    public static final Color SUITE16 = new Color(244, 133, 73);

    /**
     * Charcoal = <br>
     * RGB=(68,71,68)<br>
     * HEX=#444744<br>
     */
    public static final Color CHARCOAL = new Color(68, 71, 68);

    /**
     * Azurite=
     * RGB=(90,126,146)<br>
     * HEX=#5a7e92<br>
     * CMYK=(38%,14%,0%,43%)<br>
     */
    public static final Color AZURITE = new Color(90, 126, 146);

    /**
     * Pumice=
     * RGB=(145,145,129)
     * HEX=#919181
     */
    public static final Color PUMICE = new Color(145, 145, 129);

    /**
     * Sandstone=
     * RGB=(209,209,197)
     * HEX=#d1d1c5
     */
    public static final Color SANDSTONE = new Color(209, 209, 197);

    /**
     * The TINT60 constants, like BLUERMES, are left out of getFullColorList. Where a base constant
     * with the same prefix exists, the tint has higher RGB values, e.g. CHARCOAL (68,71,68)
     * against CHARCOALTINT60 (125,129,124).
     */
    public static final Color TERRACOTATINT60 = new Color(220, 135, 114);

    public static final Color CHARCOALTINT60 = new Color(125, 129, 124);

    public static final Color AZURITETINT60 = new Color(142, 165, 183);

    public static final Color PUMICETINT60 = new Color(187, 186, 176);

    public static final Color SANDSTONETINT60 = new Color(219, 218, 207);

    public static final Color GREENCOPPERTINT60 = new Color(188, 220, 209);

    public static final Color GREENGOLDTINT60 = new Color(184, 197, 119);

    public static final Color GOLDTINT60 = new Color(244, 234, 154);

    /**
     * List a complete series of colors
     */
    public static Color[] getFullColorList() {
        // The array literal creates a new array on every call, so a caller may reorder or
        // overwrite entries without affecting other callers; the Color objects inside are the
        // shared constants. Order is SUITE1 to SUITE11, then a mixed run from LIGHTGREEN to
        // SUITE16, ending with CHARCOAL, AZURITE, PUMICE and SANDSTONE at indexes 24 to 27.
        Color[] colorlist = { SUITE1, SUITE2, SUITE3, SUITE4, SUITE5, SUITE6, SUITE7, SUITE8, SUITE9, SUITE10, SUITE11,
                LIGHTGREEN, GREENCOPPER, GREENGOLD, PURPLE, SUITE13, TEAL, NAVY, SUITE15, BROWN, SUITE12, GRAY, SUITE14,
                SUITE16, CHARCOAL, AZURITE, PUMICE, SANDSTONE };
        return colorlist;
    }
}
