/*
 * Line-and-shape renderer for groups of series. The constructor chosen fixes where colors come
 * from: an explicit array, a RangeColorSpectrum, or shades derived from a base color, optionally
 * in inverse order. createColors fills colors only when none exist yet, so an array supplied at
 * construction is never resized.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.ColorSpectrumFactory;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.chartThemes.color.RangeColorSpectrum;

import java.awt.Color;

import org.apache.log4j.Logger;

public class MesXYMultipleLineAndShapeRenderer extends AbstractMesXYLineAndShapeRenderer {
	private transient Logger logger = Logger.getLogger(MesXYMultipleLineAndShapeRenderer.class.getName());
	private boolean inverse;
	private boolean useSpectrum = true;
	private RangeColorSpectrum spectrum;	

	public MesXYMultipleLineAndShapeRenderer(Color baseColor,
			boolean showLines, boolean showShapes,boolean inverse) {
		super(baseColor, showLines, showShapes);
		this.inverse = inverse;
		// Overrides the field's true default, so only the spectrum constructor uses the spectrum.
		this.useSpectrum = false;
		this.spectrum = null;		
		this.colors = null;
	}
	
	public MesXYMultipleLineAndShapeRenderer(RangeColorSpectrum spectrum,
			boolean showLines, boolean showShapes) {
		// The spectrum's begin color becomes the base color. useSpectrum is checked only inside
		// the baseColor != null branch, so a null begin color falls through to generated colors.
		// inverse stays false here.
		super(spectrum.getBeginColor(), showLines, showShapes);
		this.useSpectrum = true;
		this.spectrum = spectrum;		
		this.colors = null;
	}

	public MesXYMultipleLineAndShapeRenderer(Color[] colors,
			boolean showLines, boolean showShapes, boolean inverse) {
		// An empty array throws ArrayIndexOutOfBoundsException here.
		super(colors[0], showLines, showShapes);
		this.useSpectrum = false;
		this.inverse = inverse;
		this.spectrum = null;
		this.colors = colors;
	}

	@Override
	public void createColors(int size) {
		// TODO Modificar para que sea un caso completamente diferente, tal vez por la mitad :/
		if (this.colors == null){
			if (this.baseColor != null){
				if(useSpectrum){
					this.colors = spectrum.getColors(size);
				}
				else{
					if (this.inverse){					
						this.colors = ColorSpectrumFactory.createInverseColors(this.baseColor, size);
					}
					else{					
						this.colors = ColorSpectrumFactory.createColors(this.baseColor, size);
					}
				}
			}
			else{		
				//Caso aún más feo xD
				this.colors= MesColorFactory.generateColors(size);
			}

		}
	}	
	
}
