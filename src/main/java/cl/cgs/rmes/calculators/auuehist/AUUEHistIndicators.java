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

/**
 * Static Indicators necesary for the auueHist Indicator
 */
public class AUUEHistIndicators implements IContainerIndicators {

    /**
     * Instance for singleton pattern
     */
    public static AUUEHistIndicators instance;
    // Indicators parameters
    /**
     * HISTORIC AVAIL index for barIndex
     */
    public final static int AVAIL_INDEX = 0;
    /**
     * HISTORIC USAGE index for barIndex
     */
    public final static int USAGE_INDEX = 1;
    /**
     * HISTORIC EFFECTIVE USAGE index for barIndex
     */
    public final static int EFF_USAGE_INDEX = 2;
    /**
     * HISTORIC COEFICENTE DE MARCHA index for barIndex
     */
    public final static int COEFICIENTE_MARCHA_INDEX = 3;
    /**
     * HISTORIC PERFORMANCE index for barIndex
     */
    public final static int PERFORMANCE_INDEX = 4;
    /**
     * HISTORIC AVAIL MECANICA index for barIndex
     */
    public final static int AVAIL_MECANICA_INDEX = 5;
    /**
     * HISTORIC AVAIL FISICA index for barIndex
     */
    public final static int AVAIL_FISICA_INDEX = 6;
    /**
     * HISTORIC FACTOR UTILIZACION index for barIndex
     */
    public final static int FACTOR_UTILIZACION_INDEX = 7;
    /**
     * HISTORIC UTILIZACION OPERATIVA index for barIndex
     */
    public final static int UTILIZACION_OPERATIVA_INDEX = 8;
    // Array with all PluginIndicators
    private PluginIndicator[] piArray;

    /**
     * @return instance of
     * {@link cl.cgs.rmes.calculators.auuehist.AUUEHistIndicators}
     */
    public static AUUEHistIndicators getInstance() {
        // Lazy creation without synchronization; two threads calling at once can each build an
        // instance.
        if (instance == null) {
            instance = new AUUEHistIndicators();
        }
        return instance;
    }

    private AUUEHistIndicators() {
        String key = "mes.auuehist";
        // Array order defines the index constants above: position 0 is AVAIL_INDEX, up to 8 for
        // UTILIZACION_OPERATIVA_INDEX. Inserting or reordering entries shifts those indices and
        // getPluginIndicator results.
        piArray = new AUUEPluginIndicator[]{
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
            new AUUEPluginIndicator(Fpn.getInstance(), MesColorFactory.TEAL)
        };
    }

    /**
     * @return list of {@link cl.cgs.rmes.plugins.calculator.PluginIndicator}
     */
    @Override
    public List<PluginIndicator> getOrderIndicators() {
        // The list is backed by piArray, so a set on it changes the singleton's array; its size is
        // fixed.
        return Arrays.asList(piArray);
    }

    /**
     * @return array of {@link cl.cgs.rmes.plugins.calculator.PluginIndicator}
     */
    @Override
    public PluginIndicator[] getOrderIndicatorsArray() {
        // Returns the internal array itself, shared by every caller of the singleton.
        return piArray;
    }

    /**
     * @param pi {@link cl.cgs.rmes.plugins.calculator.PluginIndicator}
     * @return {@link java.lang.String} plot symbol
     */
    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        // Throws ClassCastException if pi was not built by this container.
        AUUEPluginIndicator api = (AUUEPluginIndicator) pi;
        return api.getPlotSymbol();
    }

    /**
     * @param pi {@link cl.cgs.rmes.plugins.calculator.PluginIndicator}
     * @param isGoal if it is a goal bar.
     * @return {@link java.awt.Color} plot color
     */
    @Override
    public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
        AUUEPluginIndicator api = (AUUEPluginIndicator) pi;
        // Goal bars use a darker shade of the indicator's colour so they stand apart from the
        // measured bar.
        return (isGoal ? api.getColor().darker() : api.getColor());
    }

    /**
     * @param i index
     * @return {@link cl.cgs.rmes.plugins.calculator.PluginIndicator} asociated
     */
    @Override
    public PluginIndicator getPluginIndicator(int i) {
        // Throws ArrayIndexOutOfBoundsException outside 0 to 15.
        return piArray[ i];
    }

    @Override
    public MesNumberAxis getAxis(int indIndex) {
        // Axis methods throw, so callers of this container must not ask it for axes.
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
