/*
 * Collects the plugin keys, all prefixed "mes.", together with nested groups of string constants
 * named CALCULATE, IN_ and OUT_. In each group, CALCULATE holds an operation name, and the IN_ and
 * OUT_ constants hold the names of that operation's inputs and outputs. Many groups reuse values
 * such as "calculate", "chain", "hm" and "interval", so a value is unique only inside its group.
 * PARAMS_CriticalAnalysis and PARAMS_ProbReliability nest one class per operation, each with its
 * own CALCULATE.
 */
package cl.cgs.rmes.plugins.keys;

public class PluginsKeysRefactor {
    
    /**
     * All 37 key values in this class are distinct, so a value identifies exactly one key.
     */
    public static final String KEY_MISSION_TIME = "mes.missiontime";
    public static final String KEY_AUUE_HIST = "mes.auuehist";
    public static final String KEY_OPM = "mes.opm";
    public static final String KEY_STATISTICS_HIST = "mes.statisticshist";
    public static final String KEY_JACKKNIFE = "mes.jackknife";
    public static final String KEY_NELSONAALEN = "mes.nelsonaalen";
    public static final String KEY_CRITICALANALYSIS = "mes.criticalanalysis";
    public static final String KEY_PROB_RELIABILITY = "mes.prob.reliability";
    public static final String KEY_PRODUCTION = "mes.production";
    public static final String KEY_DATAGRID = "mes.datagrid";
    public static final String KEY_PLANT_ENGINE_PLANT_MANAGER = "mes.plantexporter";
    public static final String KEY_VULNERABILITY = "mes.vulnerability";
    public static final String KEY_NOMINAL_PERCENTUAL_HIST = "mes.nominalpercentualhist";
    public static final String KEY_NOMINAL_MEAN_TIMES_HIST = "mes.nominalmeantimeshist";
    public static final String KEY_RESERVE_HIST = "mes.reservehist";
    public static final String KEY_CONFIABILIDAD_COMPARATIVA = "mes.confiabilidad.comparativa";
    public static final String KEY_OEE_REPORT = "mes.oee.report";
    public static final String KEY_RMESDATA = "mes.rmesdata";
    public static final String KEY_SAP_CONNECTOR = "mes.sap_connector";
    public static final String KEY_LIBRARY = "mes.library";
    public static final String KEY_STOCKPILE = "mes.stockpile";
    public static final String KEY_FINANTIAL_INDICATORS = "mes.finindicators";
    public static final String KEY_CRITICAL_FAILURE_MODE = "mes.criticalfailuremode";
    public static final String KEY_FAILURE_MODES = "mes.failuremodes";
    public static final String KEY_REPORTES_FLOTA = "mes.reportesflota";
    public static final String KEY_CRITICAL_RISK = "mes.criticalrisk";
    public static final String KEY_PARETO = "mes.pareto";
    public static final String KEY_HISTRMESDATA = "mes.histrmesdata";
    public static final String KEY_PRP = "mes.prp";
    public static final String KEY_PROB_REPLACEMENT = "mes.probreplacement";
    public static final String KEY_RMESFORECAST = "mes.rmesforecast";
    /**
     * "mes.consolidadokpi" is a prefix of KEY_CONSOLIDADO_KPI_CUSTOM's value, so telling the two
     * apart needs an exact match rather than a prefix test.
     */
    public static final String KEY_CONSOLIDADO_KPI = "mes.consolidadokpi";
    public static final String KEY_CONSOLIDADO_KPI_CUSTOM = "mes.consolidadokpicustom";
    public static final String KEY_MIX_MC_MP_MPO = "mes.mixmcmpmpo";
    /**
     * The value "mes.mix" is a prefix of KEY_MIX_MC_MP_MPO's "mes.mixmcmpmpo", so only an exact
     * string match separates these two keys.
     */
    public static final String KEY_MIX_MC_MP = "mes.mix";
    public static final String KEY_RAC = "mes.rac";
    
    public static final String KEY_RAP = "mes.rap";
    
    /**
     * CALCULATE names the operation, the IN_ constants name its inputs (chain, selected subsystem
     * and interval), and OUT_OEE_REPORT_PANEL names its result.
     */
    public static class PARAMS_OEE {

        public static final String CALCULATE = "calculate";
        public static final String IN_CHAIN = "chain";
        public static final String IN_SELECTED_SS = "selectedSS";
        public static final String IN_INTERVAL = "interval";
        public static final String OUT_OEE_REPORT_PANEL = "oeeReportPanel";
    }
    
    /**
     * Same shape as PARAMS_OEE, with CALCULATE, IN_CHAIN and IN_SELECTED_SS holding the same
     * values. Instead of one interval, the inputs are arrays of intervals and indicators plus a
     * list of subsystems.
     */
    public static class PARAMS_CKPI_CUSTOM {

        public static final String CALCULATE = "calculate";
        public static final String IN_CHAIN = "chain";
        public static final String IN_SELECTED_SS = "selectedSS";
        public static final String IN_INTERVAL_ARRAY = "intervalArray";
        public static final String IN_INDICATOR_ARRAY = "indicatorArray";
        public static final String IN_SUBSYSTEMS = "subsystems";
        public static final String OUT_CKPI_CUSTOM_REPORT_PANEL = "cKPICustomReportPanel";
    }

    /**
     * Every value here except "equipmentList", "workspace" and "mainForma" also appears in other
     * groups, so these names are unique only within this group.
     */
    public static class PARAMS_MIX_MAINTENANCE {

        public static final String CALCULATE = "calculate";
        public static final String IN_EQUIPMENT_LIST = "equipmentList";
        public static final String IN_INTERVAL = "interval";
        /**
         * The value "hm" is also used by the IN_PROPAGATOR names in PARAMS_AUUE,
         * PARAMS_MISSIONTIME and PARAMS_CriticalAnalysis, so a given input is passed under the
         * same text in each of them.
         */
        public static final String IN_PROPAGATOR = "hm";
        public static final String IN_CHAIN = "chain";
        public static final String IN_WORKSPACE = "workspace";
        /**
         * The value is "mainForma", not "mainForm", and it must be used exactly as written.
         */
        public static final String IN_MAIN_FORM = "mainForma";
        public static final String OUT_PERIODIC_DATA = "periodicData";
        public static final String OUT_MES_CHART = "plot";
        public static final String OUT_PLUGIN_EXCEPTION = "pluginException";
    }

    /**
     * Results come in pairs, one by hours and one by count, each given both as a chart and as a
     * subsystem list.
     */
    public static class PARAMS_Pareto {

        public static final String CALCULATE = "calculate";
        public static final String IN_INTERVAL = "interval";
        public static final String IN_LIST_SS = "listSs";
        public static final String IN_USE_NICKNAMES = "useNicknames";
        public static final String IN_GROUP_BY_NAME = "groupByName";
        public static final String OUT_CHART_HOURS = "chartHours";
        public static final String OUT_CHART_COUNT = "chartCount";
        public static final String OUT_LIST_SS_COUNT = "listSsCount";
        public static final String OUT_LIST_SS_HOURS = "listSsHours";
    }
    
    /**
     * All five names here appear in PARAMS_MISSIONTIME with identical values, so both groups share
     * CALCULATE, inputs and the periodicData output.
     */
    public static class PARAMS_AUUE {

        public static final String CALCULATE = "calculate";
        public static final String IN_PROPAGATOR = "hm";
        public static final String IN_CHAIN = "chain";
        public static final String IN_INTERVALCUTTER = "intervalCutter";
        public static final String OUT_PERIODIC_DATA = "periodicData";
    }
    
    /**
     * Several values differ in spelling from their constant names, such as "backgroudColor" and
     * "nesxtDetention". The value, not the name, is the string exchanged, so it has to be kept
     * exactly as written.
     */
    public static class PARAMS_MISSIONTIME {

        public static final String CALCULATE = "calculate";
        public static final String IN_PROPAGATOR = "hm";
        public static final String IN_CHAIN = "chain";
        public static final String IN_INTERVALCUTTER = "intervalCutter";
        public static final String IN_RUNNING_TIME = "runningTime";
        public static final String IN_PARENT = "parent";
        public static final String IN_BACKGROUD_COLOR = "backgroudColor";
        public static final String IN_PCALCULATOR = "pcalculator";
        public static final String IN_NEXT_DETENTION = "nesxtDetention";
        public static final String IN_EQUIPMENT = "equipment";
        public static final String OUT_PERIODIC_DATA = "periodicData";
        public static final String OUT_MES_CHART = "plot";
        public static final String OUT_PLUGIN_EXCEPTION = "pluginException";
    }
    
    /**
     * CALCULATE here is "srv_jack_knife_fm_dispersion" rather than the shared "calculate". Most
     * values carry their own in_ or out_ prefix, but IN_LOGO_BACKGROUND does not.
     */
    public static class PARAMS_JackKnifeFailureMode {
        public static String CALCULATE = "srv_jack_knife_fm_dispersion";
        
        public static String IN_DIALOG = "in_dialog";
        public static String IN_FROM = "in_from";
        public static String IN_TO = "in_to";
        public static String IN_SS_LIST = "in_ss_list";
        public static String IN_WS = "in_ws";
        public static String IN_LOGO_BACKGROUND = "logo_background";
        
        public static String OUT_PANEL = "out_panel_dispersion_fm";
        public static String OUT_LIST_FM = "out_list_fm";
        public static String OUT_MARK_X = "out_mark_x";
        public static String OUT_MARK_Y = "out_mark_y";
        public static String OUT_DATASET = "out_dataset";
    }
    
    /**
     * Its CALCULATE value, "jack_knife_dispersion", differs from PARAMS_JackKnifeFailureMode's.
     * IN_SS_LIST is "in_sslist" here but "in_ss_list" there, so the list inputs of the two groups
     * are not interchangeable.
     */
    public static class PARAMS_JackKnife {

        public static String CALCULATE = "jack_knife_dispersion";
        public static String IN_SS_LIST = "in_sslist";
        public static String IN_LIST_SS_TOP_CRITICALS = "in_listSsTopCriticals";
                
        public static String IN_LIMIT_SS_SHOW =  "limitSsShow";
        public static String IN_WS = "in_ws";
        public static String IN_CHAIN = "chain";
                
        public static String IN_INTERVAL = "interval";                
        public static String IN_SORTDATA = "sortData";
        public static String OUT_PANEL = "out_panel";
        public static String OUT_EXCEPTION = "out_exception";
    }

    /**
     * OUTPUT_DATA holds "periodicData", the same value as the OUT_PERIODIC_DATA constants in other
     * groups.
     */
    public static class PARAMS_Statistics {

        public static final String CALCULATE = "calculate";
        public static final String IN_CHAIN = "chain";
        public static final String IN_INTERVALCUTTER = "intervalCutter";
        public static final String OUTPUT_DATA = "periodicData";
    }

    /**
     * A single operation, "createChart", with one subsystem-list input and one output.
     */
    public static class PARAMS_DataGrid {

        public static final String CALCULATE = "createChart";
        public static final String IN_LISTSUBSYSTEMS = "listSubsystems";        
        public static final String OUTPUT = "jfreeChart";
    }

    /**
     * IN_SS_LIST, IN_FROM, IN_TO and IN_WS hold the same values as in PARAMS_JackKnifeFailureMode.
     * The outputs come in hours and count pairs, given both as chart data and as charts, plus a
     * table model.
     */
    public static class PARAMS_FailureModePareto {

        public static final String CALCULATE = "srv_plot_fm";
        public static final String IN_SS_LIST = "in_ss_list";
        public static final String IN_FROM = "in_from";
        public static final String IN_TO = "in_to";
        public static final String IN_WS = "in_ws";
        public static final String IN_LIMIT_FM_COUNT = "limitFmCount";
        public static final String IN_LIST_FILTERS = "listFilters";
        public static final String IN_USE_NICKNAMES = "useNicknames";
        public static final String OUT_UICHARTDATA_HOURS = "out_uichart_hours";
        public static final String OUT_UICHARTDATA_COUNT = "out_uichart_count";
        public static final String OUT_MESCHART_HOURS = "out_meschart_hours";
        public static final String OUT_MESCHART_COUNT = "out_meschart_count";
        public static final String OUT_TABLE_INDEX_MODEL = "out_tableIndexModel";
    }

    /**
     * Each nested class carries its own CALCULATE value, so the operation is chosen by that value,
     * while "hm", "chain" and "interval" repeat across most of the nested classes.
     */
    public static class PARAMS_CriticalAnalysis {

        public static class GetCSA {

            public static final String CALCULATE = "getCSA";
            public static final String IN_PROPAGATOR = "hm";
            public static final String IN_CHAIN = "chain";
            public static final String IN_INTERVAL = "interval";
            public static final String OUTPUT = "dataGetCSA";
        }

        /**
         * Unlike its sibling classes, it takes no propagator, chain or interval, only the CSA
         * values and a subsystem.
         */
        public static class SaveCSA {

            public static final String CALCULATE = "saveCSA";
            public static final String IN_VALUECSA = "valueCSA";
            public static final String IN_VALUEFACTORCSA = "valueFactorCSA";
            public static final String IN_SUBSYSTEM = "subsystem";
            public static final String OUTPUT = "dataSaveCSA";
        }

        public static class Criticidad {

            public static final String CALCULATE = "calculateCrit";
            public static final String OUTPUT = "calculateCritOutput";
            public static final String IN_PROPAGATOR = "hm";
            public static final String IN_CHAIN = "chain";
            public static final String IN_INTERVAL = "interval";
            public static final String IN_USEAVAILMC = "useAvailMc";
        }

        /**
         * IN_N and IN_CONFIGURATION hold "N" and "configuration", the same values as
         * IN_PARAMETER_N and IN_CONFIGURATION in GraphUnavailConseq, even though the constant
         * names differ.
         */
        public static class CriticalBlocks {

            public static final String CALCULATE = "calculateRiskBlocks";
            public static final String IN_PROPAGATOR = "hm";
            public static final String IN_CHAIN = "chain";
            public static final String IN_INTERVAL = "interval";
            public static final String IN_USEAVAILMC = "useAvailMc";
            public static final String IN_N= "N";
            public static final String IN_CONFIGURATION = "configuration";
            public static final String OUTPUT = "calculateRiskBlocksOutputList";
        }

        public static class GraphUnavailConseq {

            public static final String CALCULATE = "calculateGraph";
            public static final String IN_LIST_SS = "listSs";
            public static final String IN_LIMIT_SS_SHOW = "limitSsShow";            
            public static final String IN_PROPAGATOR = "hm";
            public static final String IN_CHAIN = "chain";
            public static final String IN_INTERVAL = "interval";
            public static final String IN_USEAVAILMC = "useAvailMc";
            public static final String IN_PARAMETER_N = "N";
            public static final String IN_CONFIGURATION = "configuration";
            public static final String OUT_CHART = "outputChart";
        }
    }
    
    /**
     * Three operations, one per nested class. Calculate passes its chain under "chain" but
     * GetChart uses "in_chain", so the value to use depends on which nested class the operation
     * belongs to.
     */
    public static class PARAMS_ProbReliability {
        
        public static class Calculate {
            public static final String CALCULATE = "calculate";
            public static final String IN_CHAIN = "chain";
            
            public static final String OUTPUT = "success";
        }
        
        public static class GetData {
            public static final String CALCULATE = "getData";
            public static final String IN_SUBSYSTEM = "subsystem";
            
            public static final String OUT_RELIABILITY = "reliability";
            public static final String OUT_AVAILABILITY = "availability";
            public static final String OUT_FAILURECOST = "failureCost";
            public static final String OUT_ANNUAL_PRODUCTION = "annualProduction"; 
        }
        
        public static class GetChart {
            public static final String CALCULATE = "getChart";
            public static final String IN_CHAIN = "in_chain";
            public static final String IN_SUBSYSTEM = "in_subsystem";
            
            /**
             * The value is "out_cahrt", not "out_chart", and it has to match exactly.
             */
            public static final String OUT_CHART = "out_cahrt";
        }
    }
    
    /**
     * Inputs and outputs are mixed in this group rather than grouped.
     * IN_PROD_LIST_HISTORIC_PERIODDATA is an input by its name but sits among the outputs, and its
     * value begins with a capital L.
     */
    public static class PARAMS_Production {
        public static final String CALCULATE = "calculateProductionByInterval";        
        
        public static final String IN_PROD_REAL = "productionReal";
        public static final String IN_PROD_META = "productionMeta";
        public static final String IN_CHAIN = "chain";
        public static final String IN_INTERVAL = "interval";
        public static final String IN_TIMEMETRIC = "timeMetric";
        public static final String IN_LIST_INTERVALS = "listIntervals";
        public static final String IN_GOALS_AVAIL = "goalsAvail";        
        public static final String IN_GOALS_USAGE = "goalsUsage";        
        
        public static final String OUT_PRODUCTIONREAL = "outputProdReal";
        public static final String OUT_PRODUCTIONMETA = "outputProdMeta";                
        
        public static final String OUT_DIFERENCIA_AL_PLAN = "diferenciaAlPlan";
        public static final String OUT_RATIO = "ratio";
        public static final String OUT_AVAILABILITY = "availability";
        public static final String OUT_USAGE = "usage";     
        public static final String OUT_PRODUCTIVITY = "productivity";
        public static final String OUT_EFFUSAGE = "effUsage";
        public static final String OUT_PRODUCTIVITY_FACTOR = "productivityFactor";
        /**
         * The value is the upper-case "OEE", unlike the lower-camel values around it.
         */
        public static final String OUT_OEE = "OEE";
        public static final String OUT_PRODUCTION_REPORT_PANEL = "productionReportPanel";
        public static final String IN_PROD_LIST_HISTORIC_PERIODDATA = "ListHistoricPeriodData";
        
        public static final String IN_PROD_METRIC_PER_PERIOD = "productionMetricPerPeriod";
        public static final String IN_PROD_METRIC = "productionMetric";
        public static final String OUT_PROD_TABLE = "productionTable";
    
    }
    
}
