/*
 * Builds three report indicators for every mean-time category (mtb, mtt and count) and stores them
 * in parallel arrays indexed by the category's ordinal. Each indicator is tagged with a "style"
 * and a "categoryIndex". Lookups therefore work both ways: from a category to its indicator
 * through the arrays, and from an indicator back to its category or its sibling count indicator
 * through the tags.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.historicCore.indicator.manager.CategoryCountIndicator;
import cl.cgs.rmes.historicCore.indicator.manager.IndicatorsManager;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.ArrayList;
import java.util.List;

public class MTHKpiManager {

    /**
     * Each array has a fixed nine slots, and the constructor writes one slot per category
     * constant, so the category count must stay within nine.
     */
    private PluginIndicator[] mtbArray = new PluginIndicator[9];
    private PluginIndicator[] mttArray = new PluginIndicator[9];
    private PluginIndicator[] countArray = new PluginIndicator[9];

    public MTHKpiManager() {

        int i;
        PluginIndicator pi;
        i = 0;
        // values() returns constants in declaration order, so the counter i equals each constant's
        // ordinal, which is what lets the getters index by ordinal().
        for (MeanTimesCategory category : MeanTimesCategory.values()) {

            pi = new PluginIndicator("MT_" + category.getMtbSymbol(),
                        category.getMtbSymbol(),
                        IndicatorsManager.instance.getMtbIndicator(category)
            );
            pi.put("style", "mtb");
            pi.put("categoryIndex", i);
            mtbArray[i] = pi;

            pi = new PluginIndicator("MT_" + category.getMttSymbol(),
                        category.getMttSymbol(),
                        IndicatorsManager.instance.getMttIndicator(category)
            );
            pi.put("style", "mtt");
            pi.put("categoryIndex", i);
            mttArray[i] = pi;

            pi = new PluginIndicator("MT_" + category.getCountSymbol(),
                        category.getCountSymbol(),
                        new CategoryCountIndicator(category)
            );
            pi.put("style", "count");
            pi.put("categoryIndex", i);
            countArray[i] = pi;

            i++;
        }      
       
    }

    public PluginIndicator getMtbKpi(MeanTimesCategory category) {
        return mtbArray[category.ordinal()];
    }

    public PluginIndicator getMttKpi(MeanTimesCategory category) {
        return mttArray[category.ordinal()];
    }
    
    public PluginIndicator getCountKpi(MeanTimesCategory category) {
        return countArray[category.ordinal()];
    }

    /**
     * Reads back the index the constructor stored; for an indicator built for the second category
     * this is 1, giving values()[1].
     */
    public MeanTimesCategory getCategory(PluginIndicator kpi) {
        int categoryIndex = (Integer)kpi.get("categoryIndex");
        return MeanTimesCategory.values()[categoryIndex];
    }

    /**
     * Maps any of a category's three indicators to that category's count indicator.
     */
    public PluginIndicator getCountKpi(PluginIndicator kpi) {
        
        MeanTimesCategory category = getCategory(kpi);
        return getCountKpi(category);
    }

    /**
     * Adds three entries per category, grouped by category: the first category's mtb, mtt and
     * count, then the next category's.
     */
    public List<PluginIndicator> createAllReportKpis() {
        
        List<PluginIndicator> list = new ArrayList<>();
        
        int n = MeanTimesCategory.values().length;
        for ( int i=0;i<n;i++) {
            list.add(mtbArray[i]);
            list.add(mttArray[i]);
            list.add(countArray[i]);
        }        
        
        return list;
    }
    
    public boolean isMtb(PluginIndicator kpi) {
        String style = (String)kpi.get("style");
        return style.compareTo("mtb") == 0;
    }
    
}
