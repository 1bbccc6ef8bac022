/*
 * Expanded display for a linear node, arranging its children's collapsed displays in a grid under
 * a subtitle row holding a translated type label and a count of equipments. The constructor
 * empties the icon panel and sets it to a single column. configureLayout resizes the display for
 * the requested column count and shows the child count.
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
 * Display linea, Display de un ExpandedMachineDisplay
 */
public class ExpandedLinearMachineDisplay extends ExpandedMachineDisplay {
   
    private JLabel descLabel;

    public ExpandedLinearMachineDisplay(DisplayPanel displayPanel, Subsystem linear, DisplayInterfaceModel model) {
        super(displayPanel, linear, model);
        iconPanel.removeAll();
        iconPanel.setLayout(new GridLayout(0, 1, 5, 5));
        setSelected(false);
    }

    @Override
    public void configureLayout(int rows, int columns) {
        // Zero columns leaves border, layout, size and count unchanged; rows is not used.
        if(columns != 0) {
            iconPanel.setBorder( new LineBorder( Color.white, 5));
            iconPanel.setLayout(new GridLayout(0, columns, 5, 5));
            // Width is 75 per column plus 5-pixel gaps on both sides plus 20; 2 columns give 150 +
            // 15 + 20 = 185, with height fixed at 120.
            setSize(columns * 75 + (columns + 1) * 5 + 20, 120);
            descLabel.setText("" + ss.getChildCount());
        }
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        
        JLabel typeLabel= new JLabel(getModel().i18n("Linea"));         
        typeLabel.setFont( new Font("Dialog",Font.PLAIN,10));
        typeLabel.setHorizontalAlignment( SwingConstants.CENTER);
        
        JPanel tempPanel= new JPanel();
        tempPanel.setLayout( new FlowLayout(FlowLayout.CENTER,5,0));
        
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
        // One row of equal cells: the type label, then the count with its unit.
        subTitlePanel.setLayout(new GridLayout(1, 0, 0, 0));
        subTitlePanel.add(typeLabel);
        subTitlePanel.add(tempPanel);
    }

    @Override
    public int getDirection() {
        return BoxLayout.Y_AXIS;
    }
    
}
