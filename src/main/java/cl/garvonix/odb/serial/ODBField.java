package cl.garvonix.odb.serial;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Esta clase permite modelar un campo de
 * {@link Class} de java.
 * <p>
 * Esta clase no tiene una relacion directa con {@link Field}
 * ya que aqui se pretende tener solo los datos que se puedan
 * serializar facilmente.
 *
 */
public class ODBField implements ODBSerializable {
    /**
     * Same fixed value as in ODBClass, for the same reason.
     */
    static final long serialVersionUID = 1;
    private int modifiers;
    private String type;
    private String name;
    
    /**
     * Crea una instancia de {@link ODBField}, a partir de 
     * {@link Field}.
     * 
     * @param field campo desde donde se obtendra la informacion.
     */
    public ODBField(Field field) {
        this.modifiers = field.getModifiers();
        
        // Stored as a name so no Class object gets serialized; arrays read like "int[]", and local
        // or anonymous types give null.
        type = field.getType().getCanonicalName();
        name = field.getName();
    }

    /**
     * Numero que indica el modificador de {@link Field}
     * 
     * @return modificador de campo
     */
    public int getModifiers() {
        return modifiers;
    }

    /**
     * Tipo que tiene el campo
     * @return tipo de campo
     */
    public String getType() {
        return type;
    }

    /**
     * Nombre del campo
     * @return nombre de campo
     */
    public String getName() {
        return name;
    }
    
    @Override
    public String toString() {
        // Turns the bit mask into keywords, e.g. a private static final field gives "private
        // static final".
        String strMods = Modifier.toString(modifiers);
        
        return "ODBField{"+
                    "modifier='"+strMods+'\''+
                    ",type='"+type+'\''+
                    ",name='"+name+'\''+
                "}";
    }
}
