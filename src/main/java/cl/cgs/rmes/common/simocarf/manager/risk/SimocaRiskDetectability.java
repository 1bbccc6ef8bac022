/*
 * Five detectability levels, each with a number string from "1" to "5" and an int order equal to
 * that number. Display names come from Keys.get.
 */
package cl.cgs.rmes.common.simocarf.manager.risk;

import cl.cgs.rmes.utilities.Keys;

public enum SimocaRiskDetectability implements Comparable<SimocaRiskDetectability>{
    
    /**
     * Keys.get runs once, when the enum class is initialised, so each name is fixed for the rest
     * of the run.
     */
    Alta("1", Keys.get("Alta"), 1),
    Moderada("2", Keys.get("Moderada"), 2),
    Baja("3", Keys.get("Baja"), 3),
    Remota("4",Keys.get("Remota"), 4),
    CasiImposible("5", Keys.get("Casi_Imposible"), 5);
    
    private int order;
    
    private String number;
    
    private String name;
    
    SimocaRiskDetectability(String letter, String name, int order){
    
        // The constructor's first argument is stored as number.
        this.number = letter;
        this.name = name;
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public String toString() {
        return this.getName();
    }
}
