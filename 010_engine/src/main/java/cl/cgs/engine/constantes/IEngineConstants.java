/*
 * Shared constants: numeric user role levels, report type names, plant labels and folder, conflict
 * keys, node action codes and a combo box label. EngineNode and SsToIndicators implement this
 * interface, so inside them these names can be used without qualification.
 */
package cl.cgs.engine.constantes;

public interface IEngineConstants {

    /**
     * Role levels rise from Usuario at 1 to Admin at 4, so a higher number means a higher role.
     */
    public static final int Admin = 4;
    public static final int Operador = 3;
    public static final int UsuarioAvanzado = 2;
    public static final int Usuario = 1;
    
    public static final String REPORTE_DISPONIBILIDAD = "Disponibilidad";
    public static final String REPORTE_UTILIZACION = "Utilizacion";
    public static final String REPORTE_MTBF = "MTBF";
    public static final String REPORTE_MTBS = "MTBS";
    public static final String REPORTE_MTTR = "MTTR";
    
    public static final String PLANTA = "Planta";
    public static final String GRAFO = "Grafo";
    public static final String PLANTAS_FOLDER = "/home/appuser/jboss-6.1.0.Final/server/cgs/plantas";
    
    public static final String CONFLICT_NICK = "conflict_nick";
    public static final String CONFLICT_TYPEMACHINE = "conflict_typemachine";
    
    /**
     * Action codes are plain strings, so any code that compares them must match the text exactly.
     */
    public static final String SERVER_ACTION_NODE_ADD = "node_add";
    public static final String SERVER_ACTION_NODE_NO_ACTION = "node_noaction";
    public static final String SERVER_ACTION_NODE_UPDATE = "node_update";
    public static final String SERVER_ACTION_NODE_DELETE = "node_delete";
    public static final String SERVER_ACTION_NODE_DELETE_MY_CHILDREN = "node_delete_my_children";
    
    public static final String COMBOBOX_ADD = "Equipo Nuevo";
}
