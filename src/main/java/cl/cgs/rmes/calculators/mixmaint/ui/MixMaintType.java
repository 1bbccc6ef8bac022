/*
 * Bundles, for each of four constants, a display name and eight PluginIndicator values from
 * MixMainIndicators, one per getter, so that callers switch a whole indicator set by choosing a
 * constant. The PERT_ constants carry the PER_*_HOURS or PER_*_COUNT indicators, and the NUM_
 * constants the HOURS_* or COUNT_* ones.
 */
package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.calculators.mixmaint.MixMainIndicators;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;

public enum MixMaintType
{
    /**
     * Arguments must follow the constructor order mc, mp, mpo, mi, mpc, mo, mgp, mca. Swapping two
     * of them would make the matching getters return each other's indicator. The name is looked up
     * through Keys once, when the enum is first initialised, and is stored as a fixed string.
     */
    PERT_HOURS(Keys.get("Horas"),
                MixMainIndicators.PER_MC_HOURS, MixMainIndicators.PER_MP_HOURS, 
                MixMainIndicators.PER_MPO_HOURS, MixMainIndicators.PER_MI_HOURS,
                MixMainIndicators.PER_MPC_HOURS, MixMainIndicators.PER_MO_HOURS,
                MixMainIndicators.PER_MGP_HOURS, MixMainIndicators.PER_MCA_HOURS),
    PERT_COUNT(Keys.get("Cantidad"),
                MixMainIndicators.PER_MC_COUNT, MixMainIndicators.PER_MP_COUNT, 
                MixMainIndicators.PER_MPO_COUNT, MixMainIndicators.PER_MI_COUNT,
                MixMainIndicators.PER_MPC_COUNT, MixMainIndicators.PER_MO_COUNT,
                MixMainIndicators.PER_MGP_COUNT, MixMainIndicators.PER_MCA_COUNT),
    /**
     * NUM_HOURS has the same name as PERT_HOURS, and NUM_COUNT the same as PERT_COUNT, so getName
     * alone cannot tell a PERT_ constant from a NUM_ one.
     */
    NUM_HOURS(Keys.get("Horas"),
                MixMainIndicators.HOURS_MC, MixMainIndicators.HOURS_MP, 
                MixMainIndicators.HOURS_MPO, MixMainIndicators.HOURS_MI,
                MixMainIndicators.HOURS_MPC, MixMainIndicators.HOURS_MO,
                MixMainIndicators.HOURS_MGP, MixMainIndicators.HOURS_MCA),
    NUM_COUNT(Keys.get("Cantidad"),
                MixMainIndicators.COUNT_MC, MixMainIndicators.COUNT_MP, 
                MixMainIndicators.COUNT_MPO, MixMainIndicators.COUNT_MI,
                MixMainIndicators.COUNT_MPC, MixMainIndicators.COUNT_MO,
                MixMainIndicators.COUNT_MGP, MixMainIndicators.COUNT_MCA);
    
    /**
     * Each field is set only in the constructor and returned unchanged by its getter.
     */
    private final String name;
    private final PluginIndicator mcKpi;
    private final PluginIndicator mpKpi;
    private final PluginIndicator mpoKpi;
    private final PluginIndicator miKpi;
    private final PluginIndicator mpcKpi;
    private final PluginIndicator moKpi;
    private final PluginIndicator mgpKpi;
    private final PluginIndicator mcaKpi;
    
    /**
     * Every constant, including the NUM_ ones, passes its indicators through these per-prefixed
     * parameters in the same eight slots.
     */
    MixMaintType(String name, PluginIndicator perMcKpi, PluginIndicator perMpKpi, PluginIndicator perMpoKpi, 
            PluginIndicator perMiKpi, PluginIndicator PerMpcKpi, PluginIndicator perMoKpi,
            PluginIndicator perMgpKpi, PluginIndicator perMcaKpi)
    {
        this.name = name;
        this.mcKpi = perMcKpi;
        this.mpKpi = perMpKpi;
        this.mpoKpi = perMpoKpi;
        this.miKpi = perMiKpi;
        this.mpcKpi = PerMpcKpi;
        this.moKpi = perMoKpi;
        this.mgpKpi = perMgpKpi;
        this.mcaKpi = perMcaKpi;
    }
    
    public String getName()
    {
        return name;
    }

    public PluginIndicator getMcKpi()
    {
        return mcKpi;
    }

    public PluginIndicator getMpKpi()
    {
        return mpKpi;
    }

    public PluginIndicator getMpoKpi()
    {
        return mpoKpi;
    }

    public PluginIndicator getMiKpi()
    {
        return miKpi;
    }

    public PluginIndicator getMpcKpi()
    {
        return mpcKpi;
    }

    public PluginIndicator getMoKpi()
    {
        return moKpi;
    }

    public PluginIndicator getMgpKpi()
    {
        return mgpKpi;
    }

    public PluginIndicator getMcaKpi()
    {
        return mcaKpi;
    }
    
}
