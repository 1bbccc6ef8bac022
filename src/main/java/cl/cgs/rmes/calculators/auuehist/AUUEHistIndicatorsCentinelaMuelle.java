/*
 * Supplies twelve historic indicators with their plot colours in a fixed order from one lazily
 * created instance. The private constructor fills the array, and the field is typed
 * AUUEPluginIndicator[], so the casts only concern the arguments that callers pass in. The ordered
 * list is a fresh copy on every call, while the array and index lookups hand out the shared array.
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
import java.util.ArrayList;
import java.util.List;

public class AUUEHistIndicatorsCentinelaMuelle implements IContainerIndicators {

    public static AUUEHistIndicatorsCentinelaMuelle instance;
    /**
     * Stays null until the constructor runs; after that, position 0 holds Avail and position 11
     * holds Fpn.
     */
    private AUUEPluginIndicator[] piArray;

    /**
     * Builds the container on the first call and returns the cached object after that.
     */
    public static AUUEHistIndicatorsCentinelaMuelle getInstance() {
        if (instance == null) {
            instance = new AUUEHistIndicatorsCentinelaMuelle();
        }
        return instance;
    }

    /**
     * Each indicator's getInstance() is called here once per container, in the order the entries
     * are listed.
     */
    private AUUEHistIndicatorsCentinelaMuelle() {
        String key = "mes.auuehist";
        piArray = new AUUEPluginIndicator[]{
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

    }

    /**
     * Copies the entries into a new ArrayList on each call, so callers may add, remove or reorder
     * items without touching piArray.
     */
    @Override
    public List<PluginIndicator> getOrderIndicators() {
        List<PluginIndicator> list = new ArrayList<PluginIndicator>();
        for (PluginIndicator pi : piArray) {
            list.add(pi);
        }
        return list;
    }

    /**
     * Unlike getOrderIndicators, this returns the shared array itself, so writes into it change
     * what every later lookup sees.
     */
    @Override
    public PluginIndicator[] getOrderIndicatorsArray() {
        return piArray;
    }

    /**
     * Throws ClassCastException for any indicator that was not created as an AUUEPluginIndicator.
     */
    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        AUUEPluginIndicator api = (AUUEPluginIndicator) pi;
        return api.getPlotSymbol();
    }

    /**
     * With isGoal true the stored colour is darkened; for example, Color.blue (0,0,255) becomes
     * (0,0,178).
     */
    @Override
    public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
        AUUEPluginIndicator api = (AUUEPluginIndicator) pi;
        return isGoal ? api.getColor().darker() : api.getColor();

    }

    /**
     * The index must be 0 to 11, matching the twelve entries built in the constructor.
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
