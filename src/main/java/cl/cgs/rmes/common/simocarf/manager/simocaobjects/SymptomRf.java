package cl.cgs.rmes.common.simocarf.manager.simocaobjects;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.db.SymptomDb;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

/**
 * Clase que representa un s&iacute;ntoma de falla.
 * @see ISO
 */
public class SymptomRf implements ISO {
    
    /**
     * Fields default to "" so that persist, compareTo, equals and hashCode work on a new instance.
     */
    private String code = ""; 
    
    private String name = ""; 
    
    private String fantasy_code = "";
    
    private String equipTypeCode = "";
    
    private String equipType = "";

    /**
     * Constructor sin argumentos de esta clase.
     * @see SymptomRf
     */
    public SymptomRf() {}
    
    /**
     * Constructor que establece el nombre del s&iacute;ntoma.
     * @param name Nombre del s&iacute;ntoma.
     */
    public SymptomRf(String name) {
        // The code stays "", so every symptom built this way equals every other one until a code
        // is set.
        this.name = name;
    }

    /**
     * Constructor con el nombre y código interno del s&iacute;ntoma.
     * @param name Nombre del s&iacute;ntoma.
     * @param code El código interno del s&iacute;ntoma.
     */
    public SymptomRf(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /** 
     * Retorna el código interno del s&iacute;ntoma.
     * @return Cadena con el código del s&iacute;ntoma.
     */
    @Override
    public String getCode() {
        return code;
    }

    /** 
     * Establece un código interno del s&iacute;ntoma.
     * @param code Cadena con el c&oacute;digo interno del s&iacute;ntoma.
     */
    @Override
    public void setCode(String code) {
        // The code drives hashCode, so changing it on a symptom already in a HashSet, or used as a
        // map key, leaves it unreachable there.
        this.code = code;
    }

    /** 
     * 
     * Obtiene el nombre del s&iacute;ntoma.
     * @return Cadena con el nombre del s&iacute;ntoma.
    
     */
    @Override
    public String getName() {
        return name;
    }

    /** 
     * Establece el nombre el s&iacute;ntoma.
     * @param name Cadena con el nombre del s&iacute;ntoma.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

        /** 
     * Retorna el código de fantasía del s&iacute;ntoma.
     * El código de fantasía es asignado por el usuario para otorgarle
     * algún tipo de sentido al código, es independiente del código interno de 
     * este sistema.
     * 
     * @return El código de fantasía para este s&iacute;ntoma.
     */
    @Override
    public String getFantasy_code() {
        return fantasy_code;
    }
    
    /** 
     * Establece un nombre de fantasía para el s&iacute;ntoma.
     * @param fantasy_code El nombre de fantasía para este s&iacute;ntoma.
     */
    @Override
    public void setFantasy_code(String fantasy_code) {
        this.fantasy_code = fantasy_code;
    }

    /**
     * Genera una copia de un s&iacute;ntoma y su datos en un objeto SymptomDb para su 
     * persistencia.
     * @return La s&iacute;ntoma a persistir.
     * @see ISO
     * @see SymptomRf
     */
    public  SymptomDb toSymptomDb(){
        
        // The result is an independent SymptomDb, and later changes to this symptom do not reach it.
        SymptomDb symptom = new SymptomDb();
        symptom.setCode(this.getCode());
        symptom.setName(this.getName());
        symptom.setFantasy_code(this.getFantasy_code());
        // Getter and setter names differ here: getEqType feeds setEquipType and getEqTypeCode
        // feeds setEquipTypeCode.
        symptom.setEquipType(this.getEqType());
        symptom.setEquipTypeCode(this.getEqTypeCode());
        
        return symptom;
    }
    
    /**
     * Persiste un s&iacute;ntoma convirtiendola en un elemento.
     * @param ctx Contexto entregado por el OContext del SimocaManager.
     * @return Un ODBElement con todos la información asociada a el s&iacute;ntoma.
     * @see ISO
     * @see SymptomRf
     */
    public ODBElement persist(ODBContext ctx) throws ODBException{
    
        // Writes the same five attributes that restore reads back. A missing attribute restores as
        // "".
        ODBElement element = ctx.createElement(getDescriptorName());
        
        // These attribute names are the stored keys. Renaming one here without the same change in
        // restore makes its stored value come back as "".
        element.setAttribute("name", this.name);
        
        element.setAttribute("fantasy_code", this.fantasy_code);
        
        element.setAttribute("code", this.code);
        
        element.setAttribute("equipType", equipType);
        
        element.setAttribute("equipTypeCode", equipTypeCode);
        
        return element;
    }

    /**
     * Obtiene el nombre del descriptor.
     * @return El nombre del descriptor.
    */
    @Override
    public String getDescriptorName() {
    
        // The same constant for every instance, and persist creates each element under this name.
        return "SymptomRf";
    }

    /**
     * Recupera un s&iacute;ntoma que a sido persistida previamente.
     * @param elem El elemento con los datos de la antigua s&iacute;ntoma.
     * @param ctx Contexto entregado por el OContext del SimocaManager.
     * @see ISO
     * @see SymptomRf
     */
    @Override
    public void restore(ODBElement elem, ODBContext ctx) throws ODBException {
        
        // Every field is overwritten, using "" when the element lacks an attribute.
        this.name = elem.getAttribute("name", "");
        
        this.code = elem.getAttribute("code", "");
        
        this.fantasy_code = elem.getAttribute("fantasy_code", "");
        
        this.equipType = elem.getAttribute("equipType", "");
        
        // Nothing requires a non-empty code after restore. Elements without one restore to "", and
        // all such symptoms are equal to each other.
        this.equipTypeCode = elem.getAttribute("equipTypeCode", "");
        
    }

    /**
     * Obtiene un clon del principal objecto.
     * @return Un nuevo objeto con los mismos atributos del s&iacute;ntoma principal.
     * @see SymptomRf
     * @see ISO
     */
    @Override
    public ISO getClone() {
        
        // All fields are Strings, so this copy is fully independent.
        SymptomRf symptom = new SymptomRf(this.name);
        // The name goes through the constructor and the other four fields through setters, so any
        // new field needs its own line here.
        symptom.setCode(this.getCode());
        symptom.setFantasy_code(this.getFantasy_code());
        symptom.setEquipType(this.getEqType());
        symptom.setEquipTypeCode(this.getEqTypeCode());
        
        return symptom;
    }
    
    /**
     * Devuelve el codigo del EquipType del s&iacute;ntoma.
     * @return El codigo del EquipoType.
     * @see SymptomRf
     */
    @Override
    public String getEqTypeCode(){
        
        return this.equipTypeCode;
    }
    
    /**
     * Devuleve el nombre del EquiType del s&iacute;ntoma.
     * @return El nombre del EquipType.
     * @see SymptomRf
     */
    @Override
    public String getEqType(){
    
        return this.equipType;
    }
    
    /**
     * Establece el nombre para el EquipType.
     * @param equipType El nombre del EquipType.
    */
    public void setEquipType(String equipType){
    
        this.equipType = equipType;
    }
    
    /**
     * Establece el codigo para el EquipType.
     * @param equipTypeCode El codigo del EquipType.
    */
    public void setEquipTypeCode(String equipTypeCode){
    
        this.equipTypeCode = equipTypeCode;
    }
    
    /**
     * Compara dos objetos ISO en base a la concatenación de código y nombre.
     * @param o El objeto a comparar.
     * @return Un valor negativo, cero o positivo según el orden de ambos objetos.
     */
    @Override
    public int compareTo(Object o) {
        
        // Sorts by code then name with no separator. Code "C1" and name "Fuga" sort as "C1Fuga". o
        // must implement ISO.
        String nameThis = this.getCode() + this.getName();
        
        ISO isoOther = ((ISO)o);
        
        String nameOther = isoOther.getCode() + isoOther.getName();
        
        // Joining without a separator can differ from code-then-name order. Code "A" with name "Z"
        // gives "AZ", which sorts after code "AB" with name "C" ("ABC"). It also disagrees with
        // equals: same code with different names is equal yet compares non-zero.
        return nameThis.compareTo(nameOther);
    }

    /**
     * Compara dos objetos SymptomRf en base al código, si este
     * es igual se afirma que este objeto es igual.
     * @param o El objeto a comparar.
     * @return Si los objetos son iguales entrega un true en otro caso false.
     */
    @Override
    public boolean equals(Object o) {
        
        // Equality uses the code alone, matching hashCode, so two symptoms with the same code
        // collapse to one in a HashSet. A null code throws NullPointerException.
        if (o instanceof SymptomRf){
        
            // Only a SymptomRf qualifies, so a cause or effect with the same code is never equal
            // to a symptom.
            ISO isoOther = ((ISO)o);
                
            return this.getCode().equals(isoOther.getCode());
        }
        
        return false;
    }
    
    /**
     * Genera un vamor hash a partir de los datos propios del objeto.
     * @return El número hash del objeto.
     */
    @Override
    public int hashCode() {
        
        return this.getCode().hashCode();
    }

    /**
     * Obtiene una cadena la cual representa este objeto.
     * @return La representanción en String de este objeto.
     */
    @Override
    public String toString() {
        
        // For name "Fuga" and code "C1" this gives "Fuga (C1)".
        return this.getName() + " (" + this.getCode() + ")";
    }
    
    
    
}
