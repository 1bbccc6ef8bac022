package cl.cgs.rmes.ide.chartThemes.color;

import java.awt.Color;

/**
 * Interpolates hue, or brightness for the gray variant, linearly from beginColor to endColor,
 * keeping beginColor's other components.
 */
public class RangeColorSpectrum implements IColorSpectrum {

  private Color beginColor;
  private Color endColor;

  /**
   *
   * @param beginColor
   * @param endColor
   */
  public RangeColorSpectrum(Color beginColor, Color endColor) {
    this.beginColor = beginColor;
    this.endColor = endColor;
  }

  /**
   * @return the beginColor
   */
  public Color getBeginColor() {
    return beginColor;
  }

  /**
   * @return the endColor
   */
  public Color getEndColor() {
    return endColor;
  }

  @Override
  public Color[] getColors(int n) {

    int r1 = beginColor.getRed();
    int g1 = beginColor.getGreen();
    int b1 = beginColor.getBlue();
    int r2 = endColor.getRed();
    int g2 = endColor.getGreen();
    int b2 = endColor.getBlue();

    // Convert r, g and b values to HSB components in the 0..1 range
    float[] hsb1 = Color.RGBtoHSB(r1, g1, b1, null);
    float[] hsb2 = Color.RGBtoHSB(r2, g2, b2, null);
    float hbase = hsb1[0];
    // n must be at least 2: with n=1 the divisor is 0, the gap is NaN or infinite, and the hue
    // becomes invalid. Example: green (hue 1/3) to red (hue 0) with n=4 gives a gap of -1/9.
    float hgap = (hsb2[0] - hsb1[0]) / (n - 1);

    Color[] colors = new Color [n];

    for (int i = 0 ; i < n ; i++) {
	hsb1[0] = hbase + hgap * (i);
	colors[i] = Color.getHSBColor(hsb1[0], hsb1[1], hsb1[2]);
    }
    
    return colors;
  }
  
  /**
   * Same as getColors, but it varies brightness (index 2) and keeps beginColor's hue and
   * saturation.
   */
  public Color[] getGrayColors(int n) {
    int r1 = beginColor.getRed();
    int g1 = beginColor.getGreen();
    int b1 = beginColor.getBlue();
    int r2 = endColor.getRed();
    int g2 = endColor.getGreen();
    int b2 = endColor.getBlue();

    // Convert r, g and b values to HSB components in the 0..1 range
    float[] hsb1 = Color.RGBtoHSB(r1, g1, b1, null);
    float[] hsb2 = Color.RGBtoHSB(r2, g2, b2, null);
    float hbase = hsb1[2];
    float hgap = (hsb2[2] - hsb1[2]) / (n - 1);

    Color[] colors = new Color [n];

    for (int i = 0 ; i < n ; i++) {
	hsb1[2] = hbase + hgap * (i);
	colors[i] = Color.getHSBColor(hsb1[0], hsb1[1], hsb1[2]);
    }
    
    return colors;
  }

  /**
   * @param args the command line arguments
   */
  public static void main(String[] args) {

    RangeColorSpectrum s = new RangeColorSpectrum(Color.GREEN, Color.RED);
    s.getColors(4);
  }
}
