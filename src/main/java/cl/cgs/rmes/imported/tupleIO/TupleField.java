/*
 * Lists the eleven tuple columns with their localized labels, maps a column number to a constant,
 * and reads the matching value out of a Tuple.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.Keys;

public enum TupleField {

    /**
     * Declaration order matters: getField indexes by ordinal, so DATE is 0 and DETENTION is 10,
     * the same indexes that RmesCsvTypeManager reads.
     */
    DATE(Keys.Fecha),
    DURATION(Keys.Duracion),
    TYPE(Keys.Tipo),
    COST(Keys.Costo),
    NICK(Keys.Nick),
    SYMPTOM(Keys.Sintoma),
    FAILURE_MODE(Keys.Modo_de_Falla), 
    CAUSE(Keys.Causa),
    ORDER(Keys.Orden),
    IMPACT(Keys.Impacto),
    DETENTION(Keys.Det_Sistema);
    
    /**
     * Holds the label from Keys that getName returns.
     */
    private String name;
    
    private TupleField(String name) {
        this.name = name;
    }
    
    public static TupleField getField(int fieldId) {
        TupleField[] values = TupleField.values();
        // For example, getField(4) gives NICK, while -1 or 11 gives null.
        if (fieldId < 0 || fieldId >= values.length) {
            return null;
        }
        return values[fieldId];
    }
    
    public static Object getValue(Tuple tuple, TupleField field) {
        return getValue(tuple, field, 0);
    }
    
    public static Object getValue(Tuple tuple, TupleField field, int durFormat) {
        switch (field) {
            case DATE:
                return tuple.getDate();
            case DURATION:
                //hours, secs, mills
                return durFormat == 0? tuple.getDurInHours() : 
                        durFormat == 1? (double)tuple.getDurInSecs() : (double)tuple.getDuration();
            case TYPE:
                return tuple.getTupleType();
            case COST:
                return tuple.getCost();
            case NICK:
                return tuple.getNickTuple();
            case SYMPTOM:
                return tuple.getSymptomId();
            case FAILURE_MODE:
                return tuple.getFailureModeId();
            case CAUSE:
                return tuple.getCauseId();
            case ORDER:
                return tuple.getOrder();
            case IMPACT:
                return tuple.getImpact();
            case DETENTION:
                return tuple.getSystemDetention();
            default:
                // Reached only if a constant is added without a case here.
                throw new RuntimeException("Field no soportado: " + field);
        }
    }

    public String getName() {
        return name;
    }
    
}
