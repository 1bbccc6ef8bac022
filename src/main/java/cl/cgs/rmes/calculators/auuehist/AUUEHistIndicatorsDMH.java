/*
 * Maps twelve historic indicators to plot colours in a fixed order and serves the chart's
 * indicator, symbol and colour lookups from one lazily created instance. The indicator array is
 * created along with that instance and shared by all lookups. A position therefore refers to the
 * same entry whether it is read from the list, the array or getPluginIndicator.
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

public class AUUEHistIndicatorsDMH implements IContainerIndicators {

    public static AUUEHistIndicatorsDMH instance;
    /**
     * Because the runtime array type is AUUEPluginIndicator[], storing any other PluginIndicator
     * into it raises ArrayStoreException. Index 5 is TiempoPosible and index 9 is TiempoPPR.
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
     * Constructs the container on the first call and afterwards returns the cached one, so the
     * entries are not rebuilt.
     */
    public static AUUEHistIndicatorsDMH getInstance() {
        if (instance == null) {
            instance = new AUUEHistIndicatorsDMH();
        }
        return instance;
    }

    private AUUEHistIndicatorsDMH() {
    }

    /**
     * Backed directly by piArray with no copy, so the list cannot grow or shrink, and set()
     * changes the array.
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
     * Only AUUEPluginIndicator arguments pass the cast, and anything else throws
     * ClassCastException.
     */
    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        AUUEPluginIndicator api = (AUUEPluginIndicator) pi;
        return api.getPlotSymbol();
    }

    /**
     * Goal series get the darker shade; for example, Color.CYAN (0,255,255) becomes (0,178,178).
     */
    @Override
    public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
        AUUEPluginIndicator api = (AUUEPluginIndicator) pi;
        return isGoal ? api.getColor().darker() : api.getColor();

    }

    /**
     * Valid for 0 to 11: index 4 gives Performance, and any index above 11 throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public PluginIndicator getPluginIndicator(int i) {
        return piArray[i];
    }

    @Override
    public MesNumberAxis getAxis(int indIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MesNumberAxis[] getMesNumberAxis() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getMesAxisName(int axisIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
