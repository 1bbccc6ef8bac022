/*
 * Chart series that also carries a paint and a visible flag, which the failure-rate dialogs use to
 * keep colours and filter plotting; visible starts false, and setName changes only the name kept
 * here, not the superclass key.
 */
package cl.cgs.rmes.ide.reports.failure;

import java.awt.Paint;

import org.jfree.data.xy.XYSeries;

public class FailureXYSerie extends XYSeries {
  private Paint paint;
  private String name;
  private boolean visible;

  public FailureXYSerie(String name) {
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
