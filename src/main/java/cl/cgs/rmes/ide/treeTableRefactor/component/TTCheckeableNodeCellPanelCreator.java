/*
 * Builds the cell content for a node row that can be ticked: a checkbox labelled with the node's
 * text, placed on the inherited panel in the row's colour. Ticking it writes the new state into
 * the node's TTData in the table's model and in each linked model, then ends cell editing.
 */
package cl.cgs.rmes.ide.treeTableRefactor.component;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTData;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class TTCheckeableNodeCellPanelCreator extends ATTNodeCellPanelCreator
{
    public TTCheckeableNodeCellPanelCreator(JTable table, IMesNode node,
                                            boolean isSelected, boolean hasFocus, int row,
                                            ATTModel[] linkedModels, AbstractCellEditor render,
                                            ITreeTableIconFactory iconFactory)
    {
        super(table, node, isSelected, hasFocus, row, linkedModels, render, iconFactory);
    }
    
    @Override
    public void initComponent()
    {
        JCheckBox checkBox = new JCheckBox();
        checkBox.setName("Check_Subsistema");
        // The table's model must be an ATTModel, or this cast throws ClassCastException.
        ATTModel actualModel = (ATTModel)table.getModel();
        TTData data = actualModel.getTTData(node);
        
        // The listener is attached before the initial state is set, but JCheckBox.setSelected
        // fires no ActionEvent, so loading the stored state does not write it back.
        checkBox.addActionListener(new CheckActionListener(actualModel, node, linkedModels));
        checkBox.setSelected(data.isChecked());
        checkBox.setOpaque(true);
        checkBox.setText(node.toString());
        setFont(checkBox);
        // A zero minimum and a 300 by 20 maximum let layouts that respect these sizes shrink the
        // box fully but cap its growth.
        checkBox.setMinimumSize(new Dimension(0, 0));
        checkBox.setMaximumSize(new Dimension(300, 20));
        
        Color color = TableUtilities.getColor(table, row, column, isSelected, hasFocus);
        setBackground(panel, color);
        
        panel.add(checkBox);
    }
    
    @Override
    public void setFont(Component component)
    {
        Font font = component.getFont();
        component.setFont(font);
    }
    
    private class CheckActionListener implements ActionListener
    {
        private ATTModel actualModel;
        private IMesNode node;
        private ATTModel[] linkedModels;
        
        public CheckActionListener(ATTModel actualModel, IMesNode node, ATTModel[] linkedModels)
        {
            this.actualModel = actualModel;
            this.node = node;
            this.linkedModels = linkedModels;
        }
        
        @Override
        public void actionPerformed(ActionEvent e)
        {
            JCheckBox check = (JCheckBox)e.getSource();
            TTData data = actualModel.getTTData(node);
            data.setChecked(check.isSelected());
            
            // A null or empty linkedModels array leaves the change local to this table.
            if (linkedModels != null && linkedModels.length > 0)
            {
                if (node == null)
                {
                    throw new RuntimeException("EL SUBSISTEMA SELECCIONADO EN EL ARBOL ES NULO. ESTO NO DEBE PASAR");
                }
                for (int i = 0; i < linkedModels.length; i++)
                {
                    // The identity check skips the table's own model if it is also in the array,
                    // so three linked models that include it get two more updates.
                    if (linkedModels[i] != actualModel)
                    {
                        data = linkedModels[i].getTTData(node);
                        data.setChecked(check.isSelected());
                    }
                }
            }
            // Ends the edit through the cell editor so its listeners finish editing.
            render.stopCellEditing();
        }
    }
}
