package cl.cgs.rmesdata.transform.table.novelty.action;

import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Accion de menu que clasifica las novedades seleccionadas de la tabla con un tipo, un modo de falla y
 * una causa del catalogo.
 */
public class RMDCatNoveltyAction extends AbstractAction {

    /**
     * The codes are fixed per menu item. The rows they apply to are the table's selection at the
     * moment the item is chosen.
     */
    private final RMDNoveltyTable table;
    private final String tipoCode;
    private final String modoCode;
    private final String causaCode;

    /**
     * @param name texto del item de menu
     */
    public RMDCatNoveltyAction(RMDNoveltyTable table, String tipoCode, String modoCode, String causaCode, String name) {
        super(name);
        this.table = table;
        this.tipoCode = tipoCode;
        this.modoCode = modoCode;
        this.causaCode = causaCode;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        table.categorizeRMDData(tipoCode, modoCode, causaCode);
    }
}
