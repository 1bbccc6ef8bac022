package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCore.indicator.Mtbs;
import cl.cgs.rmes.historicCore.indicator.Mtti;
import cl.cgs.rmes.historicCore.indicator.Mttr;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Esta clase implementa el {@code IContainerIndicators} para enlazar los
 * distintos calculos, ejes y colores a los indicadores que se ocuparan en
 * esta aproximacion al calculador.
 * * Singleton da un acceso unico a esta clase para todos los usos.
 * * Los History Mean Times son: MTBF, MTBS, MTTR, MTTI;
 * 
 * 
 */
public class MeanTimesHistIndicators implements IContainerIndicators{
    
    /**
     * Single shared instance; the index constants are public so callers can address piArray and
     * data positions directly.
     */
    private static MeanTimesHistIndicators instance;
    public static final int MTBF_INDEX = 0, MTBS_INDEX = 1;
    public static final int MTTR_INDEX = 2, MTTI_INDEX = 3;
    private MesNumberAxis[] axis;
    private PluginIndicator[] piArray;
    
    /**
     * Métodos estatico para singleton
     * @return instancia de <code>MeanTimesHistIndicators</code>
     */
    public static MeanTimesHistIndicators getInstance(){
        // Lazy creation without synchronization; two threads on first use may each construct one.
        if(instance == null)instance = new MeanTimesHistIndicators();
        return instance;
    }
    
    /**
     * Constructor que crea los <code>PluginIndicator</code>, los indicadores y los ejes para
     * graficar
     */
    private MeanTimesHistIndicators() {
        
        // 0 - Creación de los PluginIndicator
        PluginIndicator mtbf, mtbs, mttr, mtti; // Plugin indicators nuevos
        mtbf = new PluginIndicator();
        mtbs = new PluginIndicator();
        mttr = new PluginIndicator();
        mtti = new PluginIndicator();
        mtbf.setKey("mes.statisticshist.mtbf");
        mtbs.setKey("mes.statisticshist.mtbs");
        mttr.setKey("mes.statisticshist.mttr");
        mtti.setKey("mes.statisticshist.mtti");
        mtbf.setName( Keys.MTBF );
        mtbs.setName( Keys.MTBS );
        mttr.setName( Keys.MTTR );
        mtti.setName( Keys.MTTI );
        
        // 0 - Creación del OrderPluginIndicator
        piArray = new PluginIndicator[4];
        piArray[MTBF_INDEX] = mtbf; // 0 - MTBF
        piArray[MTBS_INDEX] = mtbs; // 1 - MTBS
        piArray[MTTR_INDEX] = mttr; // 2 - MTTR
        piArray[MTTI_INDEX] = mtti; // 3 - MTTI
        
        // 0 - Inyección de los IIndicadores
        IIndicator[] iArray = new IIndicator[4];
        iArray[MTBF_INDEX] = Mtbf.getInstance();
        iArray[MTBS_INDEX] = Mtbs.getInstance();
        iArray[MTTR_INDEX] = Mttr.getInstance();
        iArray[MTTI_INDEX] = Mtti.getInstance();
        // Relies on piArray and iArray using the same index constants, so each PluginIndicator
        // gets its matching calculator.
        for(int i = 0; i < piArray.length; i++){
            PluginIndicator pi = piArray[i];
            pi.setIndicator( iArray[i] );
        }
        
        // 0 - Generación de los Ejes para realizar la gráfica
        MesNumberAxis mtbf_mtbs_axis = MesAxisFactory.createDefaultAxis();
        MesNumberAxis mttr_mtti_axis = MesAxisFactory.createDefaultAxis();
        // Two axes: MTBF and MTBS share axis 0, MTTR and MTTI share axis 1, giving comparable
        // scales within each pair.
        axis = new MesNumberAxis[2];
        axis[0] = mtbf_mtbs_axis;
        axis[1] = mttr_mtti_axis;
    }
    
    /**
     * {@inheritDoc }
     * @return
     */
    @Deprecated
    @Override
    public List<PluginIndicator> getOrderIndicators() {
        // Builds a new list each call, so changing it does not alter piArray.
        List<PluginIndicator> list = new ArrayList<PluginIndicator>();
        for(PluginIndicator pi : piArray) list.add(pi);
        return list;
    }
    
    @Override
    public PluginIndicator[] getOrderIndicatorsArray() {
        // Returns the internal array itself; writing into it changes the singleton for every user.
        return piArray;
    }

    /**
     * {@inheritDoc }
     * @param i
     * @return
     */
    @Override
    public PluginIndicator getPluginIndicator(int i) {
        // Valid range is 0 to 3; anything else throws RuntimeException.
        if(0 <= i && i < piArray.length) return piArray[i];
        throw new RuntimeException("Indice fuera de rango: "+i);
    }

    /**
     * {@inheritDoc }
     * @param i
     * @return
     */
    @Override
    public MesNumberAxis getAxis(int i) {
        switch(i){
            case MTBF_INDEX: return axis[0];
            case MTBS_INDEX: return axis[0];
            case MTTR_INDEX: return axis[1];
            case MTTI_INDEX: return axis[1];
        }
        throw new RuntimeException("Indice fuera de rango: "+i);
    }
    
    /**
     * {@inheritDoc }
     * - No implementa isGoal
     * @param pi
     * @param isGoal
     * @return
     */
    @Override
    public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
        // Color depends only on the indicator; isGoal is ignored. Unknown indicators throw.
        if(pi.equals(piArray[MTBF_INDEX])) return Color.BLUE;
        if(pi.equals(piArray[MTBS_INDEX])) return Color.GREEN;
        if(pi.equals(piArray[MTTR_INDEX])) return Color.RED;
        if(pi.equals(piArray[MTTI_INDEX])) return Color.ORANGE;
        throw new RuntimeException("PluginIndicator fuera de rango: "+pi);
    }

    /**
     * {@inheritDoc }
     * @param pi
     * @return
     */
    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        // Symbols go through Keys.get, unlike the six-indicator variant which returns literal
        // text.
        if(pi.equals(piArray[MTBF_INDEX])) return Keys.get("(MTBF)");
        if(pi.equals(piArray[MTBS_INDEX])) return Keys.get("(MTBS)");
        if(pi.equals(piArray[MTTR_INDEX])) return Keys.get("(MTTR)");
        if(pi.equals(piArray[MTTI_INDEX])) return Keys.get("(MTTI)");
        throw new RuntimeException("PluginIndicator fuera de rango: "+pi);
    }
    
    /**
     * {@inheritDoc }
     * @return
     */
    @Override
    public MesNumberAxis[] getMesNumberAxis() {
        return axis;
    }
    
    /**
     * {@inheritDoc }
     * @param axisIndex
     * @return
     */
    @Override
    public String getMesAxisName(int axisIndex){
        // Takes an indicator index despite the parameter name, giving one name per indicator
        // rather than per axis; 0 to 3 only.
        switch(axisIndex){
            case MTBF_INDEX: return Utilities.getString("MTBF");
            case MTBS_INDEX: return Utilities.getString("MTBS");
            case MTTR_INDEX: return Utilities.getString("MTTR");
            case MTTI_INDEX: return Utilities.getString("MTTI");
        }
        throw new RuntimeException("Indice fuera de rango: "+axisIndex);
    }
}
