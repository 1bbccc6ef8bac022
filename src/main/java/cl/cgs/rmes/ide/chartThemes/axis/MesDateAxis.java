/*
 * Adapts a JFreeChart DateAxis to IMesAxis, so date axes can be ordered, titled, narrowed and
 * reset alongside numeric ones. Bounds are milliseconds since the epoch, held as doubles. The
 * original range comes from setDateRange or updateOriginalRange, and resetAxis depends on one of
 * them having run first.
 */
package cl.cgs.rmes.ide.chartThemes.axis;

import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.jfree.chart.axis.DateAxis;
import org.jfree.data.Range;

public class MesDateAxis implements IMesAxis{

    private transient Logger logger = Logger.getLogger(MesDateAxis.class.getName());

    private DateAxis dateAxis;

    private int index;

    /**
     * These are the original bounds that resetAxis restores. Both stay 0 until updateOriginalRange
     * or setDateRange sets them, so a reset before then sets the range 0 to 0.
     */
    private double lower;

    private double upper;

    public MesDateAxis () {
        dateAxis = new DateAxis();
    }

    public DateAxis getAxis() {
        return dateAxis;
    }

    /**
     * Asigna un formato para las fechas en el eje.
     * @param sdf DateFormat.
     */
    public void setDateFormat (SimpleDateFormat sdf) {
        dateAxis.setDateFormatOverride(sdf);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setAxisTitle(String title) {
        dateAxis.setLabel(title);
    }

    public String getAxisTitle() {
        return dateAxis.getLabel();
    }

    public void setAxisTitleFont(Font font) {
        dateAxis.setLabelFont(font);
    }    

    /**
     * Snapshots whatever range the axis shows at this moment as the original, so later resets
     * return to exactly this range.
     */
    public void updateOriginalRange() {
        lower = dateAxis.getRange().getLowerBound();
        upper = dateAxis.getRange().getUpperBound();
    }

    public void setTickLabelFont(Font font) {
        dateAxis.setTickLabelFont(font);
    }    

    /**
     * Moves only the lower bound. The strict check skips any value at or above the current upper
     * bound, so an inverted or empty range is never built; for example, with an upper bound of
     * 1000, a value of 1000 changes nothing.
     */
    public void updateLowerAxis(double value) {
        double actualUpper = dateAxis.getRange().getUpperBound();
        if (value < actualUpper) {
            Range range = new Range(value,actualUpper);
            dateAxis.setRange(range);
        }
    }

    public void updateUpperAxis(double value) {
        double actualLower = dateAxis.getRange().getLowerBound();
        if (value > actualLower) {
            Range range = new Range(actualLower,value);
            dateAxis.setRange(range);
        }
    }

    public double getAbsoluteLowerBound() {
        return lower;
    }

    public double getAbsoluteUpperBound() {
        return  upper;
    }

    public void resetAxis() {
        Range range = new Range(lower, upper);
        dateAxis.setRange(range);
    }

    public int compareTo(IMesAxis o) {
        int index1 = o.getIndex();
        if (index < index1) {
            return -1;
        } else if (index == index1) {
            return 0;
        } else {
            return 1;
        }
    }

    public boolean isPorcentualAxis() {
        return false;
    }

    public void setPorcentualAxis(boolean isPorcentual) {
    }

    /**
     * Fija el rango del eje y lo guarda como rango original.
     * @param firstDate
     * @param lastDate
     */
    public void setDateRange (Date firstDate, Date lastDate) {
        // The Date overload sets the axis itself. The stored copies use getTime milliseconds so
        // they match the double bounds that resetAxis passes to Range.
        dateAxis.setRange(firstDate, lastDate);
        lower = firstDate.getTime();
        upper = lastDate.getTime();
    }
    
    

}
