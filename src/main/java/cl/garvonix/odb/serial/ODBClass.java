package cl.garvonix.odb.serial;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Esta clase es usada para modelar una clase.
 * <p>
 * Esta clase no tiene una relacion directa con {@link Class}, ya que aqui
 * se pretende tener solo los datos que se puedan serializar facilmente.
 *
 */
public class ODBClass implements ODBSerializable {
    /**
     * Kept fixed so stored instances stay readable after this class changes; serialization finds
     * the field by name, private or not.
     */
    static final long serialVersionUID = 1;
    private String canonicalName;
    private List<ODBField> fields;
    
    /**
     * Crea una instancia de {@link ODBClass}, a partir 
     * de {@link Class}.
     * 
     * @param clase de java que se desea modelar
     */
    public ODBClass(Class clase) {
        // Null for anonymous and local classes, which then print as "null".
        this.canonicalName = clase.getCanonicalName();
        this.fields = new ArrayList<>();
        
        // Only fields declared here, private and static ones included; inherited fields are left
        // out, and the order is not fixed.
        Field[] declaredFields = clase.getDeclaredFields();
        for (Field field : declaredFields) {
            fields.add( new ODBField(field) );
        }
    }
    
    /**
     * Obtiene el nombre canonico de la clase, segun lo indica
     * {@link Class#getCanonicalName()}.
     * 
     * @return nombre canonico
     */
    public String getCanonicalName() {
        return canonicalName;
    }

    /**
     * Obtiene una lista de los campos que posee la clase
     * @return lista de los campos de la clase
     */
    public List<ODBField> getFields() {
        return fields;
    } 

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        
        sb.append(canonicalName).append("{").append("\n");
        for (ODBField field : fields) {
            sb.append("  ").append(field).append("\n");
        }
        sb.append("}");
        
        return sb.toString();
    }
}
