/*
 * Defines the 36 shared indicator objects of the Pareto calculation and the fixed order in which
 * they are exposed. Each indicator carries a key, "hours" or "count", and a localized name looked
 * up from its abbreviation, both set once by the static initializer when the class is first
 * loaded. getOrderIndicators returns a fresh list of these same instances whose positions are the
 * indexes ParetoCalculator writes to, so list order, not declaration order, is what the
 * calculation depends on.
 */
package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ParetoIndicators {

    /**
     * Hours indicators of the first group; each has a count twin below with the same name, told
     * apart only by its key.
     */
    public static final PluginIndicator HOURS_MCI = new PluginIndicator();
    public static final PluginIndicator HOURS_MCM = new PluginIndicator();
    public static final PluginIndicator HOURS_MCE = new PluginIndicator();
    public static final PluginIndicator HOURS_MCCTRL = new PluginIndicator();
    public static final PluginIndicator HOURS_MCL = new PluginIndicator();
    public static final PluginIndicator HOURS_MCH = new PluginIndicator();
    public static final PluginIndicator HOURS_MCV = new PluginIndicator();
    public static final PluginIndicator HOURS_MCR = new PluginIndicator();
    public static final PluginIndicator HOURS_DO = new PluginIndicator();
    public static final PluginIndicator HOURS_MP = new PluginIndicator();
    public static final PluginIndicator HOURS_DCE = new PluginIndicator();
    public static final PluginIndicator HOURS_DONP = new PluginIndicator();
    public static final PluginIndicator HOURS_DDL = new PluginIndicator();
    public static final PluginIndicator COUNT_MCI = new PluginIndicator();
    public static final PluginIndicator COUNT_MCM = new PluginIndicator();
    public static final PluginIndicator COUNT_MCE = new PluginIndicator();
    public static final PluginIndicator COUNT_MCCTRL = new PluginIndicator();
    public static final PluginIndicator COUNT_MCL = new PluginIndicator();
    public static final PluginIndicator COUNT_MCH = new PluginIndicator();
    public static final PluginIndicator COUNT_MCV = new PluginIndicator();
    public static final PluginIndicator COUNT_MCR = new PluginIndicator();
    public static final PluginIndicator COUNT_DO = new PluginIndicator();
    public static final PluginIndicator COUNT_MP = new PluginIndicator();
    public static final PluginIndicator COUNT_DCE = new PluginIndicator();
    public static final PluginIndicator COUNT_DONP = new PluginIndicator();
    public static final PluginIndicator COUNT_DDL = new PluginIndicator();

    /**
     * Five later indicators, declared counts first but exposed hours first, at positions 26 to 30,
     * with counts at 31 to 35.
     */
    public static final PluginIndicator COUNT_MCRF = new PluginIndicator();
    public static final PluginIndicator COUNT_MCG = new PluginIndicator();
    public static final PluginIndicator COUNT_MPO = new PluginIndicator();
    public static final PluginIndicator COUNT_CP = new PluginIndicator();
    public static final PluginIndicator COUNT_PPP = new PluginIndicator();

    public static final PluginIndicator HOURS_MCRF = new PluginIndicator();
    public static final PluginIndicator HOURS_MCG = new PluginIndicator();
    public static final PluginIndicator HOURS_MPO = new PluginIndicator();
    public static final PluginIndicator HOURS_CP = new PluginIndicator();
    public static final PluginIndicator HOURS_PPP = new PluginIndicator();

    static {

        // Runs after all the field initializers above, since static initialization follows textual
        // order, so every field is already non-null here; the key separates the hours family from
        // the count family.
        HOURS_MCI.setKey("hours");
        HOURS_MCM.setKey("hours");
        HOURS_MCE.setKey("hours");
        HOURS_MCCTRL.setKey("hours");
        HOURS_MCL.setKey("hours");
        HOURS_MCH.setKey("hours");
        HOURS_MCV.setKey("hours");
        HOURS_MCR.setKey("hours");
        HOURS_DO.setKey("hours");
        HOURS_MP.setKey("hours");
        HOURS_DCE.setKey("hours");
        HOURS_DONP.setKey("hours");
        HOURS_DDL.setKey("hours");

        // Counts get the key count for the same thirteen abbreviations, so name and key together
        // identify an indicator.
        COUNT_MCI.setKey("count");
        COUNT_MCM.setKey("count");
        COUNT_MCE.setKey("count");
        COUNT_MCCTRL.setKey("count");
        COUNT_MCL.setKey("count");
        COUNT_MCH.setKey("count");
        COUNT_MCV.setKey("count");
        COUNT_MCR.setKey("count");
        COUNT_DO.setKey("count");
        COUNT_MP.setKey("count");
        COUNT_DCE.setKey("count");
        COUNT_DONP.setKey("count");
        COUNT_DDL.setKey("count");

        HOURS_MCRF.setKey("hours");
        HOURS_MCG.setKey("hours");
        HOURS_MPO.setKey("hours");
        HOURS_CP.setKey("hours");
        HOURS_PPP.setKey("hours");

        COUNT_MCRF.setKey("count");
        COUNT_MCG.setKey("count");
        COUNT_MPO.setKey("count");
        COUNT_CP.setKey("count");
        COUNT_PPP.setKey("count");

        // Names come from Utilities.getString on the abbreviation, so the hours and count
        // indicators of one abbreviation show the same label, e.g. HOURS_MCRF and COUNT_MCRF both
        // get the string for MCRF.
        HOURS_MCRF.setName(Utilities.getString("MCRF"));
        HOURS_MCG.setName(Utilities.getString("MCG"));
        HOURS_MPO.setName(Utilities.getString("MPO"));
        HOURS_CP.setName(Utilities.getString("CP"));
        HOURS_PPP.setName(Utilities.getString("PPP"));

        COUNT_MCRF.setName(Utilities.getString("MCRF"));
        COUNT_MCG.setName(Utilities.getString("MCG"));
        COUNT_MPO.setName(Utilities.getString("MPO"));
        COUNT_CP.setName(Utilities.getString("CP"));
        COUNT_PPP.setName(Utilities.getString("PPP"));

        HOURS_MCI.setName(Utilities.getString("MCI"));
        HOURS_MCM.setName(Utilities.getString("MCM"));
        HOURS_MCE.setName(Utilities.getString("MCE"));
        HOURS_MCCTRL.setName(Utilities.getString("MCCTRL"));
        HOURS_MCL.setName(Utilities.getString("MCL"));
        HOURS_MCH.setName(Utilities.getString("MCH"));
        HOURS_MCV.setName(Utilities.getString("MCV"));
        HOURS_MCR.setName(Utilities.getString("MCR"));
        // The order of these name assignments has no effect; only the list in getOrderIndicators
        // fixes positions.
        HOURS_MP.setName(Utilities.getString("MP"));
        HOURS_DO.setName(Utilities.getString("DO"));
        HOURS_DCE.setName(Utilities.getString("DCE"));
        HOURS_DONP.setName(Utilities.getString("DONP"));
        HOURS_DDL.setName(Utilities.getString("DDL"));

        COUNT_MCI.setName(Utilities.getString("MCI"));
        COUNT_MCM.setName(Utilities.getString("MCM"));
        COUNT_MCE.setName(Utilities.getString("MCE"));
        COUNT_MCCTRL.setName(Utilities.getString("MCCTRL"));
        COUNT_MCL.setName(Utilities.getString("MCL"));
        COUNT_MCH.setName(Utilities.getString("MCH"));
        COUNT_MCV.setName(Utilities.getString("MCV"));
        COUNT_MCR.setName(Utilities.getString("MCR"));
        COUNT_DO.setName(Utilities.getString("DO"));
        COUNT_MP.setName(Utilities.getString("MP"));
        COUNT_DCE.setName(Utilities.getString("DCE"));
        COUNT_DONP.setName(Utilities.getString("DONP"));
        COUNT_DDL.setName(Utilities.getString("DDL"));
    }

    /**
     * Builds a new ArrayList on each call, so callers may reorder or extend their list without
     * affecting others, yet the elements are the shared static instances and a change to an
     * indicator's key or name is seen by every holder.
     */
    public static List<PluginIndicator> getOrderIndicators() {
        List<PluginIndicator> orderIndicators = new ArrayList<PluginIndicator>();

        // Positions 0 to 12 hold hours for the first thirteen abbreviations, with MP at 8 before
        // DO at 9 even though HOURS_DO is declared first.
        orderIndicators.add(HOURS_MCI);
        orderIndicators.add(HOURS_MCM);
        orderIndicators.add(HOURS_MCE);
        orderIndicators.add(HOURS_MCCTRL);
        orderIndicators.add(HOURS_MCL);
        orderIndicators.add(HOURS_MCH);
        orderIndicators.add(HOURS_MCV);
        orderIndicators.add(HOURS_MCR);
        orderIndicators.add(HOURS_MP);
        orderIndicators.add(HOURS_DO);
        orderIndicators.add(HOURS_DCE);
        orderIndicators.add(HOURS_DONP);
        orderIndicators.add(HOURS_DDL);

        // Positions 13 to 25 hold counts in the same order, so the count for the hours at position
        // i sits at i + 13.
        orderIndicators.add(COUNT_MCI);
        orderIndicators.add(COUNT_MCM);
        orderIndicators.add(COUNT_MCE);
        orderIndicators.add(COUNT_MCCTRL);
        orderIndicators.add(COUNT_MCL);
        orderIndicators.add(COUNT_MCH);
        orderIndicators.add(COUNT_MCV);
        orderIndicators.add(COUNT_MCR);
        orderIndicators.add(COUNT_MP);
        orderIndicators.add(COUNT_DO);
        orderIndicators.add(COUNT_DCE);
        orderIndicators.add(COUNT_DONP);
        orderIndicators.add(COUNT_DDL);


        // Positions 26 to 35 come last; inserting anything earlier would shift every index that
        // ParetoCalculator writes to by fixed number.
        orderIndicators.add(HOURS_MCRF);
        orderIndicators.add(HOURS_MCG);
        orderIndicators.add(HOURS_MPO);
        orderIndicators.add(HOURS_CP);
        orderIndicators.add(HOURS_PPP);

        orderIndicators.add(COUNT_MCRF);
        orderIndicators.add(COUNT_MCG);
        orderIndicators.add(COUNT_MPO);
        orderIndicators.add(COUNT_CP);
        orderIndicators.add(COUNT_PPP);

        // The list always holds 36 entries, exactly the positions 0 to 35 that ParetoCalculator
        // reads.
        return orderIndicators;
    }
}
