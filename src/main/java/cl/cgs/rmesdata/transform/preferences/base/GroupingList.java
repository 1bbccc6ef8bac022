/*
 * Preferences page that shows the active workspace's subsystem tree with checkboxes and marks the
 * subsystems that belong to a configuration. The constructor builds the tree table from the
 * chain's root subsystem, embeds it in the dialog and indexes every subsystem by nickname.
 * showData hands the configuration's subsystem list to both mouse listeners, clears all checks and
 * checks each listed subsystem, resolving missing ones by nickname. saveData only rejects an empty
 * list.
 */
package cl.cgs.rmesdata.transform.preferences.base;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTData;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.RMDPreferencesDialog;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.preferences.grouplist.CheckboxSelectListener;
import cl.cgs.rmesdata.transform.preferences.grouplist.SelectNodeListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class GroupingList implements IPreferences
{

    private RMDPreferencesDialog			dialog;
    private TTSsModel						treeModel;
    private List<RMDSubsystem>				subsystems;
    private Subsystem						root;
    /**
     * Nickname index of the whole tree, built once in the constructor; showData uses it to attach
     * Subsystem objects to configuration entries that carry only a nickname.
     */
    private Map<String, Subsystem>			ssMap				= new HashMap<String, Subsystem>();
    private FindByNickCriteria				findByNickCriteria	= new FindByNickCriteria();
    private SelectNodeListener				selectNodeListener;
    private CheckboxSelectListener			checkboxSelectListener;

    public GroupingList(RMDPreferencesDialog dialog)
    {
	this.dialog = dialog;
	selectNodeListener = new SelectNodeListener();
	// initValues must run before the traversal because it sets root. The pre-order visit then
	// fills ssMap with every node under root, and a repeated nickname keeps the last node visited.
	initValues();
	ISubsystemVisitor visitor = new ISubsystemVisitor() {

            @Override
	    public void visit(Subsystem node)
	    {
		String nickname = node.getNickname();
		ssMap.put(nickname, node);
	    }
	};
	root.preOrden(visitor);
    }

    private void initValues()
    {
	Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
	root = chain.getRootSubsystem();
	treeModel = new TTSsModel(root);

	TTObject treeTable = new TTObject(treeModel, true);
	treeTable.setRowHeight(18);

	TTPanel treePanel = new TTPanel(dialog, treeTable);
	treePanel.setTodosVisible(false);
	treePanel.setListsVisible(false);
	treePanel.setAdjustModeVisible(false);
	treePanel.setTodosBloques(true);
	treePanel.setTodasConfiguraciones(true);
	dialog.getMachineListPanel().add(treePanel);

	// The tree table gets the node listener, and both check-all boxes share one checkbox listener;
	// showData later gives both listeners the current subsystem list.
	checkboxSelectListener = new CheckboxSelectListener(treeTable);
	treeTable.addMouseListener(selectNodeListener);
	JCheckBox checkAllConfigurations = treePanel.getCheckAllConfigurations();
	checkAllConfigurations.addMouseListener(checkboxSelectListener);

	JCheckBox checkAllBlocks = treePanel.getCheckAllBlocks();
	checkAllBlocks.addMouseListener(checkboxSelectListener);
    }

    public TTSsModel getModel()
    {
	return treeModel;
    }

    @Override
    public void showData(RMDConfiguration configuration)
    {
	subsystems = configuration.getSubsystems();
	selectNodeListener.setSubsystems(subsystems);
	checkboxSelectListener.setSubsystems(subsystems);
	// Clearing first ensures that only this configuration's subsystems end up checked when
	// switching between configurations.
	treeModel.deselectAll();
	Iterator<RMDSubsystem> it = subsystems.listIterator();

	while (it.hasNext()) {
	    RMDSubsystem rsubsystem = it.next();
	    Subsystem ss = rsubsystem.getSubsystem();
	    // An entry without a Subsystem is resolved through ssMap, and the result is stored back
	    // into the entry so later calls skip the lookup.
	    if (ss == null) {
		ss = ssMap.get(rsubsystem.getNickname());
		rsubsystem.setSubsystem(ss);
	    }
	    TTData ttData = treeModel.getTTData(ss);
	    ttData.setChecked(true);
	}
	// Notifies the table once, after all checks have changed, so it repaints.
	treeModel.fireTableDataChanged();
    }

    public Subsystem findByNick(String nick)
    {
	// Reuses one criteria instance, resetting its nick before each search of the tree from root.
	findByNickCriteria.setNick(nick);
	Subsystem ss = root.search(findByNickCriteria);
	return ss;
    }

    @Override
    public void clearData()
    {
    }

    @Override
    public boolean saveData()
    {
	// Requires showData to have run, since subsystems is null until then.
	if (subsystems.isEmpty()) {
	    JOptionPane.showMessageDialog(dialog, Keys.get("No_se_han_cargado_equipos_para_el_grupo"), Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
	    return false;
	}
	return true;
    }
}
