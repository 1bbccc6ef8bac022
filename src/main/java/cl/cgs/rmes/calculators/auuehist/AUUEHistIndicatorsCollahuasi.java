/*
 * Pairs sixteen historic indicators with plot colours in a fixed order and answers chart lookups
 * about them from one lazily created instance. Its set extends the twelve used by the other AUUE
 * history containers with four more at positions 5 to 8, right after Performance. This pushes
 * TiempoPosible through Fpn to positions 9 to 15. The array is built with the instance and shared,
 * so an index names the same entry in the list, the array and getPluginIndicator.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.AvailFisica;
import cl.cgs.rmes.historicCore.indicator.AvailMecanica;
import cl.cgs.rmes.historicCore.indicator.CoeficienteDeMarcha;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.FactorDeUtilizacion;
import cl.cgs.rmes.historicCore.indicator.Fpn;
import cl.cgs.rmes.historicCore.indicator.Oee;
import cl.cgs.rmes.historicCore.indicator.Performance;
import cl.cgs.rmes.historicCore.indicator.TiempoDisponible;
import cl.cgs.rmes.historicCore.indicator.TiempoOperativo;
import cl.cgs.rmes.historicCore.indicator.TiempoPPR;
import cl.cgs.rmes.historicCore.indicator.TiempoPosible;
import cl.cgs.rmes.historicCore.indicator.TiempoUtilizado;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.historicCore.indicator.UtilizacionOperativa;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

public class AUUEHistIndicatorsCollahuasi implements IContainerIndicators {

    public static AUUEHistIndicatorsCollahuasi instance;
    /**
     * Created as AUUEPluginIndicator[], so writing a different PluginIndicator type into it
     * through getOrderIndicatorsArray throws ArrayStoreException.
     */
    private PluginIndicator[] piArray = new AUUEPluginIndicator[]{
        new AUUEPluginIndicator(Avail.getInstance(), Color.red),
        new AUUEPluginIndicator(Usage.getInstance(), Color.green),
        new AUUEPluginIndicator(EffectiveUsage.getInstance(), Color.blue),
        new AUUEPluginIndicator(CoeficienteDeMarcha.getInstance(), Color.CYAN),
        new AUUEPluginIndicator(Performance.getInstance(), Color.MAGENTA),
        new AUUEPluginIndicator(AvailMecanica.getInstance(), Color.ORANGE),
        new AUUEPluginIndicator(AvailFisica.getInstance(), Color.PINK),
        new AUUEPluginIndicator(FactorDeUtilizacion.getInstance(), MesColorFactory.AZURITE),
        new AUUEPluginIndicator(UtilizacionOperativa.getInstance(), MesColorFactory.GOLD),
        new AUUEPluginIndicator(TiempoPosible.getInstance(), MesColorFactory.AQUA),
        new AUUEPluginIndicator(TiempoDisponible.getInstance(), MesColorFactory.BLACK),
        new AUUEPluginIndicator(TiempoOperativo.getInstance(), MesColorFactory.BROWN),
        new AUUEPluginIndicator(TiempoUtilizado.getInstance(), MesColorFactory.GREEN),
        new AUUEPluginIndicator(TiempoPPR.getInstance(), MesColorFactory.PURPLE),
        new AUUEPluginIndicator(Oee.getInstance(), MesColorFactory.PUMICETINT60),
        new AUUEPluginIndicator(Fpn.getInstance(), MesColorFactory.TEAL),};

    /**
     * The first call builds the container and its sixteen entries, and later calls return that
     * cached object.
     */
    public static AUUEHistIndicatorsCollahuasi getInstance() {
        if (instance == null) {
            instance = new AUUEHistIndicatorsCollahuasi();
        }
        return instance;
    }

    private AUUEHistIndicatorsCollahuasi() {
    }

    /**
     * The list is a fixed-size view backed by piArray: set() writes through to the array, while
     * add and remove throw UnsupportedOperationException.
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
     * A null pi survives the cast but fails with NullPointerException on the call, and other
     * indicator types throw ClassCastException.
     */
    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        AUUEPluginIndicator api = (AUUEPluginIndicator) pi;
        return api.getPlotSymbol();
    }

    /**
     * For goal series the colour is darkened; for example, Color.ORANGE (255,200,0) becomes
     * (178,140,0).
     */
    @Override
    public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
        AUUEPluginIndicator api = (AUUEPluginIndicator) pi;
        return isGoal ? api.getColor().darker() : api.getColor();

    }

    /**
     * Accepts 0 to 15 here, four more than the other containers; index 5 is AvailMecanica and
     * index 8 is UtilizacionOperativa.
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
