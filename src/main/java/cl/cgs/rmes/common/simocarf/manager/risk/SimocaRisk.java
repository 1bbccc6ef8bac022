package cl.cgs.rmes.common.simocarf.manager.risk;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

/**
 * A risk is a consequence paired with an occurrence. New instances start as Catastrofico with
 * AltamenteImprobable.
 */
public class SimocaRisk implements ODBPersistent{
    
    private SimocaRiskConsecEnum consec = SimocaRiskConsecEnum.Catastrofico;
    
    private SimocaRiskOcurrenceEnum ocurr = SimocaRiskOcurrenceEnum.AltamenteImprobable;
    
    /**
     * Declared but never assigned, persisted or restored here.
     */
    private SimocaRiskDetectability detect;

    public SimocaRisk() {}
    
    /**
     * Constructor con parametros.
     * @param consec La consecuencia.
     * @param ocurr La ocurrencia.
     */
    public SimocaRisk(SimocaRiskConsecEnum consec, SimocaRiskOcurrenceEnum ocurr) {
        // Nulls are accepted. getLetter and toString would then throw NullPointerException, while
        // persist writes an empty string.
        this.consec = consec;
        this.ocurr = ocurr;
    }
    
    /**
     * Obtiene la consecuencia asociada al riesgo.
     * @return Un SimocaRiskConsec que corresponde a la consecuencia asociada 
     * al riesgo.
     */
    public SimocaRiskConsecEnum getConsec() {
        return consec;
    }

    /**
     * Establece una consecuencia para el riesgo.
     * @param consec
     */
    public void setConsec(SimocaRiskConsecEnum consec) {
        this.consec = consec;
    }

    public SimocaRiskOcurrenceEnum getOcurr() {
        return ocurr;
    }

    public void setOcurr(SimocaRiskOcurrenceEnum ocurr) {
        this.ocurr = ocurr;
    }

    public String getLetter(){
    
        // Combines the letter and the number, for example Critico ("B") and Probable ("4") give
        // "B4". Both fields must be non-null.
        return this.consec.getLetter() + this.ocurr.getNumber();
                
    }

    @Override
    public String toString() {
        
        return consec.getName() + " - " + ocurr.getName()+ " ("+getLetter()+") " ;
    }

    /**
     * Persiste en un elemento, todos la información perteneciente a un SimocaRisk.
     * @param ctx El contexto, entregado por el manager.
     * @return Un elemento que contiene toda la información perteneciente a un 
     * SimocaRisk
     * @throws ODBException 
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
    
        // Stores getName() of each enum. Null is written as "", and restore turns that into the
        // default.
        ODBElement element = ctx.createElement(getDescriptorName());
        
        // Persistimos la consecuencia del riesgo.
        if (this.consec != null){
        
            element.setAttribute("consec", this.consec.getName());
        
        }else{
        
            element.setAttribute("consec", "");
        }
        
        // Persistimos la ocurrencia del riesgo.
        if (this.ocurr != null){
        
            element.setAttribute("ocurr", this.ocurr.getName());
        
        }else{
        
            element.setAttribute("ocurr", "");
        }
        
        return element;
    }

    /**
     * Obtiene el nombre del descriptor de esta clase.
     * @return Una cadena con el nombre del descriptor.
     */
    @Override
    public String getDescriptorName() {
        
        return "SimocaRisk";
    }

    /**
     * Restaura en un SimocaRisk los datos obtenidos desde la información 
     * contenida en un ODBElement.
     * @param elem El ODBElement el cual contiene la persistencia de un objeto SimocaRisk.
     * @param ctx El ODBContext entregado por el manager.
     * @throws ODBException 
     */
    @Override
    public void restore(ODBElement elem, ODBContext ctx) throws ODBException {
    
        // Obtenemos los datos del Riesgo.
        
        // Obtenemos la consecuencia del riesgo.
        String consecuence = elem.getAttribute("consec", "");
        
        try{
        
            // valueOf matches constant names. Consequence names equal their constant names, so
            // they round-trip. Anything else falls back to Catastrofico.
            this.consec = SimocaRiskConsecEnum.valueOf(consecuence);
        
        }catch(IllegalArgumentException ex){
        
            this.consec = SimocaRiskConsecEnum.Catastrofico;
        }
        
        // Obtenemos la ocurrencia del riesgo.
        String ocurrence = elem.getAttribute("ocurr", "");
        
        try{
        
            // The occurrence was stored by its localized name from Keys. It restores only if that
            // text equals the constant name; otherwise it becomes AltamenteImprobable.
            this.ocurr = SimocaRiskOcurrenceEnum.valueOf(ocurrence);
            
        }catch(IllegalArgumentException ex){
        
            this.ocurr = SimocaRiskOcurrenceEnum.AltamenteImprobable;
        }
    }  
    
}
