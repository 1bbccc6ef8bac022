/*
 * Maps the four report categories, named by the string constants, to display titles, subtitles,
 * suite category labels, icon resource paths and panel sizes, and maps plugin keys to display
 * names. Each text comes from Keys.get with a fixed key chosen by a switch. An unmatched category
 * therefore keeps a fixed fallback string, a null icon or the default size. Every method switches
 * on its argument, so passing null throws NullPointerException.
 */
package cl.cgs.lib.suitermes.reports.gui;

import cl.cgs.rmes.utilities.Keys;

public class ReportConstants {
    /**
     * These four values are the only category strings the switches below recognise, and matching
     * is case-sensitive, so "Historic" falls through to the fallback.
     */
    public static final String HISTORIC = "historic";
    public static final String PROBABILISTIC = "probabilistic";
    public static final String CUSTOM = "custom";
    public static final String SETTINGS = "settings";

    
    /**
     * Any string other than the four constants returns the literal fallback assigned first, with
     * no Keys lookup, because the switch has no default branch.
     */
    public static String getTitle( String type ) {
        String title = "desconocida";
        switch ( type ) {
            case HISTORIC:
                title = Keys.get("TOTAL_ASSETS");
                break;
            case PROBABILISTIC:
                title = Keys.get("RAM_ANALYSIS");
                break;
            case CUSTOM:
                title = Keys.get("CUSTOM_REPORTS");
                break;
            case SETTINGS:
                title = Keys.get("SETTINGS");
                break;
        }
        return title;
    }

    /**
     * Has the same fallback behaviour as getTitle; each type uses a subtitle key different from
     * its title key.
     */
    public static String getSubtTitle( String type ) {
        String title = "desconocida";
        switch ( type ) {
            case HISTORIC:
                title = Keys.get("KPI_de_Desempeno_de_activos_y_Produccion");
                break;
            case PROBABILISTIC:
                title = Keys.get("Analisis_Probabilistico_de_Desempeno");
                break;
            case CUSTOM:
                title = Keys.get("Reportes_Automaticos_Personalizados");
                break;
            case SETTINGS:
                title = Keys.get("Configuracion_y_Ajustes_de_Sistema");
                break;
        }
        return title;
    }

    /**
     * Historic and probabilistic use the same category key, so both return the same category text.
     */
    public static String getSuiteCategory( String type ) {
        String title = "desconocida";
        switch ( type ) {
            case HISTORIC:
                title = Keys.get("RMES_Basics");
                break;
            case PROBABILISTIC:
                title = Keys.get("RMES_Basics");
                break;
            case CUSTOM:
                title = Keys.get("APM_Cycle");
                break;
            case SETTINGS:
                title = Keys.get("System_Setup");
                break;
        }
        return title;
    }
    
    /**
     * Historic and probabilistic share one image path, and an unmatched type returns null rather
     * than a path.
     */
    public static String getIcon( String type ) {
        String icon = null;
        switch ( type ) {
            case HISTORIC:
                icon = "/enterprise-networks.png";
                break;
            case PROBABILISTIC:
                icon = "/enterprise-networks.png";
                break;              
            case CUSTOM:
                icon = "/fundamentals.png";
                break;              
            case SETTINGS:
                icon = "/system-setup.png";
                break;              
        }
        return icon;
    }

    
    /**
     * Several plugin keys share a title key: COSTS and PROB_COSTS both use COSTS, and MTTR and
     * MEANTIMES both use MEAN_TIMES. Unlike the category methods, the default branch returns the
     * key unchanged, so an unknown key such as "ABC" comes back as "ABC".
     */
    public static String getNamePlugin( String key ) {
        String title;
        switch (key) {
            case "CAP":
                title = Keys.get("Critical_Analysis");
                break;
            case "DATAGRID":
                title = Keys.get("Data_Checking");
                break;
            case "EPM":
                title = Keys.get("EPM");
                break;
            case "FAILUREMODE":
                title = Keys.get("MFSC");
                break;
            case "AUUE":
                title = Keys.get("PERFORMANCE");
                break;
            case "COSTS":
                title = Keys.get("COSTS");
                break;
            case "MTTR":
                title = Keys.get("MEAN_TIMES");
                break;
            case "JACKKNIFE":
                title = Keys.get("JACK_KNIFE");
                break;
            case "MIX":
                title = Keys.get("MIX");
                break;
            case "NAALEN":
                title = Keys.get("N._AALEN");
                break;
            case "PARETO":
                title = Keys.get("STOPS_PARETO");
                break;
            case "PRODUCTION":
                title = Keys.get("PRODUCTION");
                break;
            case "STOCKPILE":
                title = Keys.get("BUFFER");
                break;
            case "MISSIONTIME":
                title = Keys.get("MISSION_TIME");
                break;
            case "MAIN_POLICY":
                title = Keys.get("MAINTENANCE_POLICY");
                break;
            case "HISTRELIABILITY":
                title = Keys.get("RELIABILITY");
                break;
            case "PROB_COSTS":
                title = Keys.get("COSTS");
                break;
            case "MEANTIMES":
                title = Keys.get("MEAN_TIMES");
                break;
            case "KLUSTERMULTI":
                title = Keys.get("RCMU");
                break;
            case "KLUSTERSINGLE":
                title = Keys.get("RCUN");
                break;
            case "RCE":
                title = Keys.get("RDC");
                break;
            case "RELPRO":
                title = Keys.get("RELPRO");
                break;
            case "RFLOTA":
                title = Keys.get("RAFC");
                break;
            case "RPLANTA":
                title = Keys.get("RRC");
                break;  
            default:
                 title = key;
                break;
        }
        return title;
    }


    /**
     * Starts at 160 and overrides it per type: "custom" gives 260, "historic" and "settings" give
     * 350, and "probabilistic" or any unknown type keeps 160.
     */
    public static int getDimension( String arg ) {
        int d = 160;
        switch (arg) {
            case HISTORIC:
                d = 350;
                break;
            case PROBABILISTIC:
                d = 160;
                break;
            case CUSTOM:
                d = 260;
                break;
            case SETTINGS:
                d = 350;
                break;
        }
        return d;
    }

}
