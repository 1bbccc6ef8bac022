/*
 * Same shape as the failure-rate series: an XYSeries carrying a paint, a visible flag that starts
 * false, and a name copy that setName changes without touching the series key passed to the
 * superclass.
 */
package cl.cgs.rmes.ide.reports.failure;

import java.awt.Paint;

import org.jfree.data.xy.XYSeries;

public class ReliabilityXYSerie extends XYSeries {
  private Paint paint;
  private String name;
  private boolean visible;

  public ReliabilityXYSerie(String name) {
    super(name);
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public Paint getPaint() {
    return paint;
  }

  public boolean getVisible() {
    return visible;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPaint(Paint paint) {
    this.paint = paint;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

}
