/*
 * Holds eight fixed on/off flags that choose which indicator families the mix calculators include,
 * and reports how many are on. The constructor stores each flag and appends one list entry for
 * every true flag, so the list size equals the number of selected flags; no setters exist, so the
 * choice cannot change after construction.
 */
package cl.cgs.rmes.calculators.mixmaint;

import java.util.ArrayList;
import java.util.List;

public class MixSelectedIndicators {

    private boolean mcSelected;
    private boolean mpSelected;
    private boolean mpoSelected;
    private boolean miSelected;
    private boolean mpcSelected;
    private boolean moSelected;
    private boolean mgpSelected;
    private boolean mcaSelected;

    /**
     * Holds only true values, one per selected flag; getIndicatorSelectedCount reads its size and
     * nothing reads its contents.
     */
    private final List<Boolean> indicatorSelectedList = new ArrayList<>();

    /**
     * Matches the calculators' fallback selection, mc and mp on and the rest off, which gives a
     * count of 2.
     */
    public MixSelectedIndicators() {
        this(true, true, false, false, false, false, false, false);
    }

    public MixSelectedIndicators(boolean mcSelected, boolean mpSelected, boolean mpoSelected, boolean miSelected,
                                 boolean mpcSelected, boolean moSelected, boolean mgpSelected, boolean mcaSelected) {
        this.mcSelected = mcSelected;
        this.mpSelected = mpSelected;
        this.mpoSelected = mpoSelected;
        this.miSelected = miSelected;
        this.mpcSelected = mpcSelected;
        this.moSelected = moSelected;
        this.mgpSelected = mgpSelected;
        this.mcaSelected = mcaSelected;

        if (mcSelected) {
            indicatorSelectedList.add(mcSelected);
        }

        if (mpSelected) {
            indicatorSelectedList.add(mpSelected);
        }
        
        if (mpoSelected) {
            indicatorSelectedList.add(mpoSelected);
        }

        if (miSelected) {
            indicatorSelectedList.add(miSelected);
        }

        if (mpcSelected) {
            indicatorSelectedList.add(mpcSelected);
        }
        
        if (moSelected) {
            indicatorSelectedList.add(moSelected);
        }        

        if (mgpSelected) {
            indicatorSelectedList.add(mgpSelected);
        }

        if (mcaSelected) {
            indicatorSelectedList.add(mcaSelected);
        }
    }

    public boolean isMcSelected() {
        return mcSelected;
    }

    public boolean isMpSelected() {
        return mpSelected;
    }

    public boolean isMpoSelected() {
        return mpoSelected;
    }

    public boolean isMiSelected() {
        return miSelected;
    }

    public boolean isMpcSelected() {
        return mpcSelected;
    }

    public boolean isMoSelected() {
        return moSelected;
    }

    public boolean isMgpSelected() {
        return mgpSelected;
    }

    public boolean isMcaSelected() {
        return mcaSelected;
    }

    /**
     * Example: mc and mpo true with the other six false gives 2; all eight false gives 0.
     */
    public int getIndicatorSelectedCount() {
        return indicatorSelectedList.size();
    }
}
