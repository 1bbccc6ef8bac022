/*
 * Lists the propagation versions, each with a readable label returned by getName.
 */
package cl.cgs.rmes.historicCore;

/**
 * Define la version de propagation
 * 
 * 
 */
public enum PropagationVersion {
    V10("Version 1.0"),
    V20("Version 2.0");
    
    private String name;
    
    private PropagationVersion(String name){
        this.name = name;
    }
    
    public String getName(){
        return this.name;
    }

}
