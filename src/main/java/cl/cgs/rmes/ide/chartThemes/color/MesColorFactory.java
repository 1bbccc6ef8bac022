/*
 * Defines named RGB constants and two palettes, each in a forward and a reversed order, choosing
 * between them by the application's configured flavor. getMesColor and getMesColorInverse return a
 * palette entry by index and, past the palette's end, a random hue near one of the first two
 * palette colors built through ColorSpectrumFactory. generateColors instead spreads N hues evenly
 * around the wheel. The main method lists every Color field found by reflection in a window,
 * giving a visual check of the constants.
 */
package cl.cgs.rmes.ide.chartThemes.color;

import cl.cgs.rmes.main.core.MainConfig;

import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.apache.log4j.Logger;

public final class MesColorFactory {
    
    private static transient Logger logger = Logger.getLogger( MesColorFactory.class );

    public static final Color BLACK = Color.BLACK;
    public static final Color WHITE = Color.WHITE;
    public static final Color RED = Color.RED;
    public static final Color LIME = new Color(0,255,0);
    public static final Color BLUE = Color.BLUE;
    
    public static final Color BLUERMES = new Color(27, 87, 183);
    public static final Color YELLOW = new Color(255, 255, 0);
    public static final Color CYAN = Color.CYAN;
    public static final Color MAGENTA = Color.MAGENTA;
    public static final Color SILVER = new Color(192, 192, 192);
    public static final Color MAROON = new Color(128,0,0);
    public static final Color OLIVE = new Color(128,128,0);
    public static final Color GREEN = Color.GREEN;
    public static final Color LIGHTGREEN = new Color(67,145,4);
    public static final Color GREENCOPPER = new Color(153,201,169);
    public static final Color GREENGOLD= new Color(152,167,5);
    public static final Color PURPLE = new Color(128,0,128);
    
    public static final Color PURPLERMES = new Color(142,82,136);

    public static final Color TEAL = new Color(0,128,128);
    public static final Color NAVY = new Color(0,0,128);
    public static final Color AQUA = new Color(0,255,255);
    public static final Color BROWN = new Color(230,162,81);
    public static final Color ORANGE= new Color(255,70,0);
    public static final Color GRAY = new Color(113,137,124);
    
    public static final Color GOLD = new Color(232,232,72);
    public static final Color TERRACOTA = new Color(232,81,0);
    public static final Color CHARCOAL = new Color(68,71,68);
    public static final Color AZURITE = new Color(90,126,146);
    public static final Color PUMICE = new Color(145,145,129);
    public static final Color SANDSTONE = new Color(209,209,197);

    public static final Color TERRACOTATINT60 = new Color(220,135,114);
    public static final Color CHARCOALTINT60 = new Color(125,129,124);
    public static final Color AZURITETINT60 = new Color(142,165,183);
    public static final Color PUMICETINT60 = new Color(187,186,176);
    public static final Color SANDSTONETINT60 = new Color(219,218,207);
    public static final Color GREENCOPPERTINT60 = new Color(188,220,209);
    public static final Color GREENGOLDTINT60 = new Color(184,197,119);
    public static final Color GOLDTINT60 = new Color(244,234,154);


    public static Color getBrownColor() {
      return BROWN;
    }
    
    public static Color getPurpleColor() {
      return PURPLERMES;
    }
    
    public static Color getOrangeColor() {
      return ORANGE;
    }
    
    public static Color getBlueColor() {
      return BLUERMES;
    }
    
    public static Color getLightGreenColor() {
	return LIGHTGREEN;
    }

    public static Color getCyanColor() {
      return CYAN;
    }
    
    public static Color getAzurite() {
        return AZURITE;
    }

    public static Color getPumice() {
        return PUMICE;
    }

    public static Color getSandstone() {
        return SANDSTONE;
    }
    
    public static Color getGreencopper() {
        return GREENCOPPER;
    }
    
    public static Color getGreengold() {
        return GREENGOLD;
    }

    public static Color getGold() {
        return GOLD;
    }
    
    public static Color getTerracotaTint60() {
        return TERRACOTATINT60;
    }

    public static Color getCharcoalTint60() {
        return CHARCOALTINT60;
    }

    public static Color getAzuriteTint60() {
        return AZURITE;
    }

    public static Color getPumiceTint60() {
        return PUMICETINT60;
    }

    public static Color getSandstoneTint60() {
        return SANDSTONETINT60;
    }
    
    public static Color getGreencopperTint60() {
        return GREENCOPPERTINT60;
    }
    
    public static Color getGreengoldTint60() {
        return GREENGOLDTINT60;
    }

    public static Color getGoldTint60() {
        return GOLDTINT60;
    }

    /**
     * Six-color palette used when the flavor is neither isEscondida nor isColoso; the inverse
     * array on the next line holds the same colors in reverse order. getActualColors hands these
     * arrays out directly, so a caller writing into the result changes the palette for every later
     * lookup.
     */
    private static final Color[] mesColors = { getBrownColor(), getPurpleColor(), getOrangeColor(), GRAY, getBlueColor(), getCyanColor() };

	private static final Color[] mesColorsInverse = { getCyanColor(), getBlueColor(), GRAY, getOrangeColor(), getPurpleColor(), getBrownColor() };    
    
    /**
     * Sixteen-entry palette for the isEscondida and isColoso flavors: eight base colors followed
     * by the eight values of the Tint60 getters in the same order; the inverse array on the next
     * line reverses each group of eight separately.
     */
    private static final Color[] escondidaColors = { TERRACOTA, CHARCOAL, getAzurite(), getPumice(), getSandstone(), getGreencopper(), getGreengold(), getGold(), getTerracotaTint60(), getCharcoalTint60(), getAzuriteTint60(), getPumiceTint60(), getSandstoneTint60(), getGreencopperTint60(), getGreengoldTint60(), getGoldTint60() };

    private static final Color[] escondidaColorsInverse = { getGold(), getGreengold(), getGreencopper(), getSandstone(), getPumice(), getAzurite(), CHARCOAL, TERRACOTA, getGoldTint60(),getGreengoldTint60(),getGreencopperTint60(),getSandstoneTint60(), getPumiceTint60(), getAzuriteTint60(), getCharcoalTint60(), getTerracotaTint60()};
    
    /**
     * Builds a new array on each call, so callers may modify the result without affecting other
     * calls.
     */
    public static Color[] getFullColorList() {
	return new Color[]{RED, LIME, BLUE, BLUERMES, YELLOW, CYAN, MAGENTA, SILVER, MAROON, OLIVE, GREEN, LIGHTGREEN, GREENCOPPER, GREENGOLD, PURPLE, PURPLERMES, TEAL, NAVY, AQUA, BROWN, ORANGE, GRAY, GOLD, TERRACOTA, CHARCOAL, AZURITE, PUMICE, SANDSTONE};
    }
    
    public static Color[] getFullColorListSuite() {
	return new Color[]{RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED, RED};
    }
    
    /**
     * Reads the flavor from MainConfig on every call, so a flavor change takes effect on the next
     * lookup; the returned array is the internal one, not a copy.
     */
    public static Color[] getActualColors() {
	
	if (MainConfig.getInstance().getActualFlavor().isEscondida() || (MainConfig.getInstance().getActualFlavor().isColoso())) {
	    return escondidaColors;
	    }else{
	    return mesColors;
	    } 
    }
    
    private static Color[] getActualColorsInverse() {
	
	if (MainConfig.getInstance().getActualFlavor().isEscondida() || (MainConfig.getInstance().getActualFlavor().isColoso())) {
	    return escondidaColorsInverse;
	    }else{
	    return mesColorsInverse;
	    } 
    }
	
	
    /**
     * For i below the palette length the entry is returned directly. Beyond it, (i - length) % 2
     * picks the first or second palette color, a 100-step hue band is built from it and a random
     * slot is returned, so repeated calls with the same i may differ. Example with the six-color
     * palette: i = 7 gives 1 % 2 = 1, a hue near the second color.
     */
    public static Color getMesColor( int i ) {

	Color[] colors = getActualColors();

	Color color = null;
	if ( i < colors.length ) {
	    return colors[i];
	} else {
	    int var = i - colors.length;
	    int mod = var % 2;
	    // Aleatorio (0,100)
	    double rand = Math.random();
	    int randInt = (int) (rand * 100d);
	    // Math.random is below 1, so rand * 100 truncates to 0..99, a valid index into the
	    // 100-color array.
	    color = ColorSpectrumFactory.createInverseColors( getActualColors()[mod], 100)[randInt];
	}
	
	return color;
    }
    
    /**
     * Same lookup over the reversed palette; past its end, the random fallback is built from the
     * forward palette's first two colors, as in getMesColor.
     */
    public static Color getMesColorInverse( int i ) {

	Color[] colors = getActualColorsInverse();
	
	Color color = null;
	if ( i < colors.length ) {
	    return colors[i];
	} else {
	    int var = i - colors.length;
	    int mod = var % 2;
	    // Aleatorio (0,100)
	    double rand = Math.random();
	    int randInt = (int) (rand * 100d);
	    color = ColorSpectrumFactory.createInverseColors( getActualColors()[mod], 100)[randInt];
	}
	
	return color;
    }
    
    /**
     * Hue i / N gives N evenly spaced hues at saturation 0.85 and full brightness: N = 4 yields
     * hues 0, 0.25, 0.5 and 0.75. N = 0 returns an empty array.
     */
    public static Color[] generateColors(int N) {
   		Color[] cols = new Color[N]; 
   		for(int i = 0; i<N; ++i) {
   			cols[i] = Color.getHSBColor((float) i/ (float) N, 0.85f, 1.0f);
   		}
   		return cols;
   	}
    
    // Shows all the Color fields found by reflection in a frame
    
    public static void main(String [] args) {
	
	// Builds the frame on the event dispatch thread. Only fields whose declared type is exactly
	// Color are listed, so the Color[] palettes and the logger are skipped; each listed field gets
	// a name label and an opaque swatch in a two-column grid.
	EventQueue.invokeLater(new Runnable() {
	    
	    public void run() {
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		Field[] declaredFields = MesColorFactory.class.getDeclaredFields();
		List<String> names = new ArrayList<String>();
		List<Color> colors = new ArrayList<Color>();
		for(Field field : declaredFields) {
		    if(field.getType().equals(Color.class)) {
			names.add(field.getName());
			colors.add(getColor(field));
		    }
		}
		int n = colors.size();
		Container contentPane = frame.getContentPane();
		//make a two column grid
		contentPane.setLayout(new GridLayout(n, 2));
		for(int i = 0; i<n; ++i) {
		    JLabel labelName = new JLabel(names.get(i));
		    contentPane.add(labelName);
		    JLabel labelColor = new JLabel("      ");
		    labelColor.setOpaque(true);
		    labelColor.setBackground(colors.get(i));
		    contentPane.add(labelColor);
		}
		frame.setSize(400, 600);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	    }
	    
	    // The fields are static, so a null instance is passed; if reading fails the stack trace is
	    // printed and null is returned, leaving that swatch without its own background color.
	    private Color getColor(Field field) {
		try{
		    return (Color) field.get(null);
		} catch(Exception ex) {
		    ex.printStackTrace();
		}
		return null;
	    }
	    
	});
    }
}
