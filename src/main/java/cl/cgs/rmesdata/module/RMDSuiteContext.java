package cl.cgs.rmesdata.module;

import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.context.ModuleContextAbstract;

/**
 * Contexto del módulo RMESData en la suite; comparte almacenamiento y portapapeles con el
 * contexto de la suite y guarda su propio espacio de trabajo activo.
 */
public class RMDSuiteContext extends ModuleContextAbstract {

    /**
     * All behaviour comes from ModuleContextAbstract, and the parent is the suite context.
     */
    public RMDSuiteContext(ModuleContext contextParent) {
        super(contextParent);
    }
}
