package cl.cgs.rmesdata.transform.table.stops.editor;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Clase que permite definir la manera en que se editan los elementos que tienen combobox en cada celda (por ejemplo en
 * la columna subsistema de tipo NS y el de destino final de evento de tipo fallas)
 *
 */
public abstract class ARMDComboboxCellEditor extends DefaultCellEditor implements IRMDComboboxCellEditor {



    // modelo del combobox del editor
    protected DefaultComboBoxModel modelCombobox;
    // Nodo asociado
    protected IMesNode selectedNode;

    /**
     * This map goes from key to display text, and subclasses refill it. The combo model receives
     * the keys, not the texts.
     */
    protected Map<String, String> mapCombobox;

    /**
     * This list is raw-typed and is used by subclasses as scratch space to sort the map entries
     * before loading the combo.
     */
    protected List listCombobox;
    

    public ARMDComboboxCellEditor() {
        super(new JComboBox());
        // A single click only selects the row; editing needs a double click.
        setClickCountToStart(2);
        // The cast is valid because the constructor always passes a plain JComboBox, whose default
        // model is a DefaultComboBoxModel.
        modelCombobox = (DefaultComboBoxModel) ((JComboBox) this.getComponent()).getModel();

        // inicializa el mapa que guarda las id y nombres de los simocas.
        mapCombobox = new LinkedHashMap<String, String>();
        listCombobox = new LinkedList();

        // al perder el foco el combobox, se detiene la edición.
        JComboBox combo = (JComboBox) getComponent();
        combo.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Leaving the combo commits the current selection instead of cancelling, so
                // clicking elsewhere keeps whatever value was chosen.
                stopCellEditing();
            }
        });
    }

    /**
     * Entrega el mapa que guarda como clave-valor el nombre y la descripción de los elementos del combobox.
     *
     * @param table funciona como parametro en este caso
     * @param value funciona como parametro en este caso
     * @param isSelected funciona como parametro en este caso
     * @param row funciona como parametro en este caso
     * @param column funciona como parametro en este caso
     * @param tipoStr funciona como parametro en este caso
     * @return entrega el mapa clave-valor.
     */
    @Override
    public Map<String, String> getMap(JTable table, Object value, boolean isSelected, int row, int column, String tipoStr) {
        // The other arguments are ignored, and the live shared map is returned, so callers see
        // later refills.
        return mapCombobox;
    }

    /**
     * le definimos el NODO asociado
     * @param node
     */
    @Override
    public void setSelectedNode(IMesNode node) {
        selectedNode = node;
    }

    /**
     * Sobrecarga este métodos para setear las propiedades de la celda antes de hacer el get
     * @param table
     * @param value
     * @param isSelected
     * @param row
     * @param column
     * @return 
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Subclasses must rebuild the combo contents first, so that the superclass selects the
        // current value within the updated model.
        setComponent(table, value, isSelected, row, column);
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }


    /**
     * Funcionalidad a agregar a todos los componentes hijos, presente en el método getTableCellEditorComponent
     */
    protected abstract void setComponent(JTable table, Object value, boolean isSelected, int row, int column);

    /**
     * Llena el combobox con los valores obtenidos del mapa.
     */
    protected abstract void setComboboxModel(String systemStr);
}
