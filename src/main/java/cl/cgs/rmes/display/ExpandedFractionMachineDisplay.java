/*
 * Expanded display for a fraction node, which arranges its children's collapsed displays in a grid
 * under a subtitle row holding a translated type label and a count of equipments. The constructor
 * empties the icon panel and sets it to a single column. configureLayout later resizes the whole
 * display for the requested column count and writes the child count into the subtitle.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Display fraction, display of ExpandedMachineDisplay.
 */
public class ExpandedFractionMachineDisplay extends ExpandedMachineDisplay {

    private JLabel descLabel;

    public ExpandedFractionMachineDisplay(DisplayPanel displayPanel, Subsystem fraction, DisplayInterfaceModel model) {
        super(displayPanel, fraction, model);
        iconPanel.removeAll();
        iconPanel.setLayout(new GridLayout(0, 1, 5, 5));
        setSelected(false);
    }

    @Override
    public void configureLayout(int rows, int columns) {
        // The white border is set even when columns is 0.
        iconPanel.setBorder( new LineBorder(Color.white, 5));
        // Zero columns leaves layout, size and count unchanged; rows is not used.
        if(columns != 0) {
            iconPanel.setLayout(new GridLayout(0, columns, 5, 5));
            // Each column is 75 wide, with 5-pixel gaps on both sides and 20 extra; 3 columns give
            // 3*75 + 4*5 + 20 = 265 wide, and the height is always 120.
            setSize(columns * 75 + (columns + 1) * 5 + 20, 120);
            descLabel.setText("" + ss.getChildCount());
        }
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        
        JLabel typeLabel= new JLabel(getModel().i18n("Fraccionamiento"));         
        typeLabel.setFont( new Font("Dialog",Font.PLAIN,10));
        typeLabel.setHorizontalAlignment( SwingConstants.CENTER);
        
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        
        // Shows 1 until configureLayout writes the real child count.
        descLabel= new JLabel( "1");
        descLabel.setFont( new Font("Dialog",Font.PLAIN,10));
        descLabel.setHorizontalAlignment( SwingConstants.CENTER);
        
        JLabel unitLabel= new JLabel( getModel().i18n("_equipo(s)"));
        unitLabel.setFont( new Font("Dialog",Font.PLAIN,10));
        unitLabel.setHorizontalAlignment( SwingConstants.CENTER);
        
        tempPanel.add(descLabel); 
        tempPanel.add(unitLabel);
        typeLabel.setForeground(MachineDisplay.FONT_COLOR); 
        descLabel.setForeground(MachineDisplay.FONT_COLOR);
        unitLabel.setForeground(MachineDisplay.FONT_COLOR);
        // One row of equal cells: the type label on the left, the count with its unit on the
        // right.
        subTitlePanel.setLayout(new GridLayout(1, 0, 0, 0));
        subTitlePanel.add(typeLabel);
        subTitlePanel.add(tempPanel);
    }

    @Override
    public int getDirection() {
        return BoxLayout.Y_AXIS;
    }
    
    
}
