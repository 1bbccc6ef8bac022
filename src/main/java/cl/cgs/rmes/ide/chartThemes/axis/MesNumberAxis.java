/*
 * Adapts a JFreeChart NumberAxis to IMesAxis, pairing it with a DecimalFormat that drives its tick
 * labels and a flag marking it as a percentage axis. The constructor picks the format from
 * RmesNumberFormat by that flag and the decimal count. Later range changes go through
 * updateLowerAxis and updateUpperAxis and are undone by resetAxis, which uses the snapshot taken
 * in updateOriginalRange.
 */
package cl.cgs.rmes.ide.chartThemes.axis;

import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Font;
import java.text.DecimalFormat;

import org.apache.log4j.Logger;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.data.Range;

public class MesNumberAxis implements IMesAxis{

    private transient Logger logger = Logger.getLogger(MesNumberAxis.class);

    private NumberAxis axis;

    private int index;

    private double lower;

    private double upper;

    private boolean isPorcentual;

    private DecimalFormat decimalFormat;

    /**
     * Crea un eje basado en Números. false para un eje de uso general,
     * true para un eje porcentual.
     * (por defecto con dos decimales)
     * @param isPorcentual
     */
    public MesNumberAxis (boolean isPorcentual) {
        this(isPorcentual, 2);       
    }

    /**
     * Crea un eje basado en Números. false para un eje de uso general,
     * true para un eje porcentual. La cantidad de decimales puede personalizarse.
     * @param isPorcentual
     * @param decimals
     */
    public MesNumberAxis (boolean isPorcentual, int decimals) {
        // Both branches build the same unlabeled axis, and only the chosen format differs. The
        // axis must exist before setDecimalFormat runs, because that method writes the override
        // onto it.
        if (isPorcentual) {
            axis = new NumberAxis("");
            setDecimalFormat( RmesNumberFormat.getPercentualDecimalFormat(decimals));
        } else {
            axis = new NumberAxis("");            
            setDecimalFormat( RmesNumberFormat.getDecimalFormat(decimals));
        }
        // Lets auto-range fit the data alone instead of stretching to include zero; for example,
        // values from 80 to 95 are not drawn from 0.
        axis.setAutoRangeIncludesZero(false);
        this.isPorcentual = isPorcentual;
    }

    public DecimalFormat getDecimalFormat() {
        return decimalFormat;
    }

    /**
     * Final because the constructor calls it. It keeps the stored format and the axis's tick-label
     * override as the same object.
     */
    public final void setDecimalFormat(DecimalFormat format) {
        decimalFormat = format;
        axis.setNumberFormatOverride(format);
    }

    public NumberAxis getAxis() {
        return axis;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setAxisTitle(String title) {
        axis.setLabel(title);
    }

    public void setAxisTitleFont(Font font) {
        axis.setLabelFont(font);
    }

    public void updateOriginalRange() {
        lower = axis.getRange().getLowerBound();
        upper = axis.getRange().getUpperBound();        
    }

    public void setTickLabelFont(Font font) {
        axis.setTickLabelFont(font);
    }

    public String getAxisTitle() {
        return axis.getLabel();
    }

    public int getIndex() {
        return index;
    }

    /**
     * Orders axes by ascending index against any IMesAxis, date axes included; for example, index
     * 1 against index 3 gives -1, and equal indexes give 0.
     */
    public int compareTo(IMesAxis o) {
        int index1 = o.getIndex();
        if (index < index1) {
            return -1;
        } else if (index == index1) {
            return 0;
        }
        else {
            return 1;
        }

    }

    public void updateLowerAxis(double value) {
        double actualUpper = axis.getRange().getUpperBound();
        if (value < actualUpper) {
            Range range = new Range(value,actualUpper);
            axis.setRange(range);
        }
    }

    /**
     * Mirrors updateLowerAxis: only a value strictly above the current lower bound is applied, so
     * a range of 10 to 50 with a value of 5 stays unchanged. setRange also turns off the axis's
     * auto-range, so the new bounds stay fixed.
     */
    public void updateUpperAxis(double value) {
         double actualLower = axis.getRange().getLowerBound();
        if (value > actualLower) {
            Range range = new Range(actualLower,value);
            axis.setRange(range);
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
        axis.setRange(range);
    }

    public boolean isPorcentualAxis() {
        return isPorcentual;
    }

    public void setPorcentualAxis(boolean isPorcentual) {
        this.isPorcentual = isPorcentual;
    }

}
