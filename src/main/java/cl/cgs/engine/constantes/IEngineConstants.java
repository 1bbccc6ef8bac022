package cl.cgs.engine.constantes;

/**
 * Fields of an interface are implicitly public static final, so every implementor sees these as
 * compile-time constants inlined at use sites; changing one needs callers recompiled.
 */
public interface IEngineConstants {
    boolean productionMode = true;
    
    /**
     * Role levels rise with privilege, Usuario 1 up to Admin 4, so comparisons by number keep
     * working only while this order holds.
     */
    int Admin = 4;
    int Operador = 3;
    int UsuarioAvanzado = 2;
    int Usuario = 1;
    int idPlantaDefecto=3;
    int idRoot=1;
    
    /**
     * A percentage, so 15 means two readings of one equipment differing by more than 15% within an
     * interval exceed the limit.
     */
    int limitefm=15; //limite en tanto por ciento de la diferencia entre dos mediciones de un equipo en un intervalo
    int limitEquipments=15; //limite de equipos que se reciben por peticion
    int metricsByPeriod=1; //limite de equipos de los que se devuelven masivamente las metricas por periodo
    String metric="MONTH";
    
    String localhost = "http-remoting://192.168.0.244:8080"; //Remote context client  
    String SERVER_USER = "user"; //Remote user 
    String SERVER_USER_PASS = "CHANGE_ME"; //Remote user pass
    
    //Constantes de tipos de reportes
    String REPORTE_DISPONIBILIDAD = "Disponibilidad";
    String REPORTE_UTILIZACION = "Utilizacion";
    /**
     * Contains an accented character, so matching against this label depends on the source and
     * peer using the same encoding.
     */
    String REPORTE_UTILIZACION_EFECTIVA = "Utilización Efectiva";
    String REPORTE_MTBF = "MTBF";
    String REPORTE_MTBS = "MTBS";
    String REPORTE_MTTR = "MTTR";
    String REPORTE_MTTI = "MTTI";
    
    String GENERATED_REPORT = "Reporte Generado";
    String PLANTA = "Planta";
    String GRAFO = "Grafo";

    String PLANTAS_FOLDER = "C:/wildfly/server/plantas";
    /**
     * Shares the same path as PLANTAS_FOLDER, so plant files and configuration land in one
     * directory.
     */
    String CONFIGURATION_FOLDER = "C:/wildfly/server/plantas";
    
    /* ACCIONES DE NODOS*/
    String CONFLICT_NICK = "conflict_nick";
    String CONFLICT_TYPEMACHINE = "conflict_typemachine";
    String SERVER_ACTION_NODE_ADD = "node_add";
    String SERVER_ACTION_NODE_NO_ACTION = "node_noaction";
    String SERVER_ACTION_NODE_UPDATE = "node_update";
    String SERVER_ACTION_NODE_DELETE = "node_delete";
    String SERVER_ACTION_NODE_DELETE_MY_CHILDREN = "node_delete_my_children";
    
    /** Combo case operation*/
    String COMBOBOX_ADD = "Equipo Nuevo";
}
