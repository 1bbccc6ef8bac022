/*
 * Generates color arrays by shifting only the hue of a base color within a band of width hrange
 * while keeping its saturation and brightness, and also offers a fixed list of base colors topped
 * up with random hues. Color.getHSBColor uses only the fractional part of the hue, so shifted hues
 * below 0 or above 1 wrap around the color wheel. The static Random is shared by every call to
 * random().
 */
package cl.cgs.rmes.ide.chartThemes.color;

import java.awt.Color;
import java.util.Random;

public final class ColorSpectrumFactory {
    
    private static final Color[] BASECOLORS = {
    	Color.RED,
    	Color.GREEN,
    	Color.BLUE,
    	Color.ORANGE,
    	Color.LIGHT_GRAY,
    	Color.PINK,
    	Color.GRAY,
    	Color.DARK_GRAY,
    	Color.YELLOW,
    	Color.BLACK,
    	Color.MAGENTA,
    	Color.CYAN
    };
    
    // This is the range where the spectrum will apply. Values between 0.0 and 1.0
    private static float hrange = 0.4f;
    private static Random r = new Random();
    
    /**
     * getColor writes each new hue into this one hsb array; saturation and brightness in it are
     * never changed, so every result keeps those of the base color.
     */
    public static Color[] createColors( Color baseColor, int quantity ) {
	
	int r = baseColor.getRed();
	int g = baseColor.getGreen();
	int b = baseColor.getBlue();
	
	// Convert r, g and b values to HSB components in the 0..1 range
	float [] hsb = Color.RGBtoHSB(r, g, b, null);
	
	float hbase = hsb[0];
	
	Color[] colors = new Color [quantity];
	
	for (int i = 0 ; i < quantity ; i++)
	    colors[i] = getColor(i, hbase, quantity, hsb);
	return colors;
    }

    
    /**
     * Centers the band on the base hue: offset = hrange / n * (index - n / 2) with integer
     * division. For n = 10 the step is 0.04, index 0 gives hbase - 0.2 and index 9 gives hbase +
     * 0.16. Overwrites baseColor[0] in the caller's array.
     */
    private static Color getColor(int index, float hbase, int n, float[] baseColor) {
	float hgap = hrange / n;
	baseColor[0] = hbase + hgap * (index - n / 2);
	return Color.getHSBColor(baseColor[0], baseColor[1], baseColor[2]);
    }

    
    public static Color[] createInverseColors( Color baseColor, int quantity ) {

	int r = baseColor.getRed();
	int g = baseColor.getGreen();
	int b = baseColor.getBlue();
	float [] hsb = Color.RGBtoHSB(r, g, b, null);

	float hbase = hsb[0]; 
	Color[] colors = new Color [quantity];
	
	// This band starts at the base hue and only rises: for quantity 10 the hues are hbase, hbase +
	// 0.04, up to hbase + 0.36. Each slot is computed on its own, so the descending loop order
	// does not change the result.
	for ( int i = quantity - 1 ; i >= 0 ; i-- ) {
	    float hgap = hrange / quantity;
	    hsb[0] = hbase + hgap * i;
	    colors[i] = Color.getHSBColor(hsb[0], hsb[1], hsb[2]);
	} 
	return colors;
    }
    
    public static Color createColor( Color baseColor, int i ) {
	int r = baseColor.getRed();
	int g = baseColor.getGreen();
	int b = baseColor.getBlue();
	float [] hsb = Color.RGBtoHSB(r, g, b, null);
	float hbase = hsb[0]; 
	// A fixed 100-step band, so index i maps to hue hbase + 0.004 * (i - 50); i = 50 returns the
	// base hue.
	int quantity = 100;
	return getColor(i, hbase, quantity, hsb);
    }
    
    public static Color random() {
	float hue = r.nextFloat();
	float saturation = 0.9f;
	float luminance = 1.0f;
	
	return Color.getHSBColor(hue, saturation, luminance);
    }
    
    public static Color[] createColors( int n ) {
	Color[] colors = new Color [n];
	
	// Up to 11 colors are a prefix of BASECOLORS; from 12 on, all twelve base colors come first
	// and any remaining slots get random hues at saturation 0.9 and full brightness, so results
	// differ between calls.
	if ( n < BASECOLORS.length ) {
	    for ( int i = 0 ; i < n ; i++ ) {
		colors[i] = BASECOLORS[i];
	    }
	} else {
	    // Put basecolors
	    for ( int i = 0 ; i < BASECOLORS.length ; i++ ) {
		colors[i] = BASECOLORS[i];
	    } 
	    // Generate the other
	    for ( int i = BASECOLORS.length ; i < n ; i++ ) {
		colors[i] = random();
	    } 
	}
	
	return colors;
    }


    public static void main(String[] args) {
	ColorSpectrumFactory.createInverseColors(Color.RED, 10);
	System.out.println();
	ColorSpectrumFactory.createColors(Color.RED, 10);
    }

}
