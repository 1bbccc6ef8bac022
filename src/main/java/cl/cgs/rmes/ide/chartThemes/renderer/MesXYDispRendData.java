/*
 * Holds the options that MesXYDispRend reads on each update and createColors call: the marker
 * style, which is CIRCLE by default, and the color spectrum, which stays a DefaultColorSpectrum
 * until it is replaced.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.DefaultColorSpectrum;
import cl.cgs.rmes.ide.chartThemes.color.IColorSpectrum;

public class MesXYDispRendData {
	
	//Valores por defecto
	private IColorSpectrum colorSpectrum = new DefaultColorSpectrum();
	private DispersionShape dispersionShape;	 
	
	//Valores por defecto.
	public MesXYDispRendData(){
		dispersionShape = DispersionShape.CIRCLE;
	}
	
	/**
	 * Stores the shape as given; a null shape makes the switch in MesXYDispRend.update throw
	 * NullPointerException.
	 */
	public MesXYDispRendData(DispersionShape dispersionShape){
		this.dispersionShape = dispersionShape;
	}
	
	public void setColorSpectrum(IColorSpectrum colorSpectrum) {
		this.colorSpectrum = colorSpectrum;
	}
	
	public IColorSpectrum getColorSpectrum() {
		return colorSpectrum;
	}
	public DispersionShape getDispersionShape() {
		return dispersionShape;
	}
	public void setDispersionShape(DispersionShape dispersionShape) {
		this.dispersionShape = dispersionShape;
	}
	
}
