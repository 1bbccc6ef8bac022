/*
 * Vertical list of mutually exclusive radio buttons, one per RmesCsvExporterDurationFormat, that
 * remembers the last chosen format. initComponents sets the vertical layout before initValues adds
 * one row per constant.
 */
package cl.cgs.rmes.imported.tupleIO;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RmesCsvExporterDurationFormatPanel extends JPanel {

    /**
     * Indexed by enum ordinal, since the rows are built in values() order.
     */
    private JRadioButton[] checkArray;
    /**
     * Null until a format is set in code or a button is clicked.
     */
    private RmesCsvExporterDurationFormat selectedDf;

    public RmesCsvExporterDurationFormatPanel() {
        initComponents();
        initValues();
    }
    
    private void initValues() {
        RmesCsvExporterDurationFormatConverter converter = new RmesCsvExporterDurationFormatConverter();
        RmesCsvExporterDurationFormat[] values = RmesCsvExporterDurationFormat.values();
        final int n = values.length;
        
        ButtonGroup group = new ButtonGroup();
        JPanel[] panelArray = new JPanel[n];
        checkArray = new JRadioButton[n];
        
        for (int i = 0; i < n; i++) {
            RmesCsvExporterDurationFormat actualDf = values[i];
            
            panelArray[i] = new JPanel(new FlowLayout(FlowLayout.LEFT));
            panelArray[i].setPreferredSize(new Dimension(40, 30));
            // A maximum height of 30 with a very wide maximum width lets BoxLayout stretch the
            // rows across but not down.
            panelArray[i].setMaximumSize(new Dimension(3000, 30));
            panelArray[i].setAlignmentY(Component.TOP_ALIGNMENT);
            add(panelArray[i]);
            
            checkArray[i] = new JRadioButton(converter.format(actualDf));
            checkArray[i].addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Each listener captures its own constant, so a click records exactly that
                    // format.
                    RmesCsvExporterDurationFormatPanel.this.selectedDf = actualDf;
                }
            });
            panelArray[i].add(checkArray[i]);
            
            group.add(checkArray[i]);
        }
    }

    public void setDurationFormatSelected(RmesCsvExporterDurationFormat df) {
        // setSelected fires no action event, so selectedDf is assigned directly here. df must not
        // be null, since ordinal() is called on it.
        selectedDf = df;
        checkArray[df.ordinal()].setSelected(true);
    }
    
    public RmesCsvExporterDurationFormat getSelectedDurationFormat() {
        return selectedDf;
    }

    private void initComponents() {
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    }

}
