package cl.cgs.rmes.common.simocarf.manager.simocaobjects;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.db.CatalogDb;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.db.FailureModeDb;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clase que sirve para guardar informaci&oacute;n relativa
 * a un cat&aacute;logo de modos de falla.
 * @see ISO
 */
public class CatalogRf implements ISO{
    
    
    private String code = ""; 
    
    private String name = ""; 
    
    private String fantasy_code = "";
    
    /**
     * Final and never replaced, so references from getListFailureModes stay valid after clear or
     * restore.
     */
    private final List<ISO> listFailureModes = new ArrayList<>();
    
    private String equipTypeCode = "";
    
    private String equipType = "";

    /**
     * Constructor sin argumentos necesario para esta clase.
    */
    public CatalogRf(){}
    
    /**
     * Constructor con el nombre del cat&aacute;logo.
     * @param name El nombre del cat&aacute;logo.
     */
    public CatalogRf(String name) {
        this.name = name;
    }

    /**
     * Constructor con el codigo y nombre del cat&aacute;logo.
     * @param name El nombre del cat&aacute;logo.
     * @param code El código del cat&aacute;logo.
     */
    public CatalogRf(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Obtiene los modos de falla asociados al cat&aacute;logo.
     * @return Una lista con los modos de falla.
     */
    public List<ISO> getListFailureModes() {
        // Returns the live list. Code that adds to it directly bypasses the duplicate check in
        // addFailureMode.
        return listFailureModes;
    }

    /**
     * Limpia la colección de los modos de falla que esten asociados a este 
     * cat&aacute;logo.
     */
    public void clearFailureModes() {
        this.listFailureModes.clear();
    }
    
    /**
     * Obtiene los modos de falla asociados a este cat&aacute;logo y los retorna 
     * en un mapa con el código del modo de falla y el nombre respectivamente.
     * @return El mapa con los modos de falla.
     */
    public Map<String, String> getFailureModesMap(){
        
        // If two failure modes share a code, the later one's name wins in the map.
        Map<String, String> map = new HashMap<>();
        
        for(ISO iso : getListFailureModes()){
        
            map.put(iso.getCode(), iso.getName());
        }
        
        return map;
    }
    
    /**
     * Agrega un modo de falla al cat&aacute;alogo.
     * @param fmNew El modo de falla a agrega.
     * @return True si fue agregado correctamente false en otro caso.
     */
    public boolean addFailureMode(FailureModeRf fmNew){
       
        // Casts every element to FailureModeRf, so any other ISO in the list throws
        // ClassCastException. A code already present makes the call return false without adding.
        for(ISO iso : this.listFailureModes){
            
            FailureModeRf fm = (FailureModeRf)iso;
        
            if (fm.getCode().equals(fmNew.getCode())){
            
                return false;
            }
        }
        
        return this.listFailureModes.add(fmNew);
    }
    
    /**
     * Obtiene los modos de falla del cat&aacute;logo convertidos a
     * FailureModeDb para su persistencia.
     * @return La lista de modos de falla en formato para persistencia.
     * @see CatalogDb
     * @see FailureModeDb
     * @see ISO
     */
    public List<ISO> getFailureModeDbAsList(){
        
        // The list is raw so that FailureModeDb objects can be returned as List<ISO>.
        List list = new ArrayList<>();
        
        for(ISO iso : this.listFailureModes){
            
            FailureModeRf fm = (FailureModeRf)iso;
            
            FailureModeDb fmDb = fm.toFailuerModeDb();
            
            list.add(fmDb);
        }
        
        return list;
    }
    
    /**
     * Comprueba si un catalogo contiene o no un modo de falla.
     * @param fm El modo de falla que se comprueba.
     * @return True si contiene el modo de falla false en otro caso.
     */
    public boolean containsFailureMode(FailureModeRf fm){
    
        for(ISO iso : this.listFailureModes){
        
            // Matches by code only, and a null code in fm throws NullPointerException.
            if (fm.getCode().equals(iso.getCode())){
            
                return true;
            }
        }
        
        return false;
    }
    
    /** 
     * Retorna el código del cat&aacute;logo.
     * @return Cadena con el código del catalogo.
     */ 
    @Override
    public String getCode() {
        return code;
    }
    
    /** 
     * Establece un código para el catalogo.
     * @param code Cadena con el código del catalogo.
     */
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /** 
     * Obtiene el nombre del catalog.
     * @return Cadena con el nombre del catalogo.
     */ 
    @Override
    public String getName() {
        return name;
    }
    
    /** 
     * Establece un nombre para el catalog.
     * @param name Cadena con el nombre del catalogo.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

     /** 
     * Retorna el código de fantasía del cat&aacute;logo.
     * El código de fantasía es asignado por el usuario para otorgarle
     * algún tipo de sentido al código, es independiente del código interno de 
     * este sistema.
     * 
     * @return El código de fantasía para este cat&aacute;logo
     */
    @Override
    public String getFantasy_code() {
        return fantasy_code;
    }

    /**
     * Genera una copia del cat&aacute;logo en un objeto CatalogDb para su 
     * persistencia.
     * @return El cat&aacute;logo a persistir.
     * @see ISO
     * @see CatalogRf
     */
    public  CatalogDb toCatalogDb(){
        
        // The failure modes are converted to FailureModeDb copies, while the scalar fields are
        // copied as they are.
        CatalogDb catalog = new CatalogDb();
        catalog.setCode(this.getCode());
        catalog.setName(this.getName());
        catalog.setFantasy_code(this.getFantasy_code());
        catalog.setFmList(this.getFailureModeDbAsList());
        catalog.setEquipType(this.getEqType());
        catalog.setEquipTypeCode(this.getEqTypeCode());
        
        return catalog;
    }
    
    /** 
     * Establece un nombre de fantasía para el catalog.
     * @param fantasy_code El nombre de fantasía para este catálogo.
     */
    @Override
    public void setFantasy_code(String fantasy_code) {
        this.fantasy_code = fantasy_code;
    }
    
    /**
     * Persiste un catalog convirtiendolo en un elemento.
     * @param ctx Contexto entregado por el OContext del SimocaManager.
     * @return Un ODBElement con todos la información asociada al cat&aacute;logo.
     * @see ODBPersistent
     */
    public ODBElement persist(ODBContext ctx) throws ODBException{
        
        ODBElement element = ctx.createElement(getDescriptorName());
        
        element.setAttribute("name", this.name);
        
        element.setAttribute("fantasy_code", this.fantasy_code);
        
        element.setAttribute("code", this.code);
        
        element.setAttribute("equipType", equipType);
        
        element.setAttribute("equipTypeCode", equipTypeCode);
        
        // Failure modes are stored as references under "setFailureModes", so each one is persisted
        // as its own element.
        element.addReferencesGroup("setFailureModes", "iso", this.listFailureModes, ctx);
        
        return element;
    }

    /**
     * Obtiene el nombre del descriptor.
    */
    @Override
    public String getDescriptorName() {
    
        return "CatalogRf";
    }

    /**
     * Recupera un catalogo que a sido persistido previamente.
     * @param elem El elemento con los datos del antiguo cat&aacute;logo.
     * @param ctx Contexto entregado por el OContext del SimocaManager.
     * @see ISO
     * @see CatalogRf
     */
    @Override
    public void restore(ODBElement elem, ODBContext ctx) throws ODBException {
        
        this.name = elem.getAttribute("name", "");
        
        this.code = elem.getAttribute("code", "");
        
        this.fantasy_code = elem.getAttribute("fantasy_code", "");
        
        this.equipType = elem.getAttribute("equipType", "");
        
        this.equipTypeCode = elem.getAttribute("equipTypeCode", "");
        
        // Clears before loading, so restore replaces the failure modes instead of appending to
        // them.
        this.listFailureModes.clear();
        
        elem.getReferencesGroup("setFailureModes", this.listFailureModes, ctx);
        
    }

    /**
     * Obtiene un clon del principal objecto.
     * @return Un nuevo objeto con los mismos atributos del catalogo principal.
     * @see CatalogRf
     * @see ISO
     */
    @Override
    public ISO getClone() {
        
        CatalogRf catalog = new CatalogRf(this.name);
        catalog.setCode(this.getCode());
        catalog.setFantasy_code(this.getFantasy_code());
        catalog.setEquipType(this.getEqType());
        catalog.setEquipTypeCode(this.getEqTypeCode());
        // A shallow copy: the clone gets its own list but shares the same failure mode objects.
        catalog.getListFailureModes().addAll(this.getListFailureModes());
        
        return catalog;
    }
    
    /**
     * Devuelve el codigo del EquipType del cat&aacute;logo.
     * @return El codigo del EquipoType.
     * @see CatalogRf
     */
    @Override
    public String getEqTypeCode(){
        
        return equipTypeCode;
    }
    
    /**
     * Devuleve el nombre del EquiType del cat&aacute;logo.
     * @return El nombre del EquipType.
     * @see CatalogRf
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
     * @param equipTypeCode El codigo del EquiType.
    */
    public void setEquipTypeCode(String equipTypeCode){
    
        this.equipTypeCode = equipTypeCode;
    }
    
    @Override
    public int compareTo(Object o) {
        
        // Sorts by code then name joined with no separator. Code "01" and name "Bomba" sort as
        // "01Bomba". o must be an ISO, or a ClassCastException is thrown.
        String nameThis = this.getCode() + this.getName();
        
        ISO isoOther = ((ISO)o);
        
        String nameOther = isoOther.getCode() + isoOther.getName();
        
        return nameThis.compareTo(nameOther);
    }

    /**
     * Compara dos objetos CatalogRf en base al código, si este
     * es igual se afirma que este objeto es igual.
     * @param o El objeto a comparar.
     * @return Si los objetos son iguales entrega un true en otro caso false.
     */
    @Override
    public boolean equals(Object o) {
        
        // Equality uses the code alone, which matches hashCode. A null code throws
        // NullPointerException here and in hashCode.
        if (o instanceof CatalogRf){
        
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
        
        return this.getName();
    }
    
    
    /**
     * Obtiene los modos de falla para un catálogo, este método en una especie 
     * de helper, en resumidas palabras aplica un casting a cada Modo de falla 
     * dentro de un objeto de este catálogo para devolverselo ahora como FailureModeRf.
     * @return Una lista con todos modos de falla en su versión final.
     */
    public List<FailureModeRf> getFailureModesRfList(){
        
        // Throws ClassCastException if the list holds an ISO that is not a FailureModeRf.
        List<FailureModeRf> list = new ArrayList<>();
        
        for(ISO iso : this.listFailureModes){
            
            FailureModeRf fm = (FailureModeRf)iso;
            
            list.add(fm);
            
        }
        
        return list;
    }
    
}
