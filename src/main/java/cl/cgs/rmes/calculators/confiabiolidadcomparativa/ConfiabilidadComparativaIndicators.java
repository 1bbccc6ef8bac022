/*
 * Builds a lazily created singleton that holds five plugin indicators for comparative reliability
 * charts: availability, MTBF, MTTR, effective usage and usage time. Each one is paired with its
 * indicator singleton, and the `*_INDEX` constants give its position. Chart code looks up colors
 * and plot symbols by comparing indicator identity against the stored array. It finds axes by
 * mapping an indicator index onto three shared number axes: percentage, MTBF and MTTR. Every
 * lookup throws a RuntimeException when it does not recognise the indicator or index.
 */
package cl.cgs.rmes.calculators.confiabiolidadcomparativa;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCore.indicator.Mttr;
import cl.cgs.rmes.historicCore.indicator.UsageTime;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

public class ConfiabilidadComparativaIndicators implements IContainerIndicators {

    /**
     * Starts null and is set by the first getInstance call; after that the same object is returned
     * on every call.
     */
    public static ConfiabilidadComparativaIndicators instance;

    public static ConfiabilidadComparativaIndicators getInstance() {
        if (instance == null) {
            instance = new ConfiabilidadComparativaIndicators();
        }
        return instance;
    }
    /**
     * These constants are positions in piArray, so they must follow the order the constructor
     * builds that array in.
     */
    public static final int AVAIL_INDEX = 0;
    public static final int MTBF_INDEX = 1;
    public static final int MTTR_INDEX = 2;
    public static final int EFF_USAGE_INDEX = 3;
    public static final int USAGE_TIME_INDEX = 4;
    /**
     * Holds three entries: the percentage axis at 0, the MTBF axis at 1 and the MTTR axis at 2.
     */
    private final MesNumberAxis[] axis;
    private PluginIndicator[] piArray;

    private ConfiabilidadComparativaIndicators() {
        PluginIndicator piAvail = new PluginIndicator();
        PluginIndicator piMtbf = new PluginIndicator();
        PluginIndicator piMttr = new PluginIndicator();
        PluginIndicator piEffUsage = new PluginIndicator();
        PluginIndicator piUsageTime = new PluginIndicator();
        piAvail.setKey("mes.auuehist.avail");
        piMtbf.setKey("mes.statisticshist.mtbf");
        piMttr.setKey("mes.statisticshist.mttr");
        piEffUsage.setKey("mes.auuehist.effUsage");
        piUsageTime.setKey("mes.auuehist.usageTime");
        piAvail.setName(Keys.Disponibilidad);
        piMtbf.setName(Keys.MTBF);
        piMttr.setName(Keys.MTTR);
        piEffUsage.setName(Keys.Utilizacion_Efectiva);
        piUsageTime.setName(Keys.get("Tiempo_de_Uso"));
        this.piArray = new PluginIndicator[]{piAvail, piMtbf, piMttr, piEffUsage, piUsageTime};
        // Must list indicators in the same order as piArray, because the loop below pairs them by
        // position.
        IIndicator[] iArray = new IIndicator[]{Avail.getInstance(), Mtbf.getInstance(), Mttr.getInstance(), EffectiveUsage.getInstance(), UsageTime.getInstance()};
        for (int i = 0; i < piArray.length; i++) {
            PluginIndicator pi = piArray[i];
            pi.setIndicator(iArray[i]);
        }
        // This single percentage axis is stored at index 0 and is later shared by availability and
        // effective usage.
        MesNumberAxis avail_eff_usafe_axis = MesAxisFactory.createPorcentualAxis(0);
        MesNumberAxis mtbf_axis = MesAxisFactory.createDefaultAxis();
        MesNumberAxis mttr_axis = MesAxisFactory.createDefaultAxis();
        this.axis = new MesNumberAxis[]{avail_eff_usafe_axis, mtbf_axis, mttr_axis};
    }

    @Override
    @Deprecated
    public List<PluginIndicator> getOrderIndicators() {
        // Arrays.asList gives a fixed-size view backed by piArray, so a set on the list changes
        // the container's own array.
        return Arrays.asList(piArray);
    }

    @Override
    public PluginIndicator[] getOrderIndicatorsArray() {
        // Returns the internal array itself, not a copy, so changes made by callers affect every
        // later lookup.
        return piArray;
    }

    @Override
    public PluginIndicator getPluginIndicator(int i) {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return piArray[i];
    }

    @Override
    public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
        float[] hsbvals = {0, 0, 0};
        // All HSB components are zero, which gives black; this is the color returned for effective
        // usage and MTBF.
        Color blue = Color.getHSBColor(hsbvals[0], hsbvals[1], hsbvals[2]);
        // Matching uses reference identity, so only the exact objects held in piArray are
        // recognised, not equal copies.
        if (pi == piArray[AVAIL_INDEX]) {
            return Color.orange;
        }
        if (pi == piArray[EFF_USAGE_INDEX]) {
            return blue;
        }
        if (pi == piArray[MTBF_INDEX]) {
            return blue;
        }
        if (pi == piArray[MTTR_INDEX]) {
            return Color.orange;
        }
        // The usage time indicator and any indicator from elsewhere reach this throw.
        throw new RuntimeException("Indicador desconocido: " + pi);
    }

    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        if (pi == piArray[AVAIL_INDEX]) {
            return Keys.PLOT_SYMBOL_AVAIL;
        }
        if (pi == piArray[EFF_USAGE_INDEX]) {
            return Keys.PLOT_SYMBOL_EFFECTIVE_USAGE;
        }
        if (pi == piArray[MTBF_INDEX]) {
            return Keys.PLOT_SYMBOL_MTBF;
        }
        if (pi == piArray[MTTR_INDEX]) {
            return Keys.PLOT_SYMBOL_MTTR;
        }
        throw new RuntimeException("Indicador desconocido: " + pi);
    }

    @Override
    public MesNumberAxis getAxis(int indIndex) {
        // Availability and effective usage share the percentage axis
        switch (indIndex) {
            // Maps an indicator index to an axis slot: 0 goes to 0, 1 to 1, 2 to 2, and 3
            // (effective usage) to 0.
            case 0:
                return axis[0];
            case 1:
                return axis[1];
            case 2:
                return axis[2];
            case 3:
                return axis[0];
            default:
                // USAGE_TIME_INDEX (4) and any other value land here and throw.
                throw new RuntimeException("Indicador desconocido: " + indIndex);
        }
    }

    @Override
    public MesNumberAxis[] getMesNumberAxis() {
        return axis;
    }

    @Override
    public String getMesAxisName(int axisIndex) {
        // Maps 0 to 3 onto the same plot symbol keys that getPlotSymbol returns for availability,
        // MTBF, MTTR and effective usage.
        switch (axisIndex) {
            case 0:
                return Keys.PLOT_SYMBOL_AVAIL;
            case 1:
                return Keys.PLOT_SYMBOL_MTBF;
            case 2:
                return Keys.PLOT_SYMBOL_MTTR;
            case 3:
                return Keys.PLOT_SYMBOL_EFFECTIVE_USAGE;
            default:
                throw new RuntimeException("Indicador desconocido: " + axisIndex);
        }
    }
}
