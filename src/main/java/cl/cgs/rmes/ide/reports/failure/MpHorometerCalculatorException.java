/*
 * Checked exception whose integer type tells callers why no horometer was produced: a negative
 * elapsed time, or no MP found.
 */
package cl.cgs.rmes.ide.reports.failure;

public class MpHorometerCalculatorException extends Exception {

  public static final int NEGATIVE_HOROMETER = 0;
  public static final int MP_NOT_FOUND = 1;

  private int type;

  public MpHorometerCalculatorException(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

}
