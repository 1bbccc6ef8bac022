/*
 * Keeps four configuration panels in step with the list selection. The selected list item is used
 * as a key into the configuration map, and the resulting configuration is passed to the filtering,
 * grouping, field-source and code-mapping panels. It runs once at construction and again on every
 * mouse release over the list.
 */
package cl.cgs.rmesdata.transform.preferences.fieldsource.table;

import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;
import cl.cgs.rmesdata.transform.preferences.base.FieldSourcing;
import cl.cgs.rmesdata.transform.preferences.base.Filtering;
import cl.cgs.rmesdata.transform.preferences.base.GroupingList;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.JList;

public class ModeListListener extends MouseAdapter {

    /**
     * Keys must equal the list's items, because the selected item is used directly as the lookup
     * key.
     */
    Map<String, RMDConfiguration> configurations;
    private JList confList;
    private Filtering filtering;
    private GroupingList groupList;
    private FieldSourcing fieldSource;
    private CodeMapping codeMapping;//Mapping

    public ModeListListener(Map<String, RMDConfiguration> configurations, JList confList, Filtering filtering, GroupingList groupList, FieldSourcing fieldSource, CodeMapping codeMapping) {
        this.configurations = configurations;
        this.confList = confList;
        this.filtering = filtering;
        this.groupList = groupList;
        this.fieldSource = fieldSource;
        this.codeMapping = codeMapping;
        updateModels();
    }

    private void updateModels() {
        // The cast requires the list to hold Strings.
        String selected = (String) confList.getSelectedValue();
        RMDConfiguration conf = configurations.get(selected);
        // Every panel receives the same configuration object.
        filtering.showData(conf);
        groupList.showData(conf);
        fieldSource.showData(conf);
        this.codeMapping.showData(conf);//Mapping
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Runs on every release, even when the selection did not change.
        updateModels();
    }
}
