/*
 * Lazily created single holder of three plugin indicators for nominal availability, usage and
 * effective usage, each bound to its historic indicator. Plot-symbol and colour lookups compare by
 * reference against fixed array slots, so only the exact instances held here are recognised and
 * anything else throws. The axis methods throw UnsupportedOperationException.
 */
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.AvailNominal;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsageNominal;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.UsageNominal;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class PercentualNominalIndicators implements IContainerIndicators {

    /**
     * These indexes name slots in piArray, so they must follow the order the constructor fills it
     * in.
     */
    private static final int AVAIL_PERCENTUAL_NOMINAL_INDEX = 0 ;
    private static final int USAGE_PERCENTUAL_NOMINAL_INDEX = 1 ;
    private static final int EFF_USAGE_PERCENTUAL_NOMINAL_INDEX = 2 ;
    private static PercentualNominalIndicators instance;

    public static PercentualNominalIndicators getInstance() {
        if(instance==null) {
            instance = new PercentualNominalIndicators();
        }
        return instance;
    }

    private PluginIndicator[] piArray;

    private PercentualNominalIndicators() {
        PluginIndicator avail_nominal   = new PluginIndicator();
        PluginIndicator usage_nominal   = new PluginIndicator();
        PluginIndicator eff_usage_nominal   = new PluginIndicator();
        avail_nominal.setKey("mes.nominalpercentualhist.avail");
        usage_nominal.setKey("mes.nominalpercentualhist.usage");
        eff_usage_nominal.setKey("mes.nominalpercentualhist.effUsage");
        avail_nominal.setName(Keys.Disponibilidad_Nominal);
        usage_nominal.setName(Keys.Utilizacion_Nominal);
        eff_usage_nominal.setName(Keys.Utilizacion_Efectiva_Nominal);
        // This order must match iArray below, because the loop pairs the two arrays by position.
        piArray=new PluginIndicator[]{avail_nominal ,usage_nominal ,eff_usage_nominal };
        IIndicator[] iArray =new IIndicator[]{
            AvailNominal.getInstance()
            ,UsageNominal.getInstance()
            ,EffectiveUsageNominal.getInstance()
        };

        // Pairs by index: slot 0 gets AvailNominal, slot 1 UsageNominal, slot 2
        // EffectiveUsageNominal.
        for (int i = 0; i < piArray.length; i++) {
            PluginIndicator pi = piArray[i];
            pi.setIndicator(iArray[i]);
        }
    }

    @Override
    public List<PluginIndicator> getOrderIndicators() {
        // A new list on each call, so adding to or removing from it leaves piArray untouched,
        // though the indicator objects are shared.
        List<PluginIndicator> list = new ArrayList<PluginIndicator>();
        for   (PluginIndicator pi : piArray) {
            list.add(pi);
        }
        return list;
    }

    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        // Reference identity, not equals: an indicator with the same key built elsewhere matches
        // no branch and reaches the exception.
        if (pi == piArray[AVAIL_PERCENTUAL_NOMINAL_INDEX]) {
            return Utilities.getString("(AN)") ;
        } else if (pi == piArray[USAGE_PERCENTUAL_NOMINAL_INDEX]) {
            return Utilities.getString("(UN)")  ;
        } else if (pi == piArray[EFF_USAGE_PERCENTUAL_NOMINAL_INDEX]) {
            return Utilities.getString("(UEN)") ;
        }
        throw new RuntimeException("Indicador desconocido: " + pi);
    }

    @Override
    public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
        // isGoal is ignored here, so goal and actual series get the same colour.
        if (pi == piArray[AVAIL_PERCENTUAL_NOMINAL_INDEX]) {
            return Color.red;
        } else if (pi == piArray[USAGE_PERCENTUAL_NOMINAL_INDEX]) {
            return Color.green;
        } else if (pi == piArray[EFF_USAGE_PERCENTUAL_NOMINAL_INDEX]) {
            return Color.BLUE;
        }
        throw new RuntimeException("Indicador desconocido: " + pi);
    }

    @Override
    public PluginIndicator getPluginIndicator(int i) {
        // The lower bound is index 0, so only 0 to 2 pass; for example 3 or -1 throws.
        if(AVAIL_PERCENTUAL_NOMINAL_INDEX<=i&&i<piArray.length){
            return piArray[i];
        }
        throw new RuntimeException("indice no soportado: " +i);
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

    /**
     * Returns the internal array itself, not a copy, so writing into it changes what every lookup
     * here sees.
     */
    @Override
    public PluginIndicator[] getOrderIndicatorsArray() {
        return piArray ;
    }

}
