/*
 * Contract for producing n colors; each implementation chooses how they are spread.
 */
package cl.cgs.rmes.ide.chartThemes.color;

import java.awt.Color;

public interface IColorSpectrum {

  public Color[] getColors(int n);

}
