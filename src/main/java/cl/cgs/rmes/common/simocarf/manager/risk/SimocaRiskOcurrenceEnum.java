/*
 * Five occurrence levels, from AltamenteImprobable with number "1" to AltamenteProbable with "5".
 * SimocaRisk.getLetter appends the number to the consequence letter. Display names come from
 * Keys.get when the class is initialised.
 */
package cl.cgs.rmes.common.simocarf.manager.risk;

import cl.cgs.rmes.utilities.Keys;

public enum SimocaRiskOcurrenceEnum{
    
    AltamenteImprobable("1", Keys.get("Altamente_Improbable")),
    Improbable("2", Keys.get("Improbable")),
    Posible("3", Keys.get("Posible")),
    Probable("4",Keys.get("Probable")),
    AltamenteProbable("5", Keys.get("Altamente_Probable"));
    
    private String number;
    
    private String name;
    
    SimocaRiskOcurrenceEnum(String letter, String name){
    
        this.number = letter;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
    
    
    @Override
    public String toString() {
        
        // For Posible this gives its translated name followed by "(3)".
        return this.getName() + " (" + this.getNumber() + ")";
    }
}
