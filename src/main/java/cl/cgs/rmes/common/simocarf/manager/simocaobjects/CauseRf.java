package cl.cgs.rmes.common.simocarf.manager.simocaobjects;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.db.CauseDb;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

/**
 * Clase que representa una causa de falla.
 * @see ISO
 */
public class CauseRf implements ISO {
    
    /**
     * Fields default to "" so that persist, compareTo, equals and hashCode work on a new instance.
     */
    private String code = ""; 
    
    private String name = ""; 
    
    private String fantasy_code = "";
    
    private String equipTypeCode = "";
    
    private String equipType = "";

    /**
     * Constructor sin argumentos de esta clase Cause.
     * @see CauseRf
     */
    public CauseRf() {}
    
    /**
     * Constructor que establece el nombre de la causa.
     * @param name Nombre de la causa.
     */
    public CauseRf(String name) {
        this.name = name;
    }

    /**
     * Constructor con el nombre y código interno de la causa.
     * @param name Nombre de la causa.
     * @param code El código interno de la causa.
     */
    public CauseRf(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /** 
     * Retorna el código interno de la causa.
     * @return Cadena con el código de la causa.
     */
    @Override
    public String getCode() {
        return code;
    }

    /** 
     * Establece un código interno de la causa.
     * @param code Cadena con el c&oacute;digo interno de la causa.
     */
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /** 
     * 
     * Obtiene el nombre de la causa.
     * @return Cadena con el nombre de la causa.
    
     */
    @Override
    public String getName() {
        return name;
    }

    /** 
     * Establece el nombre la causa.
     * @param name Cadena con el nombre de la causa.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

        /** 
     * Retorna el código de fantasía de la causa.
     * El código de fantasía es asignado por el usuario para otorgarle
     * algún tipo de sentido al código, es independiente del código interno de 
     * este sistema.
     * 
     * @return El código de fantasía para esta causa.
     */
    @Override
    public String getFantasy_code() {
        return fantasy_code;
    }
    
    /** 
     * Establece un nombre de fantasía para la causa.
     * @param fantasy_code El nombre de fantasía para esta causa.
     */
    @Override
    public void setFantasy_code(String fantasy_code) {
        this.fantasy_code = fantasy_code;
    }

    /**
     * Genera una copia de una causa y su datos en un objeto CauseDb para su 
     * persistencia.
     * @return La causa a persistir.
     * @see ISO
     * @see CauseRf
     */
    public  CauseDb toCauseDb(){
        
        // The result is an independent CauseDb, and later changes to this cause do not reach it.
        CauseDb cause = new CauseDb();
        cause.setCode(this.getCode());
        cause.setName(this.getName());
        cause.setFantasy_code(this.getFantasy_code());
        cause.setEquipType(this.getEqType());
        cause.setEquipTypeCode(this.getEqTypeCode());
        
        return cause;
    }
    
    /**
     * Persiste una causa convirtiendola en un elemento.
     * @param ctx Contexto entregado por el OContext del SimocaManager.
     * @return Un ODBElement con todos la información asociada a la causa.
     * @see ISO
     * @see CauseRf
     */
    public ODBElement persist(ODBContext ctx) throws ODBException{
    
        // Writes the same five attributes that restore reads back. A missing attribute restores as
        // "".
        ODBElement element = ctx.createElement(getDescriptorName());
        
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
    
        return "CauseRf";
    }

    /**
     * Recupera una causa que a sido persistida previamente.
     * @param elem El elemento con los datos de la antigua causa.
     * @param ctx Contexto entregado por el OContext del SimocaManager.
     * @see ISO
     * @see CauseRf
     */
    @Override
    public void restore(ODBElement elem, ODBContext ctx) throws ODBException {
        
        // Every field is overwritten, using "" when the element lacks an attribute.
        this.name = elem.getAttribute("name", "");
        
        this.code = elem.getAttribute("code", "");
        
        this.fantasy_code = elem.getAttribute("fantasy_code", "");
        
        this.equipType = elem.getAttribute("equipType", "");
        
        this.equipTypeCode = elem.getAttribute("equipTypeCode", "");
        
    }

    /**
     * Obtiene un clon del principal objecto.
     * @return Un nuevo objeto con los mismos atributos de la causa principal.
     * @see CauseRf
     * @see ISO
     */
    @Override
    public ISO getClone() {
        
        // All fields are Strings, so this copy is fully independent.
        CauseRf cause = new CauseRf(this.name);
        cause.setCode(this.getCode());
        cause.setFantasy_code(this.getFantasy_code());
        cause.setEquipType(this.getEqType());
        cause.setEquipTypeCode(this.getEqTypeCode());
        
        return cause;
    }
    
    /**
     * Devuelve el codigo del EquipType de la causa.
     * @return El codigo del EquipoType.
     * @see CauseRf
     */
    @Override
    public String getEqTypeCode(){
        
        return this.equipTypeCode;
    }
    
    /**
     * Devuleve el nombre del EquiType de la causa.
     * @return El nombre del EquipType.
     * @see CauseRf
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
        
        return nameThis.compareTo(nameOther);
    }

    /**
     * Compara dos objetos CauseRf en base al código, si este
     * es igual se afirma que este objeto es igual.
     * @param o El objeto a comparar.
     * @return Si los objetos son iguales entrega un true en otro caso false.
     */
    @Override
    public boolean equals(Object o) {
        
        // Equality uses the code alone, matching hashCode, so two causes with the same code
        // collapse to one in a HashSet. A null code throws NullPointerException.
        if (o instanceof CauseRf){
        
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
        
        return this.getName() + " (" + this.getCode() + ")";
    }
    
    
    
}
