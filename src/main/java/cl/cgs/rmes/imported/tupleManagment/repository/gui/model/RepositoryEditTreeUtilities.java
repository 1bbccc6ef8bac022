package cl.cgs.rmes.imported.tupleManagment.repository.gui.model;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;

public class RepositoryEditTreeUtilities {

    /**
     * El objeto del arbol es del tipo Object: puede ser una cadena
     * (se usa su subsistema raiz) o un subsistema.
     */
    public static Subsystem getSubsystem(Object value){

        if(value instanceof Chain){
            Chain chain = (Chain)value;
            return chain.getRootSubsystem();
        }
        
        if(value instanceof Subsystem ){
            return (Subsystem)value;
        }
        
        // A null value fails here with a NullPointerException from getClass.
        throw new RuntimeException(
            "El objeto en el arbol no es un subsistema: " + 
            value.getClass());
    }
}
