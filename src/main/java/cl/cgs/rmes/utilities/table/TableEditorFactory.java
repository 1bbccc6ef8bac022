package cl.cgs.rmes.utilities.table;

import java.util.HashMap;
import java.util.Map;

/**
 * Fabricas de editores de celdas para tablas jtable.
 */
public class TableEditorFactory {
    /**
     * Text and check editors are created lazily and shared, so every table using this factory
     * edits through the same instance.
     */
    private TextCellEditor text;
    private CheckCellEditor check;
    private Map<String, ComboCellEditor> comboMap = new HashMap<>(4);
    private Map<String, ButtonCellEditor> buttonMap = new HashMap<>(4);

    /**
     *
     * @return retorna un editor de texto
     */
    public TextCellEditor getText() {
        if (text == null) {
            text = new TextCellEditor();
        }
        return text;
    }

    /**
     *crea un editor de texto con alineamiento
     * @param align
     * @return retorna un editor de texto con alineamiento
     */
    public TextCellEditor getText(int align) {
        // Alignment is set on the shared editor, so the last getText(align) call wins for all
        // columns that hold it.
        TextCellEditor textAux = getText();
        textAux.setAlign(align);
        return textAux;
    }

    /**
     *
     * @return retorna un editor de controles tipo chekbox
     */
    public CheckCellEditor getCheck() {
        if (check == null) {
            check = new CheckCellEditor();
        }
        return check;
    }

    /**
     *
     * @param align
     * @return retorna editor checkbox con alineamiento
     */
    public CheckCellEditor getCheck(int align) {
        CheckCellEditor cce = getCheck();
        cce.setAlign(align);
        return cce;
    }

    /**
     *
     * @param id
     * @return combo
     */
    public ComboCellEditor getCombo(String id) {
        // Returns null for an id never registered through addCombos.
        return comboMap.get(id);
    }

    /**
     *
     * @param beans
     */
    public void addCombos(ComboBean... beans) {
        for (ComboBean bean : beans) {
            // A bean with an id already present replaces the earlier editor for that id.
            comboMap.put(bean.getId(), new ComboCellEditor(bean));
        }
    }

    /**
     *
     * @param id
     * @return boton
     */
    public ButtonCellEditor getButton(String id) {
        return buttonMap.get(id);
    }

    /**
     *
     * @param beans
     */
    public void addButtons(ButtonBean... beans) {
        for (ButtonBean bean : beans) {
            buttonMap.put(bean.getId(), new ButtonCellEditor(bean));
        }
    }

}
