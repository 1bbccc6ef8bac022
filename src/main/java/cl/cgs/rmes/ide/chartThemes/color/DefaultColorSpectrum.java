package cl.cgs.rmes.ide.chartThemes.color;

import java.awt.Color;

/**
 * Picks the colour strategy from the constructor arguments at each getColors call.
 */
public class DefaultColorSpectrum implements IColorSpectrum {
    
    private Color baseColor;
    private boolean inverse;
    
    /**
     * Without a base color, evenly spread hues are generated
     */
    public DefaultColorSpectrum() {
	this(null, false);
    }


    /**
     * Spreads the hues around the given base color
     * @param baseColor
     */
    public DefaultColorSpectrum(Color baseColor) {
	this(baseColor, false);
    }
  

    public DefaultColorSpectrum(Color baseColor, boolean inverse) {
	super();
	this.baseColor = baseColor;
	this.inverse = inverse;
    }


    @Override
    public Color[] getColors( int n ) {
	if ( baseColor != null ) {
	    if ( inverse )
		return ColorSpectrumFactory.createInverseColors(this.baseColor, n);
	    else
		return ColorSpectrumFactory.createColors(this.baseColor, n);
	} else {
	    // With no base colour, inverse is ignored and the hues are spread evenly around the whole
	    // circle.
	    return MesColorFactory.generateColors(n);
	}
    }

}
