package cl.cgs.oee.module;

import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.context.ModuleContextAbstract;

/**
 * Contexto del módulo OEE en la suite; comparte almacenamiento y portapapeles con la suite y
 * guarda su propio espacio de trabajo activo.
 */
public class OEESuiteContext extends ModuleContextAbstract {

	public OEESuiteContext(ModuleContext contextParent) {
		// All the setup comes from the superclass with the given parent.
		super(contextParent);
	}
}
