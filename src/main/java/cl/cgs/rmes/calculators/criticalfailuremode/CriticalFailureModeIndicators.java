/*
 * Builds one shared, fixed list of five plugin indicators for the critical failure mode
 * calculator: availability, MTBF, MTTR, effective usage and usage. Each is bound to its indicator
 * singleton, and the list is paired with three number axes. The *_INDEX constants are positions in
 * that list and are used both to fetch indicators and to pick an axis or axis label. Plot colours
 * and symbols are chosen by comparing an indicator's identity against the array entries, and
 * callers reach the instance through getInstance.
 */
package cl.cgs.rmes.calculators.criticalfailuremode;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCore.indicator.Mttr;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class CriticalFailureModeIndicators implements IContainerIndicators {

    /**
     * Holds the lazily created shared instance; being public and non-final, it can be read or
     * replaced directly without going through getInstance.
     */
    public static CriticalFailureModeIndicators instance;

    /**
     * Positions in piArray; the constructor's two arrays must keep this same order.
     */
    public static final int AVAIL_INDEX = 0;
    public static final int MTBF_INDEX = 1;
    public static final int MTTR_INDEX = 2;
    public static final int EFF_USAGE_INDEX = 3;
    public static final int USAGE_INDEX = 4;

    /**
     * Three axes: index 0 is the percent axis shared by availability and effective usage, 1 is
     * MTBF and 2 is MTTR.
     */
    private final MesNumberAxis[] axis;
    private PluginIndicator[] piArray;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CriticalFailureModeIndicators getInstance() {
        if (instance == null) {
            instance = new CriticalFailureModeIndicators();
        }
        return instance;
    }

    private CriticalFailureModeIndicators() {
        PluginIndicator availPluginIndicator = new PluginIndicator();
        PluginIndicator mtbfPluginIndicator = new PluginIndicator();
        PluginIndicator mttrPluginIndicator = new PluginIndicator();
        PluginIndicator effUsagePluginIndicator = new PluginIndicator();
        PluginIndicator usagePluginIndicator = new PluginIndicator();

        availPluginIndicator.setKey("mes.auuehist.avail");
        mtbfPluginIndicator.setKey("mes.statisticshist.mtbf");
        mttrPluginIndicator.setKey("mes.statisticshist.mttr");
        effUsagePluginIndicator.setKey("mes.auuehist.effUsage");
        usagePluginIndicator.setKey("mes.auuehist.usage");

        availPluginIndicator.setName(Keys.Disponibilidad);
        mtbfPluginIndicator.setName(Keys.MTBF);
        mttrPluginIndicator.setName(Keys.MTTR);
        effUsagePluginIndicator.setName(Keys.Utilizacion_Efectiva);
        usagePluginIndicator.setName(Keys.Utilizacion);

        // The two arrays are paired by position, so iArray[i] is attached to piArray[i];
        // reordering one without the other would attach the wrong indicator.
        piArray = new PluginIndicator[]{availPluginIndicator, mtbfPluginIndicator, mttrPluginIndicator, effUsagePluginIndicator, usagePluginIndicator};
        IIndicator[] iArray = new IIndicator[]{Avail.getInstance(), Mtbf.getInstance(), Mttr.getInstance(), EffectiveUsage.getInstance(), Usage.getInstance()};
        for (int i = 0; i < piArray.length; i++) {
            PluginIndicator pi = piArray[i];
            pi.setIndicator(iArray[i]);
        }

        MesNumberAxis availEffUsageAxis = MesAxisFactory.createPorcentualAxis();
        MesNumberAxis mtbfAxis = MesAxisFactory.createDefaultAxis();
        MesNumberAxis mttrAxis = MesAxisFactory.createDefaultAxis();
        this.axis = new MesNumberAxis[]{availEffUsageAxis, mtbfAxis, mttrAxis};
    }

    @Override
    public List<PluginIndicator> getOrderIndicators() {
        // Copies into a new list on each call, so adding to or removing from the result does not
        // touch piArray.
        List<PluginIndicator> list = new ArrayList<>();
        for (PluginIndicator pi : piArray) {
            list.add(pi);
        }
        return list;
    }

    @Override
    public PluginIndicator[] getOrderIndicatorsArray() {
        // Returns the held array itself, so writes to it change what every later call sees.
        return piArray;
    }

    @Override
    public PluginIndicator getPluginIndicator(int i) {
        // Accepts 0 to 4; for example, i = 5 or i = -1 throws.
        if (AVAIL_INDEX <= i && i < piArray.length) {
            return piArray[i];
        }
        throw new RuntimeException("Indice fuera de rango: " + i);
    }

    @Override
    public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
        // Matches by reference, so only the exact objects held in piArray are recognised; an equal
        // but distinct PluginIndicator, or the usage indicator, falls through to the exception.
        if (pi == piArray[AVAIL_INDEX]) {
            return MesColorFactory.getActualColors()[0];
        } else if (pi == piArray[EFF_USAGE_INDEX]) {
            Flavor flavor = MainConfig.getInstance().getActualFlavor();
            // Green is used unless the active flavor reports isEscondida or isColoso; in that case
            // palette entry 7 is returned whether or not isGoal is set.
            if (!flavor.isEscondida() && !flavor.isColoso()) {
                return Color.GREEN;
            } else if (isGoal) {
                return MesColorFactory.getActualColors()[7];
            } else {
                return MesColorFactory.getActualColors()[7];
            }
        } else if (pi == piArray[MTBF_INDEX]) {
            return MesColorFactory.getActualColors()[0];
        } else if (pi == piArray[MTTR_INDEX]) {
            Flavor flavor = MainConfig.getInstance().getActualFlavor();
            if (!flavor.isEscondida() && !flavor.isColoso()) {
                return Color.GREEN;
            } else {
                return MesColorFactory.getActualColors()[7];
            }
        } else {
            throw new RuntimeException("Indicadore desconocido: " + pi);
        }
    }

    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        if (pi == piArray[AVAIL_INDEX]) {
            return Keys.PLOT_SYMBOL_AVAIL;
        } else if (pi == piArray[EFF_USAGE_INDEX]) {
            return Keys.PLOT_SYMBOL_EFFECTIVE_USAGE;
        } else if (pi == piArray[MTBF_INDEX]) {
            return Keys.PLOT_SYMBOL_MTBF;
        } else if (pi == piArray[MTTR_INDEX]) {
            return Keys.PLOT_SYMBOL_MTTR;
        } else {
            throw new RuntimeException("Indicadore desconocido: " + pi);
        }
    }

    @Override
    public MesNumberAxis getAxis(int indIndex) {
        // Effective usage maps to axis 0 like availability; USAGE_INDEX (4) and any other value
        // throw.
        switch (indIndex) {
            case AVAIL_INDEX:
                return axis[0];
            case MTBF_INDEX:
                return axis[1];
            case MTTR_INDEX:
                return axis[2];
            case EFF_USAGE_INDEX:
                return axis[0]; //porcentual axis
            default:
                throw new RuntimeException("Indicadore desconocido: " + indIndex);
        }
    }

    @Override
    public MesNumberAxis[] getMesNumberAxis() {
        return axis;
    }

    @Override
    public String getMesAxisName(int axisIndex) {
        // Takes the same indicator indices as getAxis and returns that indicator's plot symbol
        // key, so index 3 names effective usage even though it shares axis 0.
        switch (axisIndex) {
            case AVAIL_INDEX:
                return Keys.PLOT_SYMBOL_AVAIL;
            case MTBF_INDEX:
                return Keys.PLOT_SYMBOL_MTBF;
            case MTTR_INDEX:
                return Keys.PLOT_SYMBOL_MTTR;
            case EFF_USAGE_INDEX:
                return Keys.PLOT_SYMBOL_EFFECTIVE_USAGE;
            default:
                throw new RuntimeException("Indicadore desconocido: " + axisIndex);
        }
    }

}
