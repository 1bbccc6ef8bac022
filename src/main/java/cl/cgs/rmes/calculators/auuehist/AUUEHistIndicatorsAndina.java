/*
 * Lazily created singleton holding twelve plugin indicators, each paired with its plot colour, for
 * the AUUE historic calculation. Compared with AUUEHistIndicators, it lacks the mechanical and
 * physical availability, utilisation factor and operational utilisation indicators, so from
 * position 5 onward the positions differ from that class's index constants. Since it includes both
 * Oee and Fpn, the calculator's OEE/FPN pass runs when this container is used. Plot symbol and
 * colour lookups cast each indicator to AUUEPluginIndicator.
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

/**
 * Static Indicators necesary for the auueHist Indicator
 */
public class AUUEHistIndicatorsAndina implements IContainerIndicators {

    /**
     * Instance for singleton pattern
     */
    public static AUUEHistIndicatorsAndina instance;
    
    /**
     * Array order defines indicator order for callers. Elements are AUUEPluginIndicator, which the
     * casts in getPlotSymbol and getPlotColor rely on.
     */
    private PluginIndicator[] piArray;

    /**
     * @return instance of
     * {@link cl.cgs.rmes.calculators.auuehist.AUUEHistIndicatorsAndina}
     */
    public static AUUEHistIndicatorsAndina getInstance() {
        // Built on the first call; later calls return the same object.
        if (instance == null) {
            instance = new AUUEHistIndicatorsAndina();
        }
        return instance;
    }

    private AUUEHistIndicatorsAndina() {
        String key = "mes.auuehist";
        // Positions 0 to 4 match AUUEHistIndicators, but position 5 here is TiempoPosible, whereas
        // there it is AvailMecanica.
        piArray = new AUUEPluginIndicator[]{
            new AUUEPluginIndicator(Avail.getInstance(), Color.red),                             
            new AUUEPluginIndicator(Usage.getInstance(), Color.green),                              
            new AUUEPluginIndicator(EffectiveUsage.getInstance(), Color.blue),                            
            new AUUEPluginIndicator(CoeficienteDeMarcha.getInstance(), Color.CYAN),                      
            new AUUEPluginIndicator(Performance.getInstance(), Color.MAGENTA),                   
            new AUUEPluginIndicator(TiempoPosible.getInstance(),MesColorFactory.AQUA),                  
            new AUUEPluginIndicator(TiempoDisponible.getInstance(), MesColorFactory.BLACK),             
            new AUUEPluginIndicator(TiempoOperativo.getInstance(), MesColorFactory.BROWN),              
            new AUUEPluginIndicator(TiempoUtilizado.getInstance(), MesColorFactory.GREEN),              
            new AUUEPluginIndicator(TiempoPPR.getInstance(), MesColorFactory.PURPLE),                   
            new AUUEPluginIndicator(Oee.getInstance(), MesColorFactory.PUMICETINT60),                    
            new AUUEPluginIndicator(Fpn.getInstance(),  MesColorFactory.TEAL)
        };


    }

    /**
     * @return list of {@link cl.cgs.rmes.plugins.calculator.PluginIndicator}
     */
    @Override
    public List<PluginIndicator> getOrderIndicators() {
        // Arrays.asList gives a fixed-size view backed by piArray: set writes through to the
        // array, and add or remove throws UnsupportedOperationException.
        return Arrays.asList(piArray);

    }

    /**
     * @return array of {@link cl.cgs.rmes.plugins.calculator.PluginIndicator}
     */
    @Override
    public PluginIndicator[] getOrderIndicatorsArray() {
        // Returns the internal array itself, so changes by a caller alter the singleton for
        // everyone.
        return piArray;
    }

    /**
     * @param pi {@link cl.cgs.rmes.plugins.calculator.PluginIndicator}
     * @return {@link java.lang.String} plot symbol
     */
    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        // A ClassCastException follows if pi is not an AUUEPluginIndicator.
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
        // Goal bars use Color.darker, which scales each channel by 0.7; for example Color.red
        // (255,0,0) becomes (178,0,0).
        return (isGoal ? api.getColor().darker() : api.getColor());
    }

    /**
     * @param i index
     * @return {@link cl.cgs.rmes.plugins.calculator.PluginIndicator} asociated
     */
    @Override
    public PluginIndicator getPluginIndicator(int i) {
        // Valid indices are 0 to 11; for example 10 yields Oee and 11 yields Fpn, while 12 throws
        // ArrayIndexOutOfBoundsException.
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
