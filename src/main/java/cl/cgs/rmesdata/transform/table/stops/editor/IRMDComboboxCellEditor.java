package cl.cgs.rmesdata.transform.table.stops.editor;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Esta interfaz permite definir una tabla que contiene un combobox en su interior. Se usa así porque se pueden tener en
 * la tabla combobox distintos (uno es el de los subsistemas y el otro de los simocas)
 *
 */
public interface IRMDComboboxCellEditor extends TableCellEditor {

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
    public Map<String, String> getMap(JTable table, Object value, boolean isSelected, int row, int column, String tipoStr);
    /**
     * se define el nodo asociando
     * @param selectedNode 
     */
    public void setSelectedNode(IMesNode selectedNode);
}
