package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.cell.manager.ICellManager;

/**
 * One column of the AUUE table: its kind (a COL_ constant), header name, pixel width and the
 * factory that supplies its class and cell manager.
 */
public class AUUETableColumn {

    /**
     * The COL_ values select the branch in getValue; any other type makes getValue return null.
     */
    public static final int COL_SUBSYSTEM = 0;
    public static final int COL_TENDENCY = 1;
    public static final int COL_ACCUM = 2;
    public static final int COL_AVERAGE = 3;
    public static final int COL_INTERVAL = 4;

    private AUUEContext model;
    /**
     * tipo de columna COL_..
     */
    private int type;

    /**
     * nombre para mostrar....
     */
    private String name;

    /**
     * ancho en pixeles de la columna...
     */
    private int width;

    /**
     * qué "interval index" se debe utilizar para esta col....
     * se utiliza para el caso de IntervalModel, donde fijamente se está utilizando 
     * el intervalo de índice x; es decir, idx = 4 siempre utiliza el idx 4 para 
     * obtener el valor correspondiente... esa lógica se encuentra en 
     * getValue(Subsystem ss), case COL_INTERVAL:
     */
    private int intvIndex = -1;

    /**
     * defaults.. implementado de acuerdo al tipo de columna... hay unas donde 
     * la implementación es por defecto y no es necesaro indicarlo.. otras que necesitan otra clase
     * para lograr la lógica necesitada....
     * la idea es solo pasar al constructor la clase a utilizar... 
     */
    private CellManagerFactory factory;

    public AUUETableColumn(AUUEContext model, int type, String name, int width, Class<?> columnClass, ICellManager cellManager) {
        this(model, type, name, width, columnClass, cellManager, -1);
    }

    /**
     * Wraps a fixed class and cell manager in a CellManagerFactoryDefault; the shorter overload
     * passes intvIndex -1, which only COL_INTERVAL reads.
     */
    public AUUETableColumn(AUUEContext model, int type, String name, int width, Class<?> columnClass, ICellManager cellManager, int intvIndex) {
        this(model, type, name, width, new CellManagerFactoryDefault(columnClass, cellManager), intvIndex);
    }

    public AUUETableColumn(AUUEContext model, int type, String name, int width, CellManagerFactory factory, int intvIndex) {
        this.model = model;
        this.type = type;
        this.name = name;
        this.width = width;
        this.factory = factory;
        this.intvIndex = intvIndex;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public Class<?> getColumnClass() {
        return factory.getColumnClass();
    }

    public int getIntvIndex() {
        return intvIndex;
    }

    /**
     * Reads the value for this column from the context; for COL_INTERVAL the same intvIndex is
     * used for every row, so index 4 always yields interval 4.
     */
    public Object getValue(Subsystem ss) {
        switch (type) {
            case COL_SUBSYSTEM:
                return ss.getName();
            case COL_TENDENCY:
                return model.getTendency(ss);
            case COL_ACCUM:
                return model.getAccumValue(ss);
            case COL_AVERAGE:
                return model.getAverageValue(ss);
            // With the default intvIndex of -1 this passes -1 to the context, so interval columns
            // need an explicit index.
            case COL_INTERVAL:
                return model.getValue(ss, intvIndex);
            default:
                return null;
        }
    }

    public ICellManager getCellManager() {
        return factory.getCellManager();
    }

}
