package cl.cgs.rmes.ide.treeTableRefactor.export;

import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;

/**
 * Asocia un nombre (el de la hoja o tabla exportada) con el modelo de tabla de arbol a exportar.
 */
public class TTExportContainer {

    /**
     * Both fields start null and are set by callers. The export dialog uses the name as the
     * checkbox text and as the table name.
     */
    private String name;
    private TTSsModel model;

    public TTExportContainer() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TTSsModel getModel() {
        return model;
    }

    public void setModel(TTSsModel model) {
        this.model = model;
    }
}
