/*
 * Modal dialog that lists the period groups of a PeriodsManager on the left and shows the periods
 * of the clicked group in a date table on the right, letting the user pick exactly one group. The
 * constructor builds the generated layout and localizes its texts. It then wires a list model
 * backed by the manager's group names, a click listener that reloads the table, and the table
 * model with a date renderer. A caller opens it with showMe, which blocks until dispose, then
 * reads isOk and getSelectedGroupIndex; Select stores the chosen index and Cancel stores -1.
 */
package cl.cgs.rmes.ide.periods;

import cl.cgs.rmes.common.manager.PeriodsManager;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.periods.models.PeriodsManagerException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.ide.ASimpleListModel;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public class PeriodsChooserDialog extends JDialog {
    /**
     * Source of the group names and of each group's periods; it is read in initValues and on every
     * click in the group list.
     */
    private PeriodsManager manager;
    /**
     * Group names fetched once when the dialog is built; the list model, the label and
     * updateForSelectedGroup all index into this list by list position.
     */
    private List<String> groupList;
    private PeriodsTableModel model;
    private boolean ok;
    /**
     * Holds the preselected group on entry and the dialog's answer on exit, which is the index
     * chosen with Select or -1 after Cancel.
     */
    private int selectedGroupIndex;
    
    /**
     * Creates new form PeriodsChooser
     */
    public PeriodsChooserDialog(Window window, PeriodsManager manager, int selectedGroupIndex) {        
        // Application modality makes setVisible(true) in showMe block until one of the buttons
        // disposes the dialog.
        super(window, "Configurador de Periodos", Dialog.ModalityType.APPLICATION_MODAL);
        
        this.manager = manager;
        this.selectedGroupIndex = selectedGroupIndex;
        
        // The components created by initComponents must exist before initI18NResources and
        // initValues set their texts and models.
        initComponents();
        initI18NResources();
        initValues();
    }
    
    private void initI18NResources() {
        labelSelectedGroupKey.setText(Keys.Grupo_de_Periodos_seleccionado);
        buttonCancel.setText(Keys.Cancelar);
        buttonSelect.setText(Utilities.getString("Seleccionar"));
        ((TitledBorder)panelGroups.getBorder()).setTitle(Keys.Grupo_de_Periodos);
        ((TitledBorder)panelPeriods.getBorder()).setTitle(Keys.Periodos);
    }
     
    private void initValues() {
        ok = false;
        
        groupList = manager.getGroupList();
        
        // The model reads groupList on every call; getElementAt returns null for an index outside
        // 0 to size-1 instead of throwing.
        listGroups.setModel(new ASimpleListModel() {
            @Override
            public int getSize() {
                return groupList.size();
            }

            @Override
            public Object getElementAt(int index) {
                if (index>=0 && index<groupList.size()) {
                    return groupList.get(index);
                }
                return null;
            }
        });
        
        // The table is refreshed only on mouse clicks, so moving the list selection with the
        // keyboard leaves the table showing the previously clicked group.
        listGroups.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // getSelectedIndex returns the smallest selected index, or -1 when nothing is
                // selected.
                int groupIndex = listGroups.getSelectedIndex();
                updateForSelectedGroup(groupIndex);
            }
        });
        
        model = new PeriodsTableModel();
        tablePeriods.setModel(model);
        // Cells in any column the model reports as Date are drawn by PeriodsRenderer; other
        // columns keep the table's default renderers.
        tablePeriods.setDefaultRenderer(Date.class, new PeriodsRenderer());
        TableUtilities.setDefaultActions(tablePeriods);
        
        // A negative preselection falls back to the first group. With three groups and -1 passed
        // in, index 0 is selected in the list, its periods fill the table and its name fills the
        // label. With no groups, the table model gets a null list and the label is blanked.
        if (!groupList.isEmpty()) {
            selectedGroupIndex = selectedGroupIndex<0 ? 0 : selectedGroupIndex;
            listGroups.setSelectedIndex(selectedGroupIndex);
            updateForSelectedGroup(selectedGroupIndex);
            labelSelectedGroupValue.setText(groupList.get(selectedGroupIndex));
        } else {
            model.setIntervalList(null);
            labelSelectedGroupValue.setText("");
        }   
    }

    /**
     * Loads the periods of the group at groupIndex into the table and shows the group's name. A
     * PeriodsManagerException is shown as a warning with its localized message. Any other
     * exception, such as one from an index outside groupList, goes to showException. In both cases
     * the exception is raised before setIntervalList, so the table keeps its previous contents.
     */
    private void updateForSelectedGroup(int groupIndex) {
        try {
            manager.getPeriods(groupIndex);
            String groupName = groupList.get(groupIndex);
            labelSelectedGroupValue.setText(groupName);
            if (!groupList.isEmpty()) {
                List<IInterval> periods = manager.getPeriods(groupIndex);
                // Notifies the table that its whole content changed so it redraws with the new
                // list's rows.
                model.setIntervalList(periods);
                model.fireTableDataChanged();
            }
        } catch (PeriodsManagerException e) {
            Utilities.showWarn(this, e.getI18NMessage());
        } catch (Exception e) {
            Utilities.showException(this, e);
        }
    }
    
    public void showMe() {
        // A fixed 800 by 600 size replaces the size packed in initComponents; the minimum size set
        // there is 550 by 600.
        setSize(800,600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public boolean isOk() {
        return this.ok;
    }
    
    public int getSelectedGroupIndex() {
        return this.selectedGroupIndex;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        panelCenter = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        panelGroups = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        listGroups = new javax.swing.JList<>();
        panelPeriods = new javax.swing.JPanel();
        scrollTablePeriods = new javax.swing.JScrollPane();
        tablePeriods = new javax.swing.JTable();
        panelButtons = new javax.swing.JPanel();
        panelButtonsLeft = new javax.swing.JPanel();
        labelSelectedGroupKey = new javax.swing.JLabel();
        twoPoints01 = new javax.swing.JLabel();
        labelSelectedGroupValue = new javax.swing.JLabel();
        panelButtonsRight = new javax.swing.JPanel();
        buttonSelect = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();

        // Closing through the window frame only disposes, so ok stays false while
        // selectedGroupIndex keeps whatever value it had, unlike Cancel, which sets -1.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Seleccione un período de la lista de grupos");
        setMinimumSize(new java.awt.Dimension(550, 600));

        panelCenter.setPreferredSize(new java.awt.Dimension(550, 130));
        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));

        jSplitPane1.setDividerLocation(200);
        jSplitPane1.setDividerSize(2);

        panelGroups.setBorder(javax.swing.BorderFactory.createTitledBorder("<Grupo_de_periodos>"));
        panelGroups.setLayout(new javax.swing.BoxLayout(panelGroups, javax.swing.BoxLayout.LINE_AXIS));

        jScrollPane1.setViewportView(listGroups);

        panelGroups.add(jScrollPane1);

        jSplitPane1.setLeftComponent(panelGroups);

        panelPeriods.setBorder(javax.swing.BorderFactory.createTitledBorder("<Periodos>"));
        panelPeriods.setLayout(new javax.swing.BoxLayout(panelPeriods, javax.swing.BoxLayout.LINE_AXIS));

        // Four-column placeholder model that initValues replaces with a PeriodsTableModel.
        tablePeriods.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollTablePeriods.setViewportView(tablePeriods);

        panelPeriods.add(scrollTablePeriods);

        jSplitPane1.setRightComponent(panelPeriods);

        panelCenter.add(jSplitPane1);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setPreferredSize(new java.awt.Dimension(550, 37));
        panelButtons.setLayout(new java.awt.BorderLayout());

        panelButtonsLeft.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelSelectedGroupKey.setText("<Grupo_de_Periodos_Seleccionado>");
        panelButtonsLeft.add(labelSelectedGroupKey);

        twoPoints01.setText(":");
        panelButtonsLeft.add(twoPoints01);

        labelSelectedGroupValue.setText("<group>");
        panelButtonsLeft.add(labelSelectedGroupValue);

        panelButtons.add(panelButtonsLeft, java.awt.BorderLayout.WEST);

        panelButtonsRight.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonSelect.setText("Seleccionar");
        buttonSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSelectActionPerformed(evt);
            }
        });
        panelButtonsRight.add(buttonSelect);

        buttonCancel.setText("Cancelar");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        panelButtonsRight.add(buttonCancel);

        panelButtons.add(panelButtonsRight, java.awt.BorderLayout.EAST);

        getContentPane().add(panelButtons, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        this.ok = false;
        this.selectedGroupIndex = -1;
        dispose();
    }//GEN-LAST:event_buttonCancelActionPerformed

    private void buttonSelectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonSelectActionPerformed
        // Requires exactly one selected index; with none or several selected, a warning is shown
        // and the dialog stays open.
        int[] groups = listGroups.getSelectedIndices();
        if (groups!=null && groups.length==1) {
            this.ok = true;
            this.selectedGroupIndex = groups[0];
            dispose();
        } else {
            Utilities.showWarn(this, Keys.Debe_seleccionar_solo_un_grupo);
        }
        
    }//GEN-LAST:event_buttonSelectActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonSelect;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JLabel labelSelectedGroupKey;
    private javax.swing.JLabel labelSelectedGroupValue;
    private javax.swing.JList<String> listGroups;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelButtonsLeft;
    private javax.swing.JPanel panelButtonsRight;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelGroups;
    private javax.swing.JPanel panelPeriods;
    private javax.swing.JScrollPane scrollTablePeriods;
    private javax.swing.JTable tablePeriods;
    private javax.swing.JLabel twoPoints01;
    // End of variables declaration//GEN-END:variables
}
