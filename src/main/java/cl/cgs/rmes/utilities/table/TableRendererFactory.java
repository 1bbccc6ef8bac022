package cl.cgs.rmes.utilities.table;

/**
 * Fabricas de renderizadores de celdas para tablas jtable.
 *
 */
public class TableRendererFactory {
    /**
     * Each renderer is created once on first request and then shared by every caller of this
     * factory.
     */
    private LabelCellRenderer label;
    private CheckCellRenderer check;
    private ComboCellRenderer combo;
    private ButtonCellRenderer button;

    /**
     *
     * @return un renderizador de etiquetas
     */
    public LabelCellRenderer getLabel() {
        if (label == null) {
            label = new LabelCellRenderer();
        }
        return label;
    }

    /**
     *
     * @param align
     * @return un renderizador de etiquetas con alineamiento
     */
    public LabelCellRenderer getLabel(int align) {
        LabelCellRenderer lcr = getLabel();
        // Changes alignment on the shared renderer, so it affects every column already using it.
        lcr.setAlign(align);
        return lcr;
    }

    /**
     *
     * @return un renderizador de celdas tipo checkbox
     */
    public CheckCellRenderer getCheck() {
        if (check == null) {
            check = new CheckCellRenderer();
        }
        return check;
    }

    /**
     *
     * @param align
     * @return un renderizador de celdas checkbox con alineamiento
     */
    public CheckCellRenderer getCheck(int align) {
        CheckCellRenderer ccr = getCheck();
        ccr.setAlign(align);
        return ccr;
    }

    /**
     *
     * @return un renderizador de celdas tipo combo
     */
    public ComboCellRenderer getCombo() {
        if (combo == null) {
            combo = new ComboCellRenderer();
        }
        return combo;
    }

    /**
     *
     * @return un renderizador de celdas tipo boton
     */
    public ButtonCellRenderer getButton() {
        if (button == null) {
            button = new ButtonCellRenderer();
        }
        return button;
    }
}
