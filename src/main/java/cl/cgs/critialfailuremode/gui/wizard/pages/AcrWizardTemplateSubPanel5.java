/*
 * Renders the "five whys" table of one Ishikawa row (FilaCaracteristica) as three columns of
 * stacked labels under a black header: a running number, the cause text and the responsible
 * person. The constructor stores the row, builds the empty form, and then initData reads the row's
 * AcrWizModelPage4 to fill the columns. getTableModel5PorQues hands the same model to callers.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRowModel4;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage4;
import cl.sytenix.ishikawa.diagrama.FilaCaracteristica;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AcrWizardTemplateSubPanel5 extends JPanel {

    private AcrWizModelPage4 model;
    /**
     * The row whose table model is shown; set once in the constructor.
     */
    private cl.sytenix.ishikawa.diagrama.FilaCaracteristica rowIshikawa;
    
    /** Creates new form AcrWizardTemplateSubPanel5 */
    public AcrWizardTemplateSubPanel5(FilaCaracteristica row) {
        this.rowIshikawa = row;
        initComponents();
        initData();
        checkWid();
    }

    /**
     * Asks the row for its model on every call instead of returning the model field.
     */
    public AcrWizModelPage4 getTableModel5PorQues() {
        return rowIshikawa.getTableModel5PorQues();
    }
    
    /**
     * Adds three white-on-black header labels, the first one empty so it sits over the numbers.
     * Then it walks the model column by column, filling panel1Why, panel2Cau and panel3Res.
     * Example: with why texts "a", "  " and "c", column 0 shows 1 and 2, and column 1 shows rows 0
     * and 2, with row 2 (the model's last row) in bold red.
     */
    private void initData() {
        this.panelTitle.setBackground(Color.black);
        JLabel labWhy = new JLabel("<html><font color=\"#FFFFFF\"><b></b></font></html>");
        JLabel labCau = new JLabel("<html><font color=\"#FFFFFF\"><b>¿Por Qué? (Buscando la causa raíz)</b></font></html>");
        JLabel labRes = new JLabel("<html><font color=\"#FFFFFF\"><b>Responsable</b></font></html>");
        this.panelTitle.add(labWhy);
        this.panelTitle.add(labCau);
        this.panelTitle.add(labRes);
        this.panel1Why.setBackground(Color.white);
        this.panel2Cau.setBackground(Color.white);
        this.panel3Res.setBackground(Color.white);
        
        model =  rowIshikawa.getTableModel5PorQues();
        // Only model columns 0 to 2 are read; any further column is ignored.
        for (int col = 0; col < 3; col++) {
            // Reset for each column but used only in column 0, so the numbers count the rows
            // shown, starting at 1.
            int numberWhy = 1;
            for (int row = 0; row < model.getRowCount(); row++) {
                JLabel labTable = new JLabel();
                // A cell holding a value that is not a String throws ClassCastException.
                String text = (String) model.getValueAt(row, col);
                if(text == null) text = "";
                AcrWizRowModel4 aRow = model.getRow(row);
                // A row is shown only if its why text is not blank; a null cell is shown as empty
                // text. A null getWhy() throws NullPointerException. Because the same rule applies
                // to all three columns, skipped rows drop out of every column and the columns stay
                // aligned.
                if(!aRow.getWhy().trim().isEmpty()) {
                    if (col == 0) {
                        labTable.setText("<html><font color=\"#000000\"><b>" + numberWhy + "</b></font></html>");
                        this.panel1Why.add(labTable);
                        numberWhy++;
                    } else if (col == 1) {
                        // Only the model's last row is highlighted; if that row is skipped for a
                        // blank why, no cause is shown in red.
                        if(row == model.getRowCount()-1) {
                            labTable.setText("<html><font color=\"#FF0033\"><b>" + text + "</b></font></html>");
                        } else {
                            labTable.setText("<html><font color=\"#000000\">" + text + "</font></html>");
                        }
                        this.panel2Cau.add(labTable);
                    } else if (col == 2) {
                        labTable.setText("<html><font color=\"#000000\">" + text + "</font></html>");
                        this.panel3Res.add(labTable);
                    }

                }
            }
        }
    }
    
    class TableRendererRed extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (column == 1 && row == 4) {
                c.setFont(c.getFont().deriveFont(Font.BOLD));
                c.setForeground(new Color(255, 0, 51));
                return c;
            }
            return c;
        }
    }
    
    /**
     * If the panel is already wider than 1280 pixels, sets its preferred size to 1280 by 120;
     * otherwise the layout decides the size.
     */
    private void checkWid() {
        if(this.getWidth()>1280) {
            this.setPreferredSize(new Dimension(1280, 120));
        }
    }
            
    private void initComponents() {//GEN-BEGIN:initComponents

        jPanelMain = new javax.swing.JPanel();
        panelTitle = new javax.swing.JPanel();
        panelCausas = new javax.swing.JPanel();
        panel1Why = new javax.swing.JPanel();
        panel2Cau = new javax.swing.JPanel();
        panel3Res = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        jPanelMain.setLayout(new java.awt.BorderLayout());

        panelTitle.setLayout(new java.awt.GridLayout(1, 3));
        jPanelMain.add(panelTitle, java.awt.BorderLayout.CENTER);

        add(jPanelMain, java.awt.BorderLayout.NORTH);

        // Three equal columns; each is a PAGE_AXIS box, so labels stack top to bottom in model row
        // order.
        panelCausas.setLayout(new java.awt.GridLayout(1, 3));

        panel1Why.setLayout(new javax.swing.BoxLayout(panel1Why, javax.swing.BoxLayout.PAGE_AXIS));
        panelCausas.add(panel1Why);

        panel2Cau.setLayout(new javax.swing.BoxLayout(panel2Cau, javax.swing.BoxLayout.PAGE_AXIS));
        panelCausas.add(panel2Cau);

        panel3Res.setLayout(new javax.swing.BoxLayout(panel3Res, javax.swing.BoxLayout.PAGE_AXIS));
        panelCausas.add(panel3Res);

        add(panelCausas, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel jPanelMain;
    private javax.swing.JPanel panel1Why;
    private javax.swing.JPanel panel2Cau;
    private javax.swing.JPanel panel3Res;
    private javax.swing.JPanel panelCausas;
    private javax.swing.JPanel panelTitle;
    // End of variables declaration//GEN-END:variables
    
}
