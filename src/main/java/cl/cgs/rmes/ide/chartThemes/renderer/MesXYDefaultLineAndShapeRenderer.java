/*
 * Line-and-shape renderer whose colors are either supplied at construction or built once in
 * createColors. When they are built, every series gets the base color, or
 * MesColorFactory-generated colors if there is no base color.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;

import java.awt.Color;

import org.apache.log4j.Logger;

public class MesXYDefaultLineAndShapeRenderer extends AbstractMesXYLineAndShapeRenderer{
	private transient Logger logger = Logger.getLogger(MesXYDefaultLineAndShapeRenderer.class);	

	public MesXYDefaultLineAndShapeRenderer(Color baseColor, boolean showLines,	boolean showShapes) {
		super(baseColor, showLines, showShapes);
		this.colors = null;
	}	
	
	public MesXYDefaultLineAndShapeRenderer(Color[] colors, boolean showLines,	boolean showShapes) {
		// The first array entry becomes the base color, so an empty array throws
		// ArrayIndexOutOfBoundsException here.
		super(colors[0], showLines, showShapes);
				
		this.colors = colors;		
	}	
	
	@Override
	public void createColors(int size) {				
		// Colors are built only once: createColors(3) followed by createColors(5) keeps the first
		// three-entry array.
		if (this.colors == null){
			if (this.baseColor != null){
				this.colors = new Color[size];
				
				for (int i = 0; i < size; i++) {
					this.colors[i] = this.baseColor;
				}
			}
			else{		
				//Caso aún más feo xD				
				this.colors = MesColorFactory.generateColors(size);
			}
		}
	}	
		
}
