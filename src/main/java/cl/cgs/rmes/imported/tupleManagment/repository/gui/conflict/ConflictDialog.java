/*
 * Modal dialog that lists the imported files on the left and shows the ConflictPanel of the
 * selected file on the right. The constructor builds the components, then sets the translated
 * texts, then creates one panel per processor in list order, so a list index selects the matching
 * panel. Selecting an entry swaps the content of the report panel, and Close disposes the dialog.
 * showMe sizes the dialog to 80% of the screen and shows it.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict;

import cl.cgs.rmes.imported.tupleIO.ITupleProcessor;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTupleReader;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ConflictDialog extends JDialog {

    private List<ITupleProcessor> btrList;
    private List<ConflictPanel> conflictPanelList;

    /**
     * initComponents must run first, because initI18NResources and initValues use the components
     * it creates.
     */
    public ConflictDialog(Window parent, List<ITupleProcessor> btrList) {
        super(parent, Keys.Conflictos, Dialog.ModalityType.APPLICATION_MODAL);
        this.btrList = btrList;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        // Replaces the placeholder texts set in initComponents.
        buttonClose.setText(Keys.Cerrar);
        ((TitledBorder) scrollList.getBorder()).setTitle(Keys.Ficheros);
    }

    private void initValues() {
        int n = btrList.size();
        // One panel is created up front for each processor, keeping the same index as in btrList.
        conflictPanelList = new ArrayList<ConflictPanel>(n);
        for (int i = 0; i < n; i++) {
            ITupleProcessor btr = btrList.get(i);
            conflictPanelList.add(new ConflictPanel(btr));
        }
        // The list shows each entry through its toString, which is the file name for a
        // BasicTupleReader.
        BasicTupleReader[] toArray = btrList.toArray(new BasicTupleReader[0]);
        list.setListData(toArray);
        // Selecting index 0 fires listValueChanged, so the first file's panel is visible when the
        // dialog opens.
        list.setSelectedIndex(0);
    }

    public void showMe() {
        Dimension size = Utilities.getRelativeSizeFromScreen(0.8, 0.8);
        setSize(size);
        // The divider is placed at 20% of the dialog width; for example, a width of 1600 px gives
        // 320.
        int dl = (int) (size.getWidth() * 0.2);
        split.setDividerLocation(dl);
        // A null argument centres the dialog on the screen.
        setLocationRelativeTo(null);
        // Because the dialog is application modal, this call blocks until the dialog is closed.
        setVisible(true);
    }

    /**
     * Builds the layout with placeholder texts and a placeholder list model. The constructor
     * replaces both afterwards.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        split = new JSplitPane();
        scrollList = new JScrollPane();
        list = new JList();
        panelReport = new JPanel();
        panelButtons = new JPanel();
        buttonClose = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        split.setDividerLocation(160);

        scrollList.setBorder(BorderFactory.createTitledBorder("<Ficheros>"));

        list.setModel(new AbstractListModel() {

            // Placeholder entries that initValues replaces with setListData.
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                listValueChanged(evt);
            }
        });

        scrollList.setViewportView(list);

        split.setLeftComponent(scrollList);

        panelReport.setLayout(new BoxLayout(panelReport, BoxLayout.Y_AXIS));

        split.setRightComponent(panelReport);

        getContentPane().add(split, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void listValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_listValueChanged
        int selectedIndex = list.getSelectedIndex();
        // The selected index is -1 when the selection is cleared. That case is ignored, which
        // leaves the last panel on screen.
        if (selectedIndex != -1) {
            ConflictPanel panel = conflictPanelList.get(selectedIndex);
            panelReport.removeAll();
            panelReport.add(panel);
            // Refreshes the report panel so that the swapped-in panel is displayed.
            panelReport.updateUI();
        }
    }//GEN-LAST:event_listValueChanged
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonClose;
    private JList list;
    private JPanel panelButtons;
    private JPanel panelReport;
    private JScrollPane scrollList;
    private JSplitPane split;
// End of variables declaration//GEN-END:variables
}
