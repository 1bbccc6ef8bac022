package cl.cgs.rmesdata.transform.table.performance.action;

import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Accion de menu que clasifica las perdidas por rendimiento seleccionadas de la tabla con un tipo, un modo de falla y
 * una causa del catalogo.
 */
public class RMDCatPerformanceAction extends AbstractAction {

    /**
     * Codes are fixed when the menu entry is built. Only the rows selected at click time vary.
     */
    private final RMDPerformanceTable table;
    private final String tipoCode;
    private final String modoCode;
    private final String causaCode;

    /**
     * @param name texto del item de menu
     */
    public RMDCatPerformanceAction(RMDPerformanceTable table, String tipoCode, String modoCode, String causaCode, String name) {
        super(name);
        this.table = table;
        this.tipoCode = tipoCode;
        this.modoCode = modoCode;
        this.causaCode = causaCode;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // All four codes go to the table, which applies them to every selected row that is not
        // validated.
        table.categorizeRMDData(tipoCode, modoCode, causaCode);
    }
}
