package cl.cgs.lib.suitermes.util.modules;

import cl.cgs.lib.suitermes.core.SuiteContext;

import javax.swing.AbstractAction;

/**
 * Módulo de la suite, cargado por {@link ModuleMainController} desde su jar
 * (META-INF/module.properties, module.mainClass).
 */
public interface IModule {

    /**
     * Identificador del módulo, con el que la suite pide su acción.
     *
     * @return {@link String}
     */
    String getId();

    /**
     * Entrega al módulo el contexto de la suite.
     *
     * @param suiteContext {@link SuiteContext}
     */
    void setSuiteContext(SuiteContext suiteContext);

    /**
     * Acción que abre el módulo; entrega su panel por un cambio de propiedad.
     *
     * @return {@link AbstractAction}
     */
    AbstractAction getActionModule();
}
