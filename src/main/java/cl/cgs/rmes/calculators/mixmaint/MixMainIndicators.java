/*
 * Keeps one shared PluginIndicator per maintenance indicator as class constants, and gives each a
 * fixed key and a display name when the class is first initialized. The static block runs once,
 * before getOrderIndicators can read any constant, so callers only see configured objects.
 * getOrderIndicators puts all 35 constants in a fixed order in a new list. Availability comes
 * first, then the hour, count, total and percentage indicators for MC, MP and MPO. Last come the
 * same hour, count and percentage groups for MI, MPC, MO, MGP and MCA.
 */
package cl.cgs.rmes.calculators.mixmaint;

import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so the class is used through its constants and getOrderIndicators
 * without creating instances.
 */
public class MixMainIndicators
{
    //ATRIBUTOS:
    public static final PluginIndicator AVAIL = new PluginIndicator();
    /**
     * There is one hours indicator per maintenance type. The same eight suffixes (MC, MP, MPO, MI,
     * MPC, MO, MGP, MCA) repeat in the count group and in both percentage groups. Adding a type
     * therefore needs a field in each of the four groups, plus its key, its name and its place in
     * getOrderIndicators.
     */
    public static final PluginIndicator HOURS_MC = new PluginIndicator();
    public static final PluginIndicator HOURS_MP = new PluginIndicator();
    public static final PluginIndicator HOURS_MPO = new PluginIndicator();
    public static final PluginIndicator HOURS_MI = new PluginIndicator();
    public static final PluginIndicator HOURS_MPC = new PluginIndicator();
    public static final PluginIndicator HOURS_MO = new PluginIndicator();
    public static final PluginIndicator HOURS_MGP = new PluginIndicator();
    public static final PluginIndicator HOURS_MCA = new PluginIndicator();
    public static final PluginIndicator COUNT_MC = new PluginIndicator();
    public static final PluginIndicator COUNT_MP = new PluginIndicator();
    public static final PluginIndicator COUNT_MPO = new PluginIndicator();
    public static final PluginIndicator COUNT_MI = new PluginIndicator();
    public static final PluginIndicator COUNT_MPC = new PluginIndicator();
    public static final PluginIndicator COUNT_MO = new PluginIndicator();
    public static final PluginIndicator COUNT_MGP = new PluginIndicator();
    public static final PluginIndicator COUNT_MCA = new PluginIndicator();
    /**
     * The totals have no per-type suffix: one total covers hours and one covers count.
     */
    public static final PluginIndicator TOTAL_HOURS = new PluginIndicator();
    public static final PluginIndicator TOTAL_COUNT = new PluginIndicator();
    /**
     * The percentage indicators are split the same way as the raw values, first by hours and then,
     * from PER_MC_COUNT on, by count.
     */
    public static final PluginIndicator PER_MC_HOURS = new PluginIndicator();
    public static final PluginIndicator PER_MP_HOURS = new PluginIndicator();
    public static final PluginIndicator PER_MPO_HOURS = new PluginIndicator();
    public static final PluginIndicator PER_MI_HOURS = new PluginIndicator();
    public static final PluginIndicator PER_MPC_HOURS = new PluginIndicator();
    public static final PluginIndicator PER_MO_HOURS = new PluginIndicator();
    public static final PluginIndicator PER_MGP_HOURS = new PluginIndicator();
    public static final PluginIndicator PER_MCA_HOURS = new PluginIndicator();
    public static final PluginIndicator PER_MC_COUNT = new PluginIndicator();
    public static final PluginIndicator PER_MP_COUNT = new PluginIndicator();
    public static final PluginIndicator PER_MPO_COUNT = new PluginIndicator();
    public static final PluginIndicator PER_MI_COUNT = new PluginIndicator();
    public static final PluginIndicator PER_MPC_COUNT = new PluginIndicator();
    public static final PluginIndicator PER_MO_COUNT = new PluginIndicator();
    public static final PluginIndicator PER_MGP_COUNT = new PluginIndicator();
    public static final PluginIndicator PER_MCA_COUNT = new PluginIndicator();
    //BLOQUE DE CONSTRUCTOR:
    static
    {
        //Claves:
        AVAIL.setKey("mes.mix.avail");
        // Every key is distinct across the 35 constants. They use two prefixes: mes.mix. for
        // AVAIL, MC, MP and the totals, and mes.mixmcmpmpo. for MPO, MI, MPC, MO, MGP and MCA.
        HOURS_MC.setKey("mes.mix.hours_mc");
        HOURS_MP.setKey("mes.mix.hours_mp");//Preventivo
        HOURS_MPO.setKey("mes.mixmcmpmpo.hours_mpo");
        HOURS_MI.setKey("mes.mixmcmpmpo.hours_mi");
        HOURS_MPC.setKey("mes.mixmcmpmpo.hours_mpc");
        HOURS_MO.setKey("mes.mixmcmpmpo.hours_mo");
        HOURS_MGP.setKey("mes.mixmcmpmpo.hours_mgp");
        HOURS_MCA.setKey("mes.mixmcmpmpo.hours_mca");
        COUNT_MC.setKey("mes.mix.count_mc");
        COUNT_MP.setKey("mes.mix.count_mp");
        COUNT_MPO.setKey("mes.mixmcmpmpo.count_mpo");
        COUNT_MI.setKey("mes.mixmcmpmpo.count_mi");
        COUNT_MPC.setKey("mes.mixmcmpmpo.count_mpc");
        COUNT_MO.setKey("mes.mixmcmpmpo.count_mo");
        COUNT_MGP.setKey("mes.mixmcmpmpo.count_mgp");
        COUNT_MCA.setKey("mes.mixmcmpmpo.count_mca");
        TOTAL_HOURS.setKey("mes.mix.total_hours");
        TOTAL_COUNT.setKey("mes.mix.total_count");
        PER_MC_HOURS.setKey("mes.mix.per_mc_hours");
        PER_MP_HOURS.setKey("mes.mix.per_mp_hours");//Preventivo
        PER_MPO_HOURS.setKey("mes.mixmcmpmpo.per_mpo_hours");
        PER_MI_HOURS.setKey("mes.mixmcmpmpo.per_mi_hours");
        PER_MPC_HOURS.setKey("mes.mixmcmpmpo.per_mpc_hours");
        PER_MO_HOURS.setKey("mes.mixmcmpmpo.per_mo_hours");
        PER_MGP_HOURS.setKey("mes.mixmcmpmpo.per_mgp_hours");
        PER_MCA_HOURS.setKey("mes.mixmcmpmpo.per_mca_hours");
        PER_MC_COUNT.setKey("mes.mix.per_mc_count");
        PER_MP_COUNT.setKey("mes.mix.per_mp_count");//Preventivo
        PER_MPO_COUNT.setKey("mes.mixmcmpmpo.per_mpo_count");
        PER_MI_COUNT.setKey("mes.mixmcmpmpo.per_mi_count");
        PER_MPC_COUNT.setKey("mes.mixmcmpmpo.per_mpc_count");
        PER_MO_COUNT.setKey("mes.mixmcmpmpo.per_mo_count");
        PER_MGP_COUNT.setKey("mes.mixmcmpmpo.per_mgp_count");
        PER_MCA_COUNT.setKey("mes.mixmcmpmpo.per_mca_count");
        //Nombres:
        AVAIL.setName(Utilities.getString("Disponibilidad"));
        // Each display name is the value Utilities.getString returned for the given text while the
        // class was initializing. It is stored once and not fetched again.
        HOURS_MC.setName(Utilities.getString("Horas_MC"));
        HOURS_MP.setName(Utilities.getString("Horas_MP"));//Preventivo
        HOURS_MPO.setName(Utilities.getString("Horas_MPO"));
        HOURS_MI.setName(Utilities.getString("Horas_MI"));
        HOURS_MPC.setName(Utilities.getString("Horas_MPC"));
        HOURS_MO.setName(Utilities.getString("Horas_MO"));
        HOURS_MGP.setName(Utilities.getString("Horas_MGP"));
        HOURS_MCA.setName(Utilities.getString("Horas_MCA"));
        COUNT_MC.setName(Utilities.getString("Numero_MC"));
        COUNT_MP.setName(Utilities.getString("Numero_MP"));
        COUNT_MPO.setName(Utilities.getString("Numero_MPO"));
        COUNT_MI.setName(Utilities.getString("Numero_MI"));
        COUNT_MPC.setName(Utilities.getString("Numero_MPC"));
        COUNT_MO.setName(Utilities.getString("Numero_MO"));
        COUNT_MGP.setName(Utilities.getString("Numero_MGP"));
        COUNT_MCA.setName(Utilities.getString("Numero_MCA"));
        TOTAL_HOURS.setName(Utilities.getString("Total_Horas"));
        TOTAL_COUNT.setName(Utilities.getString("Total_Numero"));
        // Percentage names start with %, in the form %_<type>_Horas or %_<type>_Numero, matching
        // the hours and count groups above.
        PER_MC_HOURS.setName(Utilities.getString("%_MC_Horas"));
        PER_MP_HOURS.setName(Utilities.getString("%_MP_Horas"));
        PER_MPO_HOURS.setName(Utilities.getString("%_MPO_Horas"));
        PER_MI_HOURS.setName(Utilities.getString("%_MI_Horas"));
        PER_MPC_HOURS.setName(Utilities.getString("%_MPC_Horas"));
        PER_MO_HOURS.setName(Utilities.getString("%_MO_Horas"));
        PER_MGP_HOURS.setName(Utilities.getString("%_MGP_Horas"));
        PER_MCA_HOURS.setName(Utilities.getString("%_MCA_Horas"));
        PER_MC_COUNT.setName(Utilities.getString("%_MC_Numero"));
        PER_MP_COUNT.setName(Utilities.getString("%_MP_Numero"));
        PER_MPO_COUNT.setName(Utilities.getString("%_MPO_Numero"));
        PER_MI_COUNT.setName(Utilities.getString("%_MI_Numero"));
        PER_MPC_COUNT.setName(Utilities.getString("%_MPC_Numero"));
        PER_MO_COUNT.setName(Utilities.getString("%_MO_Numero"));
        PER_MGP_COUNT.setName(Utilities.getString("%_MGP_Numero"));
        PER_MCA_COUNT.setName(Utilities.getString("%_MCA_Numero"));
    }
    //BLOQUE DE MÉTODOS DE CLASE:
    public static List<PluginIndicator> getOrderIndicators()
    {
        // A new ArrayList is built on each call, so a caller may add, remove or reorder entries
        // without affecting other callers. The elements are the shared constants themselves, not
        // copies.
        List<PluginIndicator> oInd = new ArrayList<PluginIndicator>();
        // The list order is the output order, and each of the 35 constants is added exactly once.
        // The first 15 entries cover AVAIL, MC, MP, MPO and both totals: index 0 is AVAIL, index 7
        // is TOTAL_HOURS and index 14 is PER_MPO_COUNT.
        oInd.add(AVAIL);
        oInd.add(HOURS_MC);
        oInd.add(HOURS_MP);
        oInd.add(HOURS_MPO);
        oInd.add(COUNT_MC);
        oInd.add(COUNT_MP);
        oInd.add(COUNT_MPO);
        oInd.add(TOTAL_HOURS);
        oInd.add(TOTAL_COUNT);
        oInd.add(PER_MC_HOURS);
        oInd.add(PER_MP_HOURS);
        oInd.add(PER_MPO_HOURS);
        oInd.add(PER_MC_COUNT);
        oInd.add(PER_MP_COUNT);
        oInd.add(PER_MPO_COUNT);
        //Segundo bloque:
        oInd.add(HOURS_MI);
        // From HOURS_MI at index 15 through index 34, the remaining 20 entries repeat the hours,
        // count, hours-percentage and count-percentage grouping for MI, MPC, MO, MGP and MCA, five
        // entries per group.
        oInd.add(HOURS_MPC);
        oInd.add(HOURS_MO);
        oInd.add(HOURS_MGP);
        oInd.add(HOURS_MCA);
        oInd.add(COUNT_MI);
        oInd.add(COUNT_MPC);
        oInd.add(COUNT_MO);
        oInd.add(COUNT_MGP);
        oInd.add(COUNT_MCA);
        oInd.add(PER_MI_HOURS);
        oInd.add(PER_MPC_HOURS);
        oInd.add(PER_MO_HOURS);
        oInd.add(PER_MGP_HOURS);
        oInd.add(PER_MCA_HOURS);
        oInd.add(PER_MI_COUNT);
        oInd.add(PER_MPC_COUNT);
        oInd.add(PER_MO_COUNT);
        oInd.add(PER_MGP_COUNT);
        oInd.add(PER_MCA_COUNT);
        // The returned list always holds 35 entries and is never empty.
        return oInd;
    }
}
