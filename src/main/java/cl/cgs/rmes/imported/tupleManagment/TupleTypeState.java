package cl.cgs.rmes.imported.tupleManagment;

/**
 * TupleTypeState: Abstraccion que indica el estado de una TupleType, y
 * las posibilidades se reducen a:
 *
 * - Planificado, es decir, que el caudal de tuplas asociadas surgio desde una
 * planificacion del mantenimiento.
 *
 * - No planificado, cuyas tuplas asociadas son emisiones de eventos
 * indeterminados, sin desprenderse desde el mantenimiento.
 */
public enum TupleTypeState {

    /**
     * These ids are the second field of the configured code string.
     */
    NON_PROGRAMED("0"),
    PROGRAMED("1");
    
    private final String id;

    private TupleTypeState(String id){
        this.id = id;
    }
    
    public String getId(){
        return this.id;
    }
    
    public boolean isProgramed() {
        return this == TupleTypeState.PROGRAMED;
    }

    public boolean isNonProgramed() {
        return this == TupleTypeState.NON_PROGRAMED;
    }
    
    public static TupleTypeState parse(String str){
        if (str != null && !str.isEmpty()) {
            TupleTypeState[] values = values();
            for (TupleTypeState state : values) {
                if (state.getId().equals(str)) {
                    return state;
                }
            }
        }
        return null;
    }
}
