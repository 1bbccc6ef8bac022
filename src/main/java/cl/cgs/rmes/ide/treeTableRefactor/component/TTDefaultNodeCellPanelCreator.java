/*
 * Builds the cell content for a node row that cannot be ticked: a plain label with the node's
 * text, sized within limits, placed on the inherited panel and coloured for this row's selection
 * and focus.
 */
package cl.cgs.rmes.ide.treeTableRefactor.component;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.apache.log4j.Logger;

public class TTDefaultNodeCellPanelCreator extends ATTNodeCellPanelCreator
{
    static transient Logger logger = Logger.getLogger(TTDefaultNodeCellPanelCreator.class.getName());
    
    public TTDefaultNodeCellPanelCreator(JTable table, IMesNode node,
                                         boolean isSelected, boolean hasFocus, int row,
                                         ATTModel[] linkedModels, AbstractCellEditor render,
                                         ITreeTableIconFactory iconFactory)
    {
        super(table, node, isSelected, hasFocus, row, linkedModels, render, iconFactory);
    }
    
    @Override
    public void initComponent()
    {
        JLabel label = new JLabel();
        label.setName("Label_Subsistema");
        label.setOpaque(true);
        // A null node throws NullPointerException here.
        label.setText(node.toString());
        setFont(label);
        label.setVisible(true);
        // A zero minimum and a 300 by 20 maximum let layouts that respect these sizes shrink the
        // label fully but cap its growth.
        label.setMinimumSize(new Dimension(0, 0));
        label.setMaximumSize(new Dimension(300, 20));
        
        Color color = TableUtilities.getColor(table, row, column, isSelected, hasFocus);
        setBackground(panel, color);
        
        panel.add(label);
    }
}
