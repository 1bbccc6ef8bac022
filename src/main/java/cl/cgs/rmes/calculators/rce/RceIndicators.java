/*
 * Builds, once per process, a fixed set of seven plot indicators and three number axes for charts.
 * Each PluginIndicator gets a key, a display name and a historic indicator singleton, paired by
 * position in the constructor. The lookup methods map an indicator or an index to a plot color, an
 * axis, an axis name or a symbol. Only availability, MTBF, MTTR and effective usage have mappings;
 * every other indicator or index makes these methods throw RuntimeException.
 */
package cl.cgs.rmes.calculators.rce;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.DceTime;
import cl.cgs.rmes.historicCore.indicator.DdlTime;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCore.indicator.Mttr;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Conjunto de indicadores y sus ejes para graficar.
 * </p>
 */
public class RceIndicators implements IContainerIndicators{

    /**
     * Instancia unica de la clase.
     */
    public static RceIndicators instance;
    
    
    /**
     * Each constant is a position in piArray and in the array of historic indicators built in the
     * constructor, so both arrays must keep this order.
     */
    public final static int AVAIL_INDEX = 0;
    public final static int MTBF_INDEX = 1;
    public final static int MTTR_INDEX = 2;
    public final static int EFF_USAGE_INDEX = 3;
    public final static int USAGE_INDEX = 4;
    public final static int DCE_INDEX = 5;
    public final static int DDL_INDEX = 6;
    
    
    /**
     * Lazy singleton: the private constructor runs on the first call, and later calls return that
     * same object.
     */
    public static RceIndicators getInstance() {
        if (instance == null) {
            instance = new RceIndicators();
        }
        return instance;
    }
    
         
    /**
     * Three axes: index 0 is the percentage axis shared by availability and effective usage, index
     * 1 is for MTBF and index 2 is for MTTR.
     */
    private final MesNumberAxis [] axis;         
    /**
     * El orden en el arreglo es el orden de los indices *_INDEX.
     */
    private PluginIndicator[] piArray;

    private RceIndicators() {
        PluginIndicator availPluginIndicator = new PluginIndicator();
        PluginIndicator mtbfPluginIndicator = new PluginIndicator();
        PluginIndicator mttrPluginIndicator = new PluginIndicator();
        PluginIndicator effUsagePluginIndicator = new PluginIndicator();
        PluginIndicator usagePluginIndicator = new PluginIndicator();
        PluginIndicator exogenaPluginIndicator = new PluginIndicator();
        PluginIndicator detencionLineaPluginIndicator = new PluginIndicator();

        availPluginIndicator.setKey("mes.auuehist.avail");
        mtbfPluginIndicator.setKey("mes.statisticshist.mtbf");
        mttrPluginIndicator.setKey("mes.statisticshist.mttr");
        effUsagePluginIndicator.setKey("mes.auuehist.effUsage");
        usagePluginIndicator.setKey("mes.auuehist.usage");
        exogenaPluginIndicator.setKey("mes.auuehist.exogena");
        detencionLineaPluginIndicator.setKey("mes.auuehist.linea");

        availPluginIndicator.setName(Keys.Disponibilidad);
        mtbfPluginIndicator.setName(Keys.MTBF);
        mttrPluginIndicator.setName(Keys.MTTR);
        effUsagePluginIndicator.setName(Keys.Utilizacion_Efectiva);
        usagePluginIndicator.setName(Keys.Utilizacion);
        exogenaPluginIndicator.setName(Keys.DCE);
        detencionLineaPluginIndicator.setName(Keys.DDL);

        this.piArray = new PluginIndicator [] {
            availPluginIndicator,
            mtbfPluginIndicator,
            mttrPluginIndicator,
            effUsagePluginIndicator,
            usagePluginIndicator,
            exogenaPluginIndicator,
            detencionLineaPluginIndicator
        };
                   
        // The loop below pairs this array with piArray by position, so the two must line up; for
        // example, position 5 binds DceTime to the indicator named DCE.
        IIndicator[] iArray = new IIndicator[]{
            Avail.getInstance(),
            Mtbf.getInstance(),
            Mttr.getInstance(),
            EffectiveUsage.getInstance(),
            Usage.getInstance(),
            DceTime.getInstance(),
            DdlTime.getInstance()
        };
        
        
        for (int i = 0; i < piArray.length; i++) {
            PluginIndicator pi = piArray[i];
            pi.setIndicator(iArray[i]);
        }
        
        // Availability and effective usage are plotted on this one percentage axis, so both series
        // share its scale.
        MesNumberAxis avail_eff_usafe_axis = MesAxisFactory.createPorcentualAxis(0);
        MesNumberAxis mtbf_axis = MesAxisFactory.createDefaultAxis();
        MesNumberAxis mttr_axis = MesAxisFactory.createDefaultAxis();
        
        axis = new MesNumberAxis[]{
            avail_eff_usafe_axis,
            mtbf_axis,
            mttr_axis
            };
        
    }
    
    /**
     * Returns a new list on each call, so adding to it or removing from it leaves piArray
     * unchanged.
     */
    @Override
    @Deprecated
    public List<PluginIndicator> getOrderIndicators() {
        List<PluginIndicator>  list = new ArrayList<PluginIndicator>();
        for (PluginIndicator pi : piArray) {
            list.add(pi);
        }
        return list;
    }

    @Override
    public PluginIndicator[] getOrderIndicatorsArray() {
        // Returns the internal array itself, so replacing an element changes what the identity
        // checks in getPlotColor and getPlotSymbol compare against.
        return piArray;
    }

    @Override
    public PluginIndicator getPluginIndicator(int i) {
        // Valid indices are 0 to 6, as in the *_INDEX constants; any other value throws
        // ArrayIndexOutOfBoundsException.
        return piArray[i];
    }

    @Override
    public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
        // The blue is rebuilt on every call by converting RGB 24,45,102 to HSB and back.
        float[] hsbvals = {0, 0, 0};        
        Color.RGBtoHSB(24, 45, 102, hsbvals);    
        
        Color blue = Color.getHSBColor(hsbvals[0],hsbvals[1],hsbvals[2]);
        
        // Matches by identity (==), so only the exact instances held in piArray are recognised.
        // Availability and MTTR are orange, effective usage and MTBF are blue, and usage, DCE and
        // DDL throw.
        if(pi == piArray[0]){
            return Color.orange;
        }else if(pi == piArray[3]){
            return blue;
        }else if(pi == piArray[1]){
            return blue;
        }else if(pi == piArray[2]){
            return Color.orange;
        }else{
            throw new RuntimeException("Indicadore desconocido: " + pi);
        }
    }

    @Override
    public MesNumberAxis getAxis(int indIndex) {
        // Maps an indicator index to its axis. For example, EFF_USAGE_INDEX (3) returns axis[0],
        // the same axis as AVAIL_INDEX; indices 4 to 6 throw.
        if(indIndex == AVAIL_INDEX){
            return axis[0];
        }else if(indIndex == MTBF_INDEX){
            return axis[1];
        }else if(indIndex == MTTR_INDEX){
            return axis[2];
        }else if(indIndex == EFF_USAGE_INDEX){
            return axis[0];
        }else{
            throw new RuntimeException("Indicadore desconocido: " + indIndex);
        }
    }

    @Override
    public MesNumberAxis[] getMesNumberAxis() {
        // Returns the internal array, not a copy.
        return axis;
    }

    @Override
    public String getMesAxisName(int axisIndex) {
        // The argument is compared against the indicator constants, so 0 to 3 give the symbols of
        // availability, MTBF, MTTR and effective usage. Any other value throws.
        if(axisIndex == AVAIL_INDEX){
            return Keys.PLOT_SYMBOL_AVAIL;
        }else if(axisIndex == MTBF_INDEX){
            return Keys.PLOT_SYMBOL_MTBF;
        }else if(axisIndex == MTTR_INDEX){
            return Keys.PLOT_SYMBOL_MTTR;
        }else if(axisIndex == EFF_USAGE_INDEX){
            return Keys.PLOT_SYMBOL_EFFECTIVE_USAGE;
        }else{
            throw new RuntimeException("Indicadore desconocido: " + axisIndex);
        }
    }

    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        // Returns the same symbols as getMesAxisName, but chooses them by instance identity
        // instead of by index.
        if(pi == piArray[0]){
            return Keys.PLOT_SYMBOL_AVAIL;
        }else if(pi == piArray[3]){
            return Keys.PLOT_SYMBOL_EFFECTIVE_USAGE;
        }else if(pi == piArray[1]){
            return Keys.PLOT_SYMBOL_MTBF;
        }else if(pi == piArray[2]){
            return Keys.PLOT_SYMBOL_MTTR;
        }else{
            throw new RuntimeException("Indicadore desconocido: " + pi);
        }
    }
    
}
