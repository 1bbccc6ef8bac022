package cl.cgs.rmes.properties;

import cl.cgs.rmes.historicCore.PropagationVersion;
import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.historicCore.metricRf.MetricCounter;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportBaseTime;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportType;
import cl.cgs.rmes.properties.values.DFSValue;
import cl.cgs.rmes.properties.values.LanguageValue;
import cl.cgs.rmes.properties.values.PersistenceReadModeValue;
import cl.cgs.rmes.properties.values.TypeList;
import cl.cgs.rmes.properties.values.WorkdayTime;

import java.util.TimeZone;

/**
 * Por convencion, todas las keys de propiedades se nombran en fullcaps
 */
public interface ConfigurationConstants {

    /**
     * Idioma
     */
    String LAN = "general.language";
    LanguageValue LAN_VAL = LanguageValue.ESPANHOL;

    /**
     * Separador de columnas para export/import
     */
    String DFS = "general.dfs";
    DFSValue DFS_VAL = DFSValue.LATIN;

    /**
     * Persistence Read Mode
     */
    String PRM = "general.prm";
    PersistenceReadModeValue PRM_VAL = PersistenceReadModeValue.DOM;

    /**
     * Supply Rate Con Almacen
     */
    String SRA = "general.supplyrate";
    double SRA_VAL = 0.19;

    /**
     * Ao Operacional de Horas
     */
    String AOH = "general.aoh";
    double AOH_VAL = 8760;

    /**
     * Work Day Time Info
     */
    String WTI = "general.workdaytime";
    /**
     * A single shared instance for every reader of this constant, since interface fields are
     * static.
     */
    WorkdayTime WTI_VAL = new WorkdayTime();

    /**
     * Mean Time Between Failure
     */
    String MTBF = "general.mtbf";
    double MTBF_VAL = 50000;

    /**
     * Mean Time To Repair
     */
    String MTTR = "general.mttr";
    double MTTR_VAL = 1.0;

    /**
     * Mean Time To Inspect
     */
    String MTTI = "general.mtti";
    double MTTI_VAL = 1.0;

    /**
     * Optimal Threshold
     */
    String OT = "general.ot";
    double OT_VAL = 1.0;

    /**
     * Promedio anual de horas de facturacion
     */
    String ABI = "general.annualbilling";
    double ABI_VAL = 8760;

    /*
    Default Known cellwidth value of 80
     */
    String EXW = "general.excel.cell.width";
    int EXW_VAL = 80;

    /*
    Default Known cellheight value of 17
     */
    String EXH = "general.excel.cell.height";
    int EXH_VAL = 17;

    /**
     * Unidad de Producción del Sistema
     */
    String PRU = "general.production.unit";
    String PRU_VAL = "u";

    //------------------
    //     Detention

    /**
     * Flag DCA: Duration Conflict Active
     */
    String DURATION_CONFLICT_ACTIVE = "csv.active.duration";
    boolean DURATION_CONFLICT_ACTIVE_VAL = true;

    /**
     * Flag MFCA: Modo de Falla Conflict Active
     */
    String MODO_FALLA_CONFLICT_ACTIVE = "csv.active.modo.falla";
    boolean MODO_FALLA_CONFLICT_ACTIVE_VAL = true;

    /**
     * Flag ECA: Elemento Conflict Active
     */
    String ELEMENTO_CONFLICT_ACTIVE = "csv.active.elemento";
    boolean ELEMENTO_CONFLICT_ACTIVE_VAL = true;

    /**
     * Flag CCA: Causa Conflict Active
     */
    String CAUSA_CONFLICT_ACTIVE = "csv.active.causa";
    boolean CAUSA_CONFLICT_ACTIVE_VAL = true;

    /**
     * Flag OCA: Orden Conflict Active
     */
    String ORDEN_CONFLICT_ACTIVE = "csv.active.orden";
    boolean ORDEN_CONFLICT_ACTIVE_VAL = true;

    /**
     * Floating Overlap Tolerance
     */
    String OVERLAP_TOLERANCE = "csv.overlap.tolerance";
    double OVERLAP_TOLERANCE_VAL = 0.0;

    /**
     * Floating Duration Tolerance
     */
    String DUR = "propagation.duration.tolerance";
    double DUR_VAL = 0.0;

    /**
     * Boolean Reserva Disponibilidad
     */
    String RES = "propagation.reserve";
    boolean RES_VAL = false;

    /**
     * Boolean Optimum Detritus Cut
     */
    String ODC = "propagation.odc";
    boolean ODC_VAL = false;

    /**
     * Enum Representing Fraction Processor to Use
     */
    String FPT = "propagation.fraction.processor.type";
    FractionProcessorType FPT_VAL = FractionProcessorType.PONDERATE;

    /**
     * Enum representing propagation algorithm version
     */
    String VERSION = "propagation.version";
    PropagationVersion VERSION_VAL = PropagationVersion.V20;

    /**
     * Constantes tipos de detencion
     */
    String EFF = "PPP;EFF";
    String POS = "DDL;DCE;OD;ODNP;DAAB;DAAR";
    String AVAIL = "MC;MP;MPO;MI;MPC;MO;MGP";
    String USAGE = "DO;DONP;CP;DNC";

    //------------------
    //     Docs name

    /**
     * Nombres de Documentos de Resultados de Metricas
     */
    String TYPES_EFFCALENDAR = "metric.types.effcalendar";
    TypeList TYPES_EFFCALENDAR_VAL = new TypeList(EFF);

    String TCAL = "TCAL";

    String TCALEF = "TCALEF";
    String TPOS = "TPOS";
    String TDISPM = "TDISPM";
    String TDISPF = "TDISPF";
    String TDISP = "TDISP";
    String TOPE = "TOPE";
    String TUSO = "TUSO";
    String TR = "TR";

    String TDISP_CENTINELA = "TDISP_CENTINELA";

    /**
     * constantes de indices de tiempos
     */
    int INDEX_TCALEF = 0;
    int INDEX_TPOS = 1;
    int INDEX_TDISPM = 2;
    int INDEX_TDISPF = 3;
    int INDEX_TDISP = 4;
    int INDEX_TOPE = 5;
    int INDEX_TUSO = 6;
    int INDEX_TR = 7;

    /**
     * Partial codes per time level, in the order of the INDEX_ constants. Unlike POS, the TPOS
     * part leaves out OD and ODNP, which belong to the TUSO part here.
     */
    String PARTIAL_TYPES_TCALEF = "PPP;EFF";
    String PARTIAL_TYPES_TPOS = "DDL;DCE;DAAB;DAAR";
    String PARTIAL_TYPES_TDISPM = "MC;MP;MPO;MI;MPC;MO;MGP";
    String PARTIAL_TYPES_TDISPF = "MCA";
    /**
     * TDISP adds no codes of its own, so TYPES_TDISP_VAL holds the same codes as TYPES_TDISPF_VAL.
     */
    String PARTIAL_TYPES_TDISP = "";
    String PARTIAL_TYPES_TOPE = "DO;DONP;CP;DNC";
    String PARTIAL_TYPES_TUSO = "OD;ODNP";
    String PARTIAL_TYPES_TR = "ONP;PPR";

    /**
     * Same key string as TYPES_EFFCALENDAR, so both constants name one stored property.
     */
    String TYPES_TCALEF = "metric.types.effcalendar";
    TypeList TYPES_TCALEF_VAL = new TypeList(PARTIAL_TYPES_TCALEF);

    String TYPES_TPOS = "metric.types.possible";
    /**
     * Each TypeList from here on is built from the previous one plus its own partial codes, so
     * every level holds all codes of the levels above it. Reordering these declarations would read
     * a null predecessor during interface initialization.
     */
    TypeList TYPES_TPOS_VAL = new TypeList(TYPES_TCALEF_VAL, PARTIAL_TYPES_TPOS);

    String TYPES_TDISPM = "metric.types.avail.mecanica";
    TypeList TYPES_TDISPM_VAL = new TypeList(TYPES_TPOS_VAL, PARTIAL_TYPES_TDISPM);

    String TYPES_TDISPF = "metric.types.avail.fisica";
    TypeList TYPES_TDISPF_VAL = new TypeList(TYPES_TDISPM_VAL, PARTIAL_TYPES_TDISPF);

    String TYPES_TDISP = "metric.types.avail";
    TypeList TYPES_TDISP_VAL = new TypeList(TYPES_TDISPF_VAL, PARTIAL_TYPES_TDISP);

    String TYPES_TOPE = "metric.types.opetime";
    TypeList TYPES_TOPE_VAL = new TypeList(TYPES_TDISP_VAL, PARTIAL_TYPES_TOPE);

    String TYPES_TUSO = "metric.types.usage";
    TypeList TYPES_TUSO_VAL = new TypeList(TYPES_TOPE_VAL, PARTIAL_TYPES_TUSO);

    String TYPES_TR = "metric.types.performance";
    TypeList TYPES_TR_VAL = new TypeList(TYPES_TUSO_VAL, PARTIAL_TYPES_TR);

    //------------------
    //     Only for MetricSummary

    String TYPES_OPTIONALALL = "metric.types.optionals.all";
    /**
     * Both optional lists are built from the full TR list with the flag set, so they start with
     * the same codes.
     */
    TypeList TYPES_OPTIONALALL_VAL = new TypeList(TYPES_TR_VAL, true);

    String TYPES_OPTIONALMT = "metric.types.optionals.meantimes";
    TypeList TYPES_OPTIONALMT_VAL = new TypeList(TYPES_TR_VAL, true);

    /**
     * Order of keys for iterating all type lists; the two optional keys sit at the ends, not
     * inside the chain order.
     */
    String[] TYPES_ARRAY = new String[]{
            TYPES_OPTIONALALL, TYPES_TCALEF, TYPES_TPOS, TYPES_TDISPM, TYPES_TDISPF, TYPES_TDISP, TYPES_TOPE, TYPES_TUSO, TYPES_TR, TYPES_OPTIONALMT
    };

    /**
     * Metrics
     */
    // Indisponibilidad
    String A = "A";

    // MTB
    String U = "U";

    // MTB
    String UE = "UE";

    // Proporcion de Confiabilidad
    String CM = "CM";

    // Razon de reparacion
    String R = "R";

    // Tiempo medio de Mantencion
    String AM = "AM";

    // Tiempo medio de Falla
    String AF = "AF";

    // Frecuencia Unitaria de Falla
    String FU = "FU";

    // Defecto de Calidad
    String UO = "UO";

    /**
     * Metricas consideradas OIU
     */
    String METRIC_OIU_DEFAULT = "metric.oiu";
    boolean METRIC_OIU_DEFAULT_VAL = true;

    /**
     * Metricas Operacionales
     */
    // Tipo MTB o UT
    String METRIC_TYPE = "metric.ope.type";
    MetricSupportType METRIC_TYPE_VAL = MetricSupportType.DEFAULT;

    // Horometro o Calendario
    String METRIC_BASETIME = "metric.ope.base.time";
    MetricSupportBaseTime BASETIME_VAL = MetricSupportBaseTime.HOROMETER;

    // Threshold
    String METRIC_THRESHOLD = "metric.ope.threshold";
    double METRIC_THRESHOLD_VAL = 0.0;

    // Descuento de impactos abajo del threshold an metricas operacionales
    String METRIC_THRESHOLD_EQ_IMP_ACTIVE = "metric.ope.eq.imp.for.threshold";
    boolean METRIC_THRESHOLD_EQ_IMP_ACTIVE_VAL = false;

    // Calculo del threshold en Eventos o macroEventos
    String DEF_COUNTER = "metric.ope.def.eq.imp.for.threshold";
    MetricCounter DEF_COUNTER_VAL = MetricCounter.MACROEVENT;

    /**
     * Otros
     */
    // Maximum size MTB a los elementos de la metrica son corregidos por el obtenido en el ultimo CS, con un prefijo de Big (BIGMTB)
    String DEF_MTBCOR_PATTERN = "metric.ope.def.mtb.correction.";
    boolean DEF_MTBCOR_VAL = true;

    /**
     * Allowed values for DEF_MTB_ON_UNDEFINED_OPTION; the default 0 selects MTB_ON_UNDEFINED_TCAL.
     */
    int MTB_ON_UNDEFINED_TCAL = 0;
    int MTB_ON_UNDEFINED_TUSO = 1;
    int MTB_ON_UNDEFINED_ZERO = 2;

    String DEF_MTB_ON_UNDEFINED_OPTION = "metric.ope.def.mtb.on.undefined.option";
    int DEF_MTB_ON_UNDEFINED_OPTION_VAL = 0;

    /**
     * Failure Service
     */
    String FS_UNITARY = "metric.ope.fs.onlyunitary";
    boolean FS_UNITARY_VAL = false;

    String FS_MINTB = "metric.ope.fs.mintbfinsecs";
    int FS_MINTB_VAL = 1;

    String FS_START = "metric.ope.fs.start";
    boolean FS_START_VAL = false;

    String FS_END = "metric.ope.fs.end";
    boolean FS_END_VAL = false;

    /**
     * Effectiveness
     */
    String OEE_MODEL = "effectiveness.oee";
    /**
     * Semicolon-separated steps: "=" names a time level, "-" a detention code subtracted on the
     * way to the next level, and "*" marks one level. OEE marks TPOS while FPN marks TCAL, and
     * that is the only difference between the two defaults.
     */
    String OEE_MODEL_VAL = "=TCAL;-PPP;-EFF;=TCALEF;-DCE;-DDL;-DAAB;-DAAR;*TPOS;-MC;-MP;-MPO;-MI;-MPC;-MO;-MGP;=TDISPM;-MCA;=TDISP;-DO;-DONP;-CP;-DNC;=TOPE;-OD;-ODNP;=TUSO;-CALIDAD;-PPR;-ONP;=TR";

    String FPN_MODEL = "effectiveness.fpn";
    String FPN_MODEL_VAL = "*TCAL;-PPP;-EFF;=TCALEF;-DCE;-DDL;-DAAB;-DAAR;=TPOS;-MC;-MP;-MPO;-MI;-MPC;-MO;-MGP;=TDISPM;-MCA;=TDISP;-DO;-DONP;-CP;-DNC;=TOPE;-OD;-ODNP;=TUSO;-CALIDAD;-PPR;-ONP;=TR";

    /**
     * Support
     */
    // Ultimo source usado en fleet manager
    String FM_LASTSOURCE = "support.fm.lastsource";
    /**
     * The empty string here means no previous source or folder has been recorded.
     */
    String FM_LASTSOURCE_VAL = "";

    // Ultimo source usado en fleet manager elements
    String FMELEMENT_LASTSOURCE = "support.fm.element.lastsource";
    String FMELEMENT_LASTSOURCE_VAL = "";

    // Ultimo folder usado para cargar proyecto
    String LAST_FOLDER = "support.lastfolder";
    String LAST_FOLDER_VAL = "";

    // Ultimo folder usado para cargar proyecto
    String LAST_OPEN_PATH_RMES = "support.lastOpenPathRMES";
    String LAST_OPEN_PATH_RMES_VAL = "";

    /**
     * Clock
     */
    // TimeZone Usado
    String CL_TIMEZONE = "clock.timezone";
    /**
     * Resolved once, when the interface is initialized, from the JVM default time zone, so it
     * varies between machines.
     */
    String CL_TIMEZONE_VAL = TimeZone.getDefault().getID();

    /**
     * Probabilidades Mecanicas
     */
    // Threshold Minimo de Probabilidad
    String PROB_THRESHOLD = "prob.threshold";
    double PROB_THRESHOLD_VAL = 1.0;

}
