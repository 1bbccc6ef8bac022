/*
 * Holds six fixed mean-time indicators for charting: each one is linked to its calculation, a
 * chart axis, a color, a symbol and an axis name. A lazy singleton builds the list once, and every
 * lookup uses the same index constants that match the list order. The list and axes are shared by
 * all callers. Lookups by index or indicator throw RuntimeException for anything outside the six.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCore.indicator.Mtbi;
import cl.cgs.rmes.historicCore.indicator.Mtbos;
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

public class MeanTimesHistElabraIndicators implements IContainerIndicators{

    private static MeanTimesHistElabraIndicators instance;
    /**
     * These constants must stay equal to each indicator's position in indList, since every lookup
     * reads the list by them.
     */
    private static final int MTBF_INDEX = 0, MTBS_INDEX = 1;
    private static final int MTTR_INDEX = 2, MTTI_INDEX = 3;
    private static final int MTBME_INDEX = 4, MTBOE_INDEX = 5;
    private List<PluginIndicator> indList;
    private MesNumberAxis[] axis;
    
    /**
     * The first call builds the instance and later calls return that same object.
     */
    public static MeanTimesHistElabraIndicators getInstance(){
        if(instance == null)instance = new MeanTimesHistElabraIndicators();
        return instance;
    }
    /**
     * Each indicator gets a resource key, a display name and its calculation instance before it is
     * added; the add order fixes the indices 0 to 5.
     */
    private MeanTimesHistElabraIndicators(){
        indList = new ArrayList<PluginIndicator>();
        PluginIndicator mtbf, mtbs, mttr, mtti, mtbi, mtboe;
        mtbf = new PluginIndicator();
        mtbs = new PluginIndicator();
        mttr = new PluginIndicator();
        mtti = new PluginIndicator();
        mtbi = new PluginIndicator();
        mtboe = new PluginIndicator();
        mtbf.setKey("mes.statisticshist.mtbf");
        mtbs.setKey("mes.statisticshist.mtbs");
        mttr.setKey("mes.statisticshist.mttr");
        mtti.setKey("mes.statisticshist.mtti");
        mtbi.setKey("mes.statisticshist.mtbi");
        mtboe.setKey("mes.statisticshist.mtboe");
        mtbf.setName(Keys.MTBF);
        mtbs.setName(Keys.MTBS);
        mttr.setName(Keys.MTTR);
        mtti.setName(Keys.MTTI);
        mtbi.setName(Keys.MTBME);
        mtboe.setName(Keys.MTBOE);
        mtbf.setIndicator(Mtbf.getInstance());
        mtbs.setIndicator(Mtbs.getInstance());
        mttr.setIndicator(Mttr.getInstance());
        mtti.setIndicator(Mtti.getInstance());
        mtbi.setIndicator(Mtbi.getInstance());
        mtboe.setIndicator(Mtbos.getInstance());
        indList.add(mtbf); // 0 - MTBF
        indList.add(mtbs); // 1 - MTBS
        indList.add(mttr); // 2 - MTTR
        indList.add(mtti); // 3 - MTTI
        indList.add(mtbi); // 4 - MTBME
        indList.add(mtboe); // 5 - MTBOE
        
        // Only three axes exist, and indicators share them in pairs so that mean times with
        // similar scales plot on one axis.
        MesNumberAxis mtbf_mtbs_axis = MesAxisFactory.createDefaultAxis();
        MesNumberAxis mttr_mtti_axis = MesAxisFactory.createDefaultAxis();
        MesNumberAxis mtbme_mtboe_mtbt_axis = MesAxisFactory.createDefaultAxis();
        axis = new MesNumberAxis[3];
        axis[0] = mtbf_mtbs_axis;
        axis[1] = mttr_mtti_axis;
        axis[2] = mtbme_mtboe_mtbt_axis;
    }
    
    @Deprecated
    @Override
    public List<PluginIndicator> getOrderIndicators() {
        return indList;
    }
    
    @Override
    public PluginIndicator[] getOrderIndicatorsArray() {
        // Builds a new array on each call, so changing it does not change the shared list.
        return indList.toArray(new PluginIndicator[0]);
    }

    @Override
    public PluginIndicator getPluginIndicator(int i) {
        // Each case returns the list entry at the same index, so the switch only serves to reject
        // indices outside 0 to 5.
        switch(i){
            case MTBF_INDEX: return indList.get(MTBF_INDEX);
            case MTBS_INDEX: return indList.get(MTBS_INDEX);
            case MTTR_INDEX: return indList.get(MTTR_INDEX);
            case MTTI_INDEX: return indList.get(MTTI_INDEX);
            case MTBME_INDEX: return indList.get(MTBME_INDEX);
            case MTBOE_INDEX: return indList.get(MTBOE_INDEX);
        }
        throw new RuntimeException("Indice fuera de rango: "+i);
    }

    @Override
    public MesNumberAxis getAxis(int i) {
        // Maps indicator index to its shared axis, for example index 3 gives axis[1] and index 5
        // gives axis[2].
        switch(i){
            case MTBF_INDEX: return axis[0];
            case MTBS_INDEX: return axis[0];
            case MTTR_INDEX: return axis[1];
            case MTTI_INDEX: return axis[1];
            case MTBME_INDEX: return axis[2];
            case MTBOE_INDEX: return axis[2];
        }
        throw new RuntimeException("Indice fuera de rango: "+i);
    }
    
    @Override
    public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
        // Matching uses equals against the stored indicators, so only the instances built here, or
        // ones equal to them, get a color.
        if(pi.equals(indList.get(MTBF_INDEX))) return Color.BLUE;
        if(pi.equals(indList.get(MTBS_INDEX))) return Color.GREEN;
        if(pi.equals(indList.get(MTTR_INDEX))) return Color.RED;
        if(pi.equals(indList.get(MTTI_INDEX))) return Color.ORANGE;
        if(pi.equals(indList.get(MTBME_INDEX))) return Color.YELLOW;
        if(pi.equals(indList.get(MTBOE_INDEX))) return Color.CYAN;
        throw new RuntimeException("PluginIndicator fuera de rango: "+pi);
    }

    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        // Unlike the color lookup, these symbols are fixed literals, not translated through a
        // resource key.
        if(pi.equals(indList.get(MTBF_INDEX))) return "(MTBF)";
        if(pi.equals(indList.get(MTBS_INDEX))) return "(MTBS)";
        if(pi.equals(indList.get(MTTR_INDEX))) return "(MTTR)";
        if(pi.equals(indList.get(MTTI_INDEX))) return "(MTTI)";
        if(pi.equals(indList.get(MTBME_INDEX))) return "(MTBME)";
        if(pi.equals(indList.get(MTBOE_INDEX))) return "(MTBOE)";
        throw new RuntimeException("PluginIndicator fuera de rango: "+pi);
    }
    
    @Override
    public MesNumberAxis[] getMesNumberAxis() {
        // Returns the internal array itself, so a caller that replaces an entry changes it for
        // every user of the singleton.
        return axis;
    }
    
    @Override
    public String getMesAxisName(int axisIndex){
        // Takes an indicator index from 0 to 5 and returns the localized short name of that
        // indicator.
        switch(axisIndex){
            case MTBF_INDEX: return Utilities.getString("MTBF");
            case MTBS_INDEX: return Utilities.getString("MTBS");
            case MTTR_INDEX: return Utilities.getString("MTTR");
            case MTTI_INDEX: return Utilities.getString("MTTI");
            case MTBME_INDEX: return Utilities.getString("MTBME");
            case MTBOE_INDEX: return Utilities.getString("MTBOE");
        }
        throw new RuntimeException("Indice fuera de rango: "+axisIndex);
    }
}
