/*
 * Pairs twelve historic indicators with plot colours in a fixed order and answers chart lookups
 * about them from one lazily created instance. The indicator array is built once with that
 * instance, and every lookup reads that same array, so position i names the same indicator in the
 * list, the array and the index lookup. Symbol and colour lookups cast the given indicator back to
 * AUUEPluginIndicator and read from it.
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

public class AUUEHistIndicatorsAntamina implements IContainerIndicators {

    public static AUUEHistIndicatorsAntamina instance;
    /**
     * Its runtime type is AUUEPluginIndicator[], so storing any other PluginIndicator into it
     * through the returned array throws ArrayStoreException. Entry 0 is Avail in red and entry 11
     * is Fpn in teal.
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
     * The first call creates and caches the instance, and later calls return that cached object
     * without rebuilding the indicators.
     */
    public static AUUEHistIndicatorsAntamina getInstance() {
        if (instance == null) {
            instance = new AUUEHistIndicatorsAntamina();
        }
        return instance;
    }

    private AUUEHistIndicatorsAntamina() {
    }

    /**
     * Arrays.asList wraps piArray without copying it, so set() writes through to the array, while
     * add or remove throw UnsupportedOperationException.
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
     * pi must be an AUUEPluginIndicator or the cast throws ClassCastException; a null pi gets
     * through the cast and then fails on the call.
     */
    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        AUUEPluginIndicator api = (AUUEPluginIndicator) pi;
        return api.getPlotSymbol();
    }

    /**
     * A goal series gets a darker version of the stored colour; for example, Color.red (255,0,0)
     * becomes (178,0,0).
     */
    @Override
    public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
        AUUEPluginIndicator api = (AUUEPluginIndicator) pi;
        return isGoal ? api.getColor().darker() : api.getColor();

    }

    /**
     * Valid indices are 0 to 11, and any other value throws ArrayIndexOutOfBoundsException.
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
