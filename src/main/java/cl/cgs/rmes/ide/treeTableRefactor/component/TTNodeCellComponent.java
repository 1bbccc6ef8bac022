/*
 * Serves as both renderer and editor for tree-node cells of a JTable, and both entry points funnel
 * into getComponent. Each call builds a fresh panel creator for the node and returns its panel.
 * The ITTCheckable decides on every call whether the node gets the checkable panel or the default
 * one. The linked models, this component and the icon factory are handed to every creator.
 */
package cl.cgs.rmes.ide.treeTableRefactor.component;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.model.ITTCheckable;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**********************************************************************
********** Classes que definen el comportamiento del JTree ************
**********************************************************************/

public class TTNodeCellComponent extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {
		
	private ATTModel[] linkedModels;      
	private ITTCheckable checkable;
	/**
	 * Holds only the creator built by the most recent getComponent call, and is replaced on every
	 * render or edit.
	 */
	private ATTNodeCellPanelCreator treePanel;
	private ITreeTableIconFactory iconFactory;
       
	/**
	 * @param checkable
	 * @param linkedModels
	 */
	public TTNodeCellComponent(ITTCheckable checkable, ATTModel[] linkedModels) {
		this(checkable, linkedModels, new TreeTableIconFactory()); // Por defecto usaremos el TreeTableIconFactory.
	}
	
	public TTNodeCellComponent(ITTCheckable checkable, ATTModel[] linkedModels, ITreeTableIconFactory iconFactory){
		this.checkable = checkable;
		this.linkedModels = linkedModels;
		this.iconFactory = iconFactory;
	}
	
	
	@Override
	public Object getCellEditorValue() {
		// The editor reports false as its value no matter what was edited.
		return Boolean.valueOf(false);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Editing always builds the panel as selected and focused, ignoring the table's isSelected
		// flag.
		return getComponent(table,value, true, true, row, column);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return getComponent(table,value, isSelected, hasFocus, row, column);
	}
	
	public Component getComponent( JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column ){
		// The cell value must be an IMesNode; any other type throws ClassCastException here.
		IMesNode node = (IMesNode)value;
		
		if (this.checkable.isCheckeable(node)){
			treePanel = new TTCheckeableNodeCellPanelCreator(table, node, isSelected, hasFocus, row, this.linkedModels, this, this.iconFactory);
			return this.treePanel.getPanel();
		} else {
			treePanel = new TTDefaultNodeCellPanelCreator(table, node, isSelected, hasFocus, row, this.linkedModels, this, this.iconFactory);
			return this.treePanel.getPanel();
		}		
		
	}
	
}
