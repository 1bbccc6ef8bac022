package cl.cgs.rmes.common.simocarf.manager.simocaobjects;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.db.FailureModeDb;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

/**
 * Clase que representa un modo de falla; adem&aacute;s de los datos comunes guarda el tipo
 * de tiempo (tupla) al que corresponde.
 * @see ISO
 */
public class FailureModeRf implements ISO {
    
    /**
     * Fields default to "" so that persist, compareTo, equals and hashCode work on a new instance.
     */
    private String code = ""; 
    
    private String name = ""; 
    
    private String fantasy_code = "";
    
    private String equipTypeCode = "";
    
    private String equipType = "";
    
    /**
     * Tipo de tiempo al que corresponde el modo de falla; MCM mientras no se asigne otro.
     */
    private TupleType tupleType = TupleType.MCM;

    /**
     * Constructor sin argumentos de esta clase.
     * @see FailureModeRf
     */
    public FailureModeRf() {}
    
    /**
     * Constructor que establece el nombre del modo de falla.
     * @param name Nombre del modo de falla.
     */
    public FailureModeRf(String name) {
        // The name doubles as the code until a code is set, so two modes built from different
        // names stay distinct under equals.
        this.name = name;
        // FailureModeRf(name) sets the code to the name. EffectRf(name) leaves it as "".
        this.code = name;
    }

    /**
     * Constructor con el nombre y código interno del modo de falla.
     * @param name Nombre del modo de falla.
     * @param code El código interno del modo de falla.
     */
    public FailureModeRf(String name, String code) {
        this.name = name;
        // Code and name are taken as given. A null code makes equals and hashCode throw.
        this.code = code;
    }

    /** 
     * Retorna el código interno del modo de falla.
     * @return Cadena con el código del modo de falla.
     */
    @Override
    public String getCode() {
        return code;
    }

    /** 
     * Establece un código interno del modo de falla.
     * @param code Cadena con el c&oacute;digo interno del modo de falla.
     */
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /** 
     * 
     * Obtiene el nombre del modo de falla.
     * @return Cadena con el nombre del modo de falla.
    
     */
    @Override
    public String getName() {
        return name;
    }

    /** 
     * Establece el nombre el modo de falla.
     * @param name Cadena con el nombre del modo de falla.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

        /** 
     * Retorna el código de fantasía del modo de falla.
     * El código de fantasía es asignado por el usuario para otorgarle
     * algún tipo de sentido al código, es independiente del código interno de 
     * este sistema.
     * 
     * @return El código de fantasía para este modo de falla.
     */
    @Override
    public String getFantasy_code() {
        return fantasy_code;
    }
    
    /** 
     * Establece un nombre de fantasía para el modo de falla.
     * @param fantasy_code El nombre de fantasía para este modo de falla.
     */
    @Override
    public void setFantasy_code(String fantasy_code) {
        this.fantasy_code = fantasy_code;
    }

    /**
     * Genera una copia de un modo de falla y su datos en un objeto FailureModeDb para su 
     * persistencia.
     * @return La modo de falla a persistir.
     * @see ISO
     * @see FailureModeRf
     */
    public  FailureModeDb toFailuerModeDb(){
        
        // The result is an independent FailureModeDb, and later changes to this failure mode do not reach it.
        FailureModeDb fm = new FailureModeDb();
        fm.setCode(this.getCode());
        fm.setName(this.getName());
        fm.setFantasy_code(this.getFantasy_code());
        fm.setEquipType(this.getEqType());
        fm.setEquipTypeCode(this.getEqTypeCode());
        // A null type is passed on as null. Otherwise the stored text is the constant's name(),
        // e.g. MCM becomes "MCM".
        fm.setTupleType(this.tupleType == null ? null : this.tupleType.name());
        
        return fm;
    }
    
    /**
     * Persiste un modo de falla convirtiendola en un elemento.
     * @param ctx Contexto entregado por el OContext del SimocaManager.
     * @return Un ODBElement con todos la información asociada a el modo de falla.
     * @see ISO
     * @see FailureModeRf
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
        
        // A null type leaves the attribute out. restore then reads the MCM default, so null does
        // not survive a save and restore.
        if (tupleType != null) {
            // Stored by name() so that restore can turn it back with TupleType.parse.
            element.setAttribute("tupleType", tupleType.name());
        }
        
        return element;
    }

    /**
     * Obtiene el nombre del descriptor.
     * @return El nombre del descriptor.
    */
    @Override
    public String getDescriptorName() {
    
        return "FailureModeRf";
    }

    /**
     * Recupera un modo de falla que a sido persistida previamente.
     * @param elem El elemento con los datos de la antigua modo de falla.
     * @param ctx Contexto entregado por el OContext del SimocaManager.
     * @see ISO
     * @see FailureModeRf
     */
    @Override
    public void restore(ODBElement elem, ODBContext ctx) throws ODBException {
        
        // Every field is overwritten, using "" when the element lacks an attribute.
        this.name = elem.getAttribute("name", "");
        
        this.code = elem.getAttribute("code", "");
        
        this.fantasy_code = elem.getAttribute("fantasy_code", "");
        
        this.equipType = elem.getAttribute("equipType", "");
        
        this.equipTypeCode = elem.getAttribute("equipTypeCode", "");
        
        // An unknown or missing type restores as MCM.
        TupleType tt = TupleType.parse(elem.getAttribute("tupleType", TupleType.MCM.name()));
        // After restore, tupleType is never null, even when it was null before persist.
        this.tupleType = (tt == null) ? TupleType.MCM : tt;
        
    }

    /**
     * Obtiene un clon del principal objecto.
     * @return Un nuevo objeto con los mismos atributos del modo de falla principal.
     * @see FailureModeRf
     * @see ISO
     */
    @Override
    public ISO getClone() {
        
        // All fields are Strings, so this copy is fully independent.
        FailureModeRf fm = new FailureModeRf(this.name, this.code);
        fm.setFantasy_code(this.getFantasy_code());
        fm.setEquipType(this.getEqType());
        fm.setEquipTypeCode(this.getEqTypeCode());
        // The clone refers to the same TupleType value as the original, including null.
        fm.setTupleType(this.getTupleType());
        
        return fm;
    }
    
    /**
     * Identificador del modo de falla, que es su c&oacute;digo interno (el valor que guardan las
     * tuplas).
     * @return El c&oacute;digo del modo de falla.
     */
    public String getId() {
        
        // Same value as getCode, so a setCode call also changes the id.
        return this.code;
    }
    
    /**
     * Devuelve el tipo de tiempo al que corresponde el modo de falla.
     * @return El tipo de tupla.
     */
    public TupleType getTupleType() {
        
        return this.tupleType;
    }
    
    /**
     * Establece el tipo de tiempo al que corresponde el modo de falla.
     * @param tupleType El tipo de tupla.
     */
    public void setTupleType(TupleType tupleType) {
        
        // null is accepted here. toFailuerModeDb then passes null on, and persist omits the
        // attribute.
        this.tupleType = tupleType;
    }
    
    /**
     * Devuelve el codigo del EquipType del modo de falla.
     * @return El codigo del EquipoType.
     * @see FailureModeRf
     */
    @Override
    public String getEqTypeCode(){
        
        return this.equipTypeCode;
    }
    
    /**
     * Devuleve el nombre del EquiType del modo de falla.
     * @return El nombre del EquipType.
     * @see FailureModeRf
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
        
        // A non-ISO argument throws ClassCastException. Any ISO can be compared, including an
        // EffectRf.
        ISO isoOther = ((ISO)o);
        
        String nameOther = isoOther.getCode() + isoOther.getName();
        
        // This ordering is not consistent with equals. Two modes with the same code and different
        // names are equal yet compare as non-zero.
        return nameThis.compareTo(nameOther);
    }

    /**
     * Compara dos objetos FailureModeRf en base al código, si este
     * es igual se afirma que este objeto es igual.
     * @param o El objeto a comparar.
     * @return Si los objetos son iguales entrega un true en otro caso false.
     */
    @Override
    public boolean equals(Object o) {
        
        // Equality uses the code alone, matching hashCode, so two failure modes with the same code
        // collapse to one in a HashSet. A null code throws NullPointerException.
        if (o instanceof FailureModeRf){
        
            // Only reached for a FailureModeRf, so the cast cannot fail. A mode never equals an
            // EffectRf, even with the same code.
            ISO isoOther = ((ISO)o);
                
            // Name, equip type and tuple type are ignored, so two modes that differ only in
            // tupleType are equal.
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
        
        // Changing the code of a mode already held in a HashSet or HashMap key leaves it under its
        // old hash, where lookups no longer find it.
        return this.getCode().hashCode();
    }

    /**
     * Obtiene una cadena la cual representa este objeto.
     * @return La representanción en String de este objeto.
     */
    @Override
    public String toString() {
        
        // Name "Fuga" with code "C1" gives "Fuga (C1)". A mode built only from a name shows it
        // twice, e.g. "Fuga (Fuga)".
        return this.getName() + " (" + this.getCode() + ")";
    }
    
    
    
}
