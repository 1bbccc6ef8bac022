package cl.cgs.rmesdata.transform.table.stops.editor;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDComboboxCellRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Esta sobre-carga esta clase sobrecarga la clase ARMDComboboxCellEditor para definir la manera en que se editan los
 * elementos de tipo combobox de la columna tipo nodo de tipo simoca
 *
 */
public class RMDSimocaCellEditor extends ARMDComboboxCellEditor {

    // String que me entrega el catalogo con el que estoy trabajando (sintama,modo o causa)
    private String catalogo;
    // render para el combobox
    private RMDComboboxCellRenderer comboboxCellRenderer;

    /**
     * This map goes from logical column index to view column. It is a shared persisted instance,
     * so the refills below also change it for the other editors.
     */
    private Map<Integer, Integer> indexVisible;

    public RMDSimocaCellEditor(String catalogo) {
        super();
        this.catalogo = catalogo;
        comboboxCellRenderer = new RMDComboboxCellRenderer();
        
        RMDDataManager manager = RMDDataManager.getInstance();
        RMDPersistent preferences = manager.getData();
        // The map is taken from the persisted preferences instead of being copied, so every editor
        // writes into the same map.
        indexVisible = preferences.getIndexVisible();
        
        initMap();
    }

    /**
     * Entrega el manager de los mensajes para los simocas asociados al workspace actual.
     *
     * @return instancia del simocaManager actual.
     */
    private SimocaManagerNew getSimocaManager() {
        return RMDDataManager.getInstance().getChain().getSimocaManager();
    }

    /**
     * Llena el mapa con los elementos del catalago que le corresponde.
     *
     * @param table funciona como parametro en este caso
     * @param value funciona como parametro en este caso
     * @param isSelected funciona como parametro en este caso
     * @param row funciona como parametro en este caso
     * @param column funciona como parametro en este caso
     */
    @Override
    protected void setComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Debemos revisar si tiene destino final
        IMesNode node = selectedNode;
        
        TableColumnModel tableColumnModel = table.getColumnModel();
        // Primero llenamos el mapa de nombre y columna visible
        for (int col = 0; col < tableColumnModel.getColumnCount(); col++) {
            // The map is rebuilt on every edit because the user can move or hide columns, which
            // changes the view index of each logical column.
            indexVisible.put(StopModeManager.getIndexFromKey(table.getColumnName(col)), col);
        }
        int INDEX_DESTINO_FINAL = StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento);
        // This read assumes the final-destination column is currently visible; if it is not, the
        // lookup is null and unboxing it throws.
        String destinoFinal = (String) table.getValueAt(row, indexVisible.get(INDEX_DESTINO_FINAL));

        // If a final destination is set and matches a child nickname, catalogues come from that
        // child. If nothing matches, the selected node itself is used.
        if (!destinoFinal.equals(Keys.NO_CONFIGURADO)) {
            for (IMesNode child : selectedNode.getChilds()) {
                if (child.getNickname().equals(destinoFinal)) {
                    node = child;
                    break;
                }
            }
        }

        int INDEX_TIPO = StopModeManager.getIndexFromKey(Keys.Tipo);
        String tipoStr = (String) table.getValueAt(row, indexVisible.get(INDEX_TIPO));

        // Tipo filters the failure modes when the catalogue is Modo.
        setMap(node, tipoStr);
        // asignamos cada uno de los elementos y posteriormente hacemos el sort de la lista
        setComboboxModel();
    }

    /**
     * Inicializar el mapa, será visto en el renderer como llaves de negrita y valores normales
     */
    private void initMap() {
        // The map starts with only the not-configured entry, so the renderer has something to show
        // before the first edit.
        mapCombobox.clear();
        // agrega los de "por favor seleccione"
        mapCombobox.put(Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO);

        JComboBox combobox = (JComboBox) getComponent();

        comboboxCellRenderer.setMap(mapCombobox);
        combobox.setRenderer(comboboxCellRenderer);
    }

    /**
     * Establece los Simocas o Causales configurados para el subsistema.
     * @param node 
     * @param tipoStr  
     */
    protected void setMap(IMesNode node, String tipoStr) {
        mapCombobox.clear();
        // agrega los de "por favor seleccione"
        mapCombobox.put(Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO);

        // se agregan los simocas
        // posteriormente se agregan los simocas del sistema asociado
        SimocaManagerNew simocaManager = getSimocaManager();
        // The cast assumes every node reaching here is a Subsystem.
        String simocaName = simocaManager.getCatalogCodeForSs((Subsystem) node);

        // An empty name means no simoca is attached, and only the not-configured option is
        // offered.
        if (!simocaName.isEmpty()) {
            // se publican los catalogos del simoca del sistema
            Map<String, String> simocaCatalogues = getCatalogueFromSimoca(catalogo, simocaName, simocaManager, tipoStr);
            // For any catalogo other than Sintoma, Causa or Modo, the catalogue comes back null
            // and putAll throws.
            mapCombobox.putAll(simocaCatalogues);
        }

        JComboBox combobox = (JComboBox) getComponent();
        comboboxCellRenderer.setMap(mapCombobox);
        combobox.setRenderer(comboboxCellRenderer);
    }

    /**
     * Esta entrega el mapa de catálogos de Simoca.
     *
     * @param catalogo
     * @param simocaName
     * @param simocaManager
     * @param tipoStr
     * @return
     */
    private Map<String, String> getCatalogueFromSimoca(String catalogo, String simocaName, SimocaManagerNew simocaManager,
            String tipoStr) {

        Map<String, String> simocaCatalogues = null;
        if (catalogo.equals(Keys.Sintoma)) {
            simocaCatalogues = simocaManager.getSymptomsFromCatalog(simocaName);
        } else if (catalogo.equals(Keys.Causa)) {
            simocaCatalogues = simocaManager.getCausesFromCatalog(simocaName);
        } else if (catalogo.equals(Keys.Modo)) {
            simocaCatalogues = new HashMap<>();
            Map<String, String> orSimocaCatalogues = simocaManager.getFailureModeStringFromSimoca(simocaName);
            // Without a usable tipo, the Modo map stays empty instead of listing every failure
            // mode. It is also left empty when the manager returns no list for that type.
            if (tipoStr != null && !tipoStr.equals(Keys.NO_CONFIGURADO)) {
                // tengo que filtrar de acuerdo al tipo de nodo
                TupleType tt = getTupleTypeFromStr(tipoStr);
                List<FailureModeRf> failureModeList = simocaManager.getListFm(tt, simocaName);
                if (failureModeList != null) {
                    List<String> keysToRemove = new ArrayList<>();
                    Set<Map.Entry<String, String>> entrySet = orSimocaCatalogues.entrySet();
                    Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        String id = entry.getKey();
                        String name = entry.getValue();
                        simocaCatalogues.put(id, name);
                        // Membership is decided by the failure mode code.
                        boolean inList = false;
                        for (FailureModeRf fm : failureModeList) {
                            inList = inList || id.equals(fm.getCode());
                        }
                        if (!inList) {
                            // Keys are collected first and removed afterwards so the map is not
                            // changed while it is being iterated.
                            keysToRemove.add(id);
                        }
                    }
                    // removemos los que no son necesarios
                    Iterator<String> itList = keysToRemove.listIterator();
                    while (itList.hasNext()) {
                        String id = itList.next();
                        simocaCatalogues.remove(id);
                    }
                }
            }
        }
        return simocaCatalogues;
    }

    /**
     * Convierte un String en un TupleType.
     *
     * @param tipoStr type to convert, like "MCM", etc.
     * @return instance of TupleType, or null for an unknown name.
     */
    private TupleType getTupleTypeFromStr(String tipoStr) {
        return TupleType.parse(tipoStr);
    }

    /**
     * Ordena las entradas del mapa por su descripción (valor) y pone sus claves en el combobox, dado que es la clave
     * la que define lo que se selecciona para el atributo del estado
     */
    protected void setComboboxModel() {
        modelCombobox.removeAllElements();
        listCombobox.clear();

        listCombobox.addAll(mapCombobox.entrySet());
        // The sort is by display text, so the not-configured entry takes its place alphabetically
        // rather than staying first.
        Collections.sort(listCombobox, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((Map.Entry<String, String>) o1).getValue().compareTo(((Map.Entry<String, String>) o2).getValue());
            }
        });
        Iterator it = listCombobox.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            modelCombobox.addElement(entry.getKey());
        }
    }

    /**
     * Este método no se utiliza, para este caso.
     *
     * @param systemStr SubsystemStr.
     */
    @Override
    public void setComboboxModel(String systemStr) {
    }

    /**
     * Entrega un mapa con los lementos del catalago que le corresponde, al ser llamada por un tabla.
     *
     * @param table funciona como parametro en este caso
     * @param value funciona como parametro en este caso
     * @param isSelected funciona como parametro en este caso
     * @param row
     * @param column funciona como parametro en este caso
     * @param tipoStr funciona como parametro en este caso
     * @return entrega el mapa con el catalago correspondiente
     */
    @Override
    public Map<String, String> getMap(JTable table, Object value, boolean isSelected, int row, int column, String tipoStr) {
        // Debemos revisar si tiene destino final
        IMesNode node = selectedNode;
        
        // This repeats the final-destination lookup from setComponent, but builds a fresh map and
        // leaves the editor's own combo contents untouched.
        TableColumnModel tableColumnModel = table.getColumnModel();
        // Primero llenamos el mapa de nombre y columna visible
        for (int col = 0; col < tableColumnModel.getColumnCount(); col++) {
            indexVisible.put(StopModeManager.getIndexFromKey(table.getColumnName(col)), col);
        }
        int INDEX_DESTINO_FINAL = StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento);
        String destinoFinal = (String) table.getValueAt(row, indexVisible.get(INDEX_DESTINO_FINAL));

        if (!destinoFinal.equals(Keys.NO_CONFIGURADO)) {
            for (IMesNode child : selectedNode.getChilds()) {
                if (child.getNickname().equals(destinoFinal)) {
                    node = child;
                    break;
                }
            }

        }
        // FIN REVISION DESTINO FINAL

        Map<String, String> map = new HashMap<>();
        // agrega los de "por favor seleccione"
        map.put(Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO);

        // se agregan los simocas
        // posteriormente se agregan los simocas del sistema asociado
        SimocaManagerNew simocaManager = getSimocaManager();
        String simocaName = simocaManager.getCatalogCodeForSs((Subsystem) node);

        if (!simocaName.isEmpty()) {
            // se publican los catalogos del simoca del sistema
            Map<String, String> simocaCatalogues = getCatalogueFromSimoca(catalogo, simocaName, simocaManager, tipoStr);
            map.putAll(simocaCatalogues);
        }

        return map;
    }

}
