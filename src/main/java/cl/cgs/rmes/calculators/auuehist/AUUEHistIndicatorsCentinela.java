/*
 * Keeps the same twelve indicator and colour pairs as the other AUUE history containers, in the
 * same order, behind one lazily created instance. The array is built with that instance and then
 * shared by every lookup, so an index picks the same entry in the list, the array and
 * getPluginIndicator. Symbol and colour come from the AUUEPluginIndicator the caller passes in,
 * and the three axis lookups return null.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.CoeficienteDeMarcha;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.Fpn;
import cl.cgs.rmes.historicCore.indicator.Oee;
import cl.cgs.rmes.historicCore.indicator.Performance;
import cl.cgs.rmes.historicCore.indicator.TiempoDisponible;
import cl.cgs.rmes.historicCore.indicator.TiempoOperativo;
import cl.cgs.rmes.historicCore.indicator.TiempoPPR;
import cl.cgs.rmes.historicCore.indicator.TiempoPosible;
import cl.cgs.rmes.historicCore.indicator.TiempoUtilizado;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

public class AUUEHistIndicatorsCentinela implements IContainerIndicators {

    public static AUUEHistIndicatorsCentinela instance;
    /**
     * It is declared as PluginIndicator[] but created as AUUEPluginIndicator[], so any other
     * indicator type stored into it throws ArrayStoreException.
     */
    private PluginIndicator[] piArray = new AUUEPluginIndicator[]{
        new AUUEPluginIndicator(Avail.getInstance(), Color.red),
        new AUUEPluginIndicator(Usage.getInstance(), Color.green),
        new AUUEPluginIndicator(EffectiveUsage.getInstance(), Color.blue),
        new AUUEPluginIndicator(CoeficienteDeMarcha.getInstance(), Color.CYAN),
        new AUUEPluginIndicator(Performance.getInstance(), Color.MAGENTA),
        new AUUEPluginIndicator(TiempoPosible.getInstance(), MesColorFactory.AQUA),
        new AUUEPluginIndicator(TiempoDisponible.getInstance(), MesColorFactory.BLACK),
        new AUUEPluginIndicator(TiempoOperativo.getInstance(), MesColorFactory.BROWN),
        new AUUEPluginIndicator(TiempoUtilizado.getInstance(), MesColorFactory.GREEN),
        new AUUEPluginIndicator(TiempoPPR.getInstance(), MesColorFactory.PURPLE),
        new AUUEPluginIndicator(Oee.getInstance(), MesColorFactory.PUMICETINT60),
        new AUUEPluginIndicator(Fpn.getInstance(), MesColorFactory.TEAL),};

    /**
     * Creates the instance on first use and returns the cached one afterwards, so the indicator
     * singletons are not fetched again on later calls.
     */
    public static AUUEHistIndicatorsCentinela getInstance() {
        if (instance == null) {
            instance = new AUUEHistIndicatorsCentinela();
        }
        return instance;
    }

    private AUUEHistIndicatorsCentinela() {
    }

    /**
     * Returns a fixed-size view over piArray rather than a copy, so set() changes the array
     * itself.
     */
    @Override
    public List<PluginIndicator> getOrderIndicators() {
        return Arrays.asList(piArray);
    }

    @Override
    public PluginIndicator[] getOrderIndicatorsArray() {
        return piArray;
    }

    /**
     * A pi of any other PluginIndicator type fails the cast with ClassCastException.
     */
    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        AUUEPluginIndicator api = (AUUEPluginIndicator) pi;
        return api.getPlotSymbol();
    }

    /**
     * Goal lines reuse the indicator's colour one shade darker; for example, Color.green (0,255,0)
     * gives (0,178,0).
     */
    @Override
    public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
        AUUEPluginIndicator api = (AUUEPluginIndicator) pi;
        return isGoal ? api.getColor().darker() : api.getColor();

    }

    /**
     * Accepts 0 to 11; outside that range the array access throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public PluginIndicator getPluginIndicator(int i) {
        return piArray[i];
    }

    @Override
    public MesNumberAxis getAxis(int indIndex) {
        return null;
    }

    @Override
    public MesNumberAxis[] getMesNumberAxis() {
        return null;
    }

    @Override
    public String getMesAxisName(int axisIndex) {
        return null;
    }
}
