package cl.cgs.rmes.common.simocarf.manager.simocaobjects;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.db.EffectDb;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

/**
 * Clase que representa un efecto de falla; adem&aacute;s de los datos comunes guarda su
 * &aacute;mbito.
 * @see ISO
 */
public class EffectRf implements ISO {
    
    /**
     * Fields default to "" so that persist, compareTo, equals and hashCode work on a new instance.
     */
    private String code = ""; 
    
    private String name = ""; 
    
    private String fantasy_code = "";
    
    private String equipTypeCode = "";
    
    private String equipType = "";
    
    private String ambito = "";

    /**
     * Constructor sin argumentos de esta clase.
     * @see EffectRf
     */
    public EffectRf() {}
    
    /**
     * Constructor que establece el nombre del efecto.
     * @param name Nombre del efecto.
     */
    public EffectRf(String name) {
        // The code stays "", so every effect built with only a name is equal to every other one
        // under equals and shares its hash.
        this.name = name;
    }

    /**
     * Constructor con el nombre y código interno del efecto.
     * @param name Nombre del efecto.
     * @param code El código interno del efecto.
     */
    public EffectRf(String name, String code) {
        this.name = name;
        // Equality and hashing use this code alone, so two effects given the same code count as
        // the same effect whatever their names.
        this.code = code;
    }

    /** 
     * Retorna el código interno del efecto.
     * @return Cadena con el código del efecto.
     */
    @Override
    public String getCode() {
        return code;
    }

    /** 
     * Establece un código interno del efecto.
     * @param code Cadena con el c&oacute;digo interno del efecto.
     */
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /** 
     * 
     * Obtiene el nombre del efecto.
     * @return Cadena con el nombre del efecto.
    
     */
    @Override
    public String getName() {
        return name;
    }

    /** 
     * Establece el nombre el efecto.
     * @param name Cadena con el nombre del efecto.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

        /** 
     * Retorna el código de fantasía del efecto.
     * El código de fantasía es asignado por el usuario para otorgarle
     * algún tipo de sentido al código, es independiente del código interno de 
     * este sistema.
     * 
     * @return El código de fantasía para este efecto.
     */
    @Override
    public String getFantasy_code() {
        return fantasy_code;
    }
    
    /** 
     * Establece un nombre de fantasía para el efecto.
     * @param fantasy_code El nombre de fantasía para este efecto.
     */
    @Override
    public void setFantasy_code(String fantasy_code) {
        this.fantasy_code = fantasy_code;
    }

    /**
     * Genera una copia de un efecto y su datos en un objeto EffectDb para su 
     * persistencia.
     * @return La efecto a persistir.
     * @see ISO
     * @see EffectRf
     */
    public  EffectDb toEffectDb(){
        
        // The result is an independent EffectDb, and later changes to this effect do not reach it.
        EffectDb effect = new EffectDb();
        effect.setCode(this.getCode());
        effect.setName(this.getName());
        effect.setFantasy_code(this.getFantasy_code());
        effect.setEquipType(this.getEqType());
        effect.setEquipTypeCode(this.getEqTypeCode());
        // The ambito is the one field EffectRf adds over the common data, so it has to be carried
        // here too.
        effect.setAmbito(this.getAmbito());
        
        return effect;
    }
    
    /**
     * Persiste un efecto convirtiendola en un elemento.
     * @param ctx Contexto entregado por el OContext del SimocaManager.
     * @return Un ODBElement con todos la información asociada a el efecto.
     * @see ISO
     * @see EffectRf
     */
    public ODBElement persist(ODBContext ctx) throws ODBException{
    
        // Writes the same five attributes that restore reads back. A missing attribute restores as
        // "".
        ODBElement element = ctx.createElement(getDescriptorName());
        
        // Each attribute key written here must match the key restore reads. A renamed key comes
        // back as "" on restore.
        element.setAttribute("name", this.name);
        
        element.setAttribute("fantasy_code", this.fantasy_code);
        
        element.setAttribute("code", this.code);
        
        element.setAttribute("equipType", equipType);
        
        element.setAttribute("equipTypeCode", equipTypeCode);
        
        // This sixth attribute holds the ambito. Without it the ambito of a stored effect is lost
        // on restore.
        element.setAttribute("ambito", ambito);
        
        return element;
    }

    /**
     * Obtiene el nombre del descriptor.
     * @return El nombre del descriptor.
    */
    @Override
    public String getDescriptorName() {
    
        // persist creates its element under this name, so changing it changes the label on every
        // stored effect.
        return "EffectRf";
    }

    /**
     * Recupera un efecto que a sido persistida previamente.
     * @param elem El elemento con los datos de la antigua efecto.
     * @param ctx Contexto entregado por el OContext del SimocaManager.
     * @see ISO
     * @see EffectRf
     */
    @Override
    public void restore(ODBElement elem, ODBContext ctx) throws ODBException {
        
        // Every field is overwritten, using "" when the element lacks an attribute.
        this.name = elem.getAttribute("name", "");
        
        this.code = elem.getAttribute("code", "");
        
        this.fantasy_code = elem.getAttribute("fantasy_code", "");
        
        this.equipType = elem.getAttribute("equipType", "");
        
        this.equipTypeCode = elem.getAttribute("equipTypeCode", "");
        
        // Read last, like every other field, with "" when absent. Restoring an element written
        // without ambito clears any earlier value.
        this.ambito = elem.getAttribute("ambito", "");
        
    }

    /**
     * Obtiene un clon del principal objecto.
     * @return Un nuevo objeto con los mismos atributos del efecto principal.
     * @see EffectRf
     * @see ISO
     */
    @Override
    public ISO getClone() {
        
        // All fields are Strings, so this copy is fully independent.
        EffectRf effect = new EffectRf(this.name);
        // The one-argument constructor leaves the code as "", so the code must be set here for the
        // clone to equal the original.
        effect.setCode(this.getCode());
        effect.setFantasy_code(this.getFantasy_code());
        effect.setEquipType(this.getEqType());
        effect.setEquipTypeCode(this.getEqTypeCode());
        effect.setAmbito(this.getAmbito());
        
        return effect;
    }
    
    /**
     * Devuelve el &aacute;mbito del efecto.
     * @return El &aacute;mbito.
     */
    public String getAmbito(){
        
        return this.ambito;
    }
    
    /**
     * Establece el &aacute;mbito del efecto.
     * @param ambito El &aacute;mbito.
     */
    public void setAmbito(String ambito){
        
        this.ambito = ambito;
    }
    
    /**
     * Devuelve el codigo del EquipType del efecto.
     * @return El codigo del EquipoType.
     * @see EffectRf
     */
    @Override
    public String getEqTypeCode(){
        
        return this.equipTypeCode;
    }
    
    /**
     * Devuleve el nombre del EquiType del efecto.
     * @return El nombre del EquipType.
     * @see EffectRf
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
        
        // A non-ISO argument throws ClassCastException.
        ISO isoOther = ((ISO)o);
        
        String nameOther = isoOther.getCode() + isoOther.getName();
        
        // This ordering is not consistent with equals. Two effects with code "C1" and names "A"
        // and "B" are equal but compare as non-zero. Code "C1" with name "0X" and code "C10" with
        // name "X" compare as 0 yet are not equal.
        return nameThis.compareTo(nameOther);
    }

    /**
     * Compara dos objetos EffectRf en base al código, si este
     * es igual se afirma que este objeto es igual.
     * @param o El objeto a comparar.
     * @return Si los objetos son iguales entrega un true en otro caso false.
     */
    @Override
    public boolean equals(Object o) {
        
        // Equality uses the code alone, matching hashCode, so two effects with the same code
        // collapse to one in a HashSet. A null code throws NullPointerException.
        if (o instanceof EffectRf){
        
            // Only reached for an EffectRf, so the cast cannot fail. An effect never equals a
            // FailureModeRf, even with the same code.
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
        
        // Changing the code of an effect already held in a HashSet or HashMap key leaves it under
        // its old hash, where lookups no longer find it.
        return this.getCode().hashCode();
    }

    /**
     * Obtiene una cadena la cual representa este objeto.
     * @return La representanción en String de este objeto.
     */
    @Override
    public String toString() {
        
        // Name "Fuga" with code "C1" gives "Fuga (C1)".
        return this.getName() + " (" + this.getCode() + ")";
    }
    
    
    
}
