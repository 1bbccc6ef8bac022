package cl.cgs.critialfailuremode.gui.wizard.pages;

import java.util.List;

/**
 *
 * Utilizada para definir que aquellos objetos de clases Swing que puedan exportar información serán elementos a insertar
 * deben implementar esta interfaz.
 */
public interface AcrWizardTemplateInterface {

    /**
     * Implementations return the items to export for their view, such as texts and images.
     */
    public List<Object> getListExportableObjects();
}
