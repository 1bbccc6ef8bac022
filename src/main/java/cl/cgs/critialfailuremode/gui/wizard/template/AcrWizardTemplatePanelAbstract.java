package cl.cgs.critialfailuremode.gui.wizard.template;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Vista de una seccion del template final del asistente ACR. Junta los objetos que se exportan
 * (textos, imagenes y tablas) y recuerda si la seccion se incluye en el informe.
 */
public abstract class AcrWizardTemplatePanelAbstract extends JPanel {

    private final int templateNumber;
    /**
     * Returned live by getListExportableItems and kept in insertion order; nothing here removes
     * items.
     */
    private final List<Object> listExportableItems = new ArrayList<>();
    /**
     * Sections start included in the report.
     */
    private boolean export = true;

    protected AcrWizardTemplatePanelAbstract(int templateNumber) {
        this.templateNumber = templateNumber;
    }

    public int getTemplateNumber() {
        return templateNumber;
    }

    /**
     * Pagina del asistente de la que sale esta seccion, si hay una.
     */
    public AcrWizardPanelPageInterface getPage() {
        // Returns null here, so callers must allow for a section without a page.
        return null;
    }

    public void addExportableItem(Object item) {
        listExportableItems.add(item);
    }

    public List<Object> getListExportableItems() {
        return listExportableItems;
    }

    public boolean isExport() {
        return export;
    }

    public void setExport(boolean export) {
        this.export = export;
    }
}
