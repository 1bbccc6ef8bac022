/*
 * Modal dialog that edits the alias list of one Subsystem in place. The JList model reads straight
 * from ss.getAlias() on every call, so the add and remove buttons change the subsystem's list
 * directly and then force the list to redraw. Adding trims the text and rejects empty input, an
 * alias already in the list, or the subsystem's own nickname. Closing only disposes the window,
 * because every change has already been applied. The constructor must run initComponents before
 * initI18NResources and initValues, since both use widgets created there.
 */
package cl.cgs.rmes.ide.common.alias;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

public class AliasDialog extends javax.swing.JDialog {


	//Data Model
	private Subsystem ss;
    /** Creates new form AliasDialog */
    public AliasDialog(java.awt.Window parent,Subsystem ss) {
        super(parent, Utilities.getString("Edicion_de_alias_para_")+ss.getName(), ModalityType.APPLICATION_MODAL);
        this.ss=ss;
        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Replaces the fixed "Alias:" label text set in initComponents with the localized word plus a
     * colon. The icon is loaded from a classpath resource.
     */
    private void initI18NResources() {
    	//Definimos el icono.
    	 setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());

        aliasToAddLabel.setText(Utilities.getString("Alias")+":");
    }


    /**
     * Installs a model that keeps no copy of the aliases: size and elements are read from
     * ss.getAlias() each time, so the list always shows the subsystem's current state once it is
     * redrawn.
     */
    private void initValues() {
        listAlias.setModel(new ListModel(){

            public int getSize() {
                return ss.getAlias().size();
            }

            // Returns null instead of throwing for an index past the end; for example, with two
            // aliases, index 2 gives null.
            public Object getElementAt(int index) {
                List<String> alias=ss.getAlias();
                if(alias.size()>0 && index<alias.size())
                    return ss.getAlias().get(index);
                else
                    return null;
            }

            // Listeners are ignored, so the JList is never told about changes; the button handlers
            // call updateUI to make it re-read the model.
            public void addListDataListener(ListDataListener l) {
                //nothing to do.
            }

            public void removeListDataListener(ListDataListener l) {
                //nothing to do;
            }

        });
    }

    /**
     * pack sizes the window from the preferred sizes, and a null parent for positioning centres it
     * on the screen. Because the dialog is application-modal, setVisible blocks until it is
     * disposed.
     */
    public void showMe(){
        this.pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }


    /**
     * Exact, case-sensitive match through List.contains, so "Pump" and "pump" can both be added.
     */
    private boolean aliasExists(String alias) {
        return ss.getAlias().contains(alias);
    }

    /**
     * Case-sensitive comparison with the nickname, unlike NickFinder, which ignores case; for
     * example, with nickname "P1", "p1" is accepted as an alias.
     */
    private boolean aliasIsEquip(String alias) {
        return ss.getNickname().equals(alias);
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Builds two stacked rows inside mainPanel (the entry row, then the alias list with its
        // remove button), followed by a centred row holding the close button. Panel titles and
        // tooltips are fixed text here, while accessible names and the close label come from
        // Utilities.
        mainPanel = new javax.swing.JPanel();
        aliasAddPanel = new javax.swing.JPanel();
        aliasToAddLabel = new javax.swing.JLabel();
        aliasToAddTextField = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        buttonAddAlias = new javax.swing.JButton();
        aliasListPanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        aliasScrollPanel = new javax.swing.JScrollPane();
        listAlias = new javax.swing.JList();
        removeButtonPanel = new javax.swing.JPanel();
        buttonRemoveAlias = new javax.swing.JButton();
        buttonsPanel = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        // Closing the window disposes it just as the close button does; neither path undoes the
        // edits.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        mainPanel.setMinimumSize(new java.awt.Dimension(200, 22));
        mainPanel.setPreferredSize(new java.awt.Dimension(276, 150));
        mainPanel.setLayout(new javax.swing.BoxLayout(mainPanel, javax.swing.BoxLayout.Y_AXIS));

        aliasAddPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Ingreso de Alias"));
        aliasAddPanel.setMaximumSize(new java.awt.Dimension(32767, 35));
        aliasAddPanel.setMinimumSize(new java.awt.Dimension(0, 45));
        aliasAddPanel.setPreferredSize(new java.awt.Dimension(100, 45));
        aliasAddPanel.setLayout(new javax.swing.BoxLayout(aliasAddPanel, javax.swing.BoxLayout.LINE_AXIS));

        aliasToAddLabel.setText("Alias:");
        aliasToAddLabel.setMaximumSize(new java.awt.Dimension(35, 15));
        aliasToAddLabel.setMinimumSize(new java.awt.Dimension(35, 15));
        aliasToAddLabel.setPreferredSize(new java.awt.Dimension(35, 15));
        aliasAddPanel.add(aliasToAddLabel);

        aliasToAddTextField.setMaximumSize(new java.awt.Dimension(200, 25));
        aliasToAddTextField.setMinimumSize(new java.awt.Dimension(200, 25));
        aliasToAddTextField.setPreferredSize(new java.awt.Dimension(190, 25));
        aliasAddPanel.add(aliasToAddTextField);

        // jPanel2 may stretch to absorb spare width in the entry row, while the add button inside
        // it stays fixed at 40x25.
        jPanel2.setMaximumSize(new java.awt.Dimension(10000, 10000));
        jPanel2.setMinimumSize(new java.awt.Dimension(0, 0));
        jPanel2.setPreferredSize(new java.awt.Dimension(0, 0));
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));

        buttonAddAlias.setText("+");
        buttonAddAlias.setToolTipText("Agrega un Alias a la lista");
        buttonAddAlias.setMargin(new java.awt.Insets(2, 4, 2, 4));
        buttonAddAlias.setMaximumSize(new java.awt.Dimension(40, 25));
        buttonAddAlias.setMinimumSize(new java.awt.Dimension(40, 25));
        buttonAddAlias.setPreferredSize(new java.awt.Dimension(40, 25));
        // Each button listener only forwards to a handler method below, which holds the logic.
        buttonAddAlias.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddAliasActionPerformed(evt);
            }
        });

        jPanel2.add(buttonAddAlias);

        aliasAddPanel.add(jPanel2);

        mainPanel.add(aliasAddPanel);
        aliasAddPanel.getAccessibleContext().setAccessibleName(Utilities.getString("ingreso_de_alias"));

        aliasListPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Alias ingresados"));
        aliasListPanel.setMaximumSize(new java.awt.Dimension(2264, 2000));
        aliasListPanel.setLayout(new javax.swing.BoxLayout(aliasListPanel, javax.swing.BoxLayout.LINE_AXIS));

        // jPanel1 has the same 35-pixel preferred width as the alias label and sits to the left of
        // the list's scroll pane.
        jPanel1.setPreferredSize(new java.awt.Dimension(35, 100));
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));
        aliasListPanel.add(jPanel1);

        aliasScrollPanel.setMaximumSize(new java.awt.Dimension(200, 2000));
        aliasScrollPanel.setPreferredSize(new java.awt.Dimension(200, 131));

        aliasScrollPanel.setViewportView(listAlias);

        aliasListPanel.add(aliasScrollPanel);

        removeButtonPanel.setMaximumSize(new java.awt.Dimension(40, 1000));
        removeButtonPanel.setLayout(new javax.swing.BoxLayout(removeButtonPanel, javax.swing.BoxLayout.Y_AXIS));

        buttonRemoveAlias.setText("-");
        buttonRemoveAlias.setToolTipText("Elimina el Alis seleccionado de la lista");
        buttonRemoveAlias.setMargin(new java.awt.Insets(2, 4, 2, 4));
        buttonRemoveAlias.setMaximumSize(new java.awt.Dimension(40, 25));
        buttonRemoveAlias.setMinimumSize(new java.awt.Dimension(40, 25));
        buttonRemoveAlias.setPreferredSize(new java.awt.Dimension(40, 25));
        buttonRemoveAlias.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRemoveAliasActionPerformed(evt);
            }
        });

        removeButtonPanel.add(buttonRemoveAlias);

        aliasListPanel.add(removeButtonPanel);

        mainPanel.add(aliasListPanel);
        aliasListPanel.getAccessibleContext().setAccessibleName(Utilities.getString("alias_ingresados"));

        getContentPane().add(mainPanel);

        buttonsPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        buttonsPanel.setMinimumSize(new java.awt.Dimension(200, 30));
        buttonsPanel.setPreferredSize(new java.awt.Dimension(276, 30));
        buttonsPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        buttonClose.setText(Utilities.getString("Cerrar"));
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        buttonsPanel.add(buttonClose);

        getContentPane().add(buttonsPanel);

        pack();
    }// </editor-fold>
    
    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
    	//We only close the dialog, but the values are entered directly into the Subsystem. 
        dispose();
    }

    /**
     * getSelectedValue is null when nothing is selected, so the click then does nothing.
     * List.remove(Object) deletes only the first equal entry, so a repeated alias needs one click
     * per copy.
     */
    private void buttonRemoveAliasActionPerformed(java.awt.event.ActionEvent evt) {
        String alias=(String)listAlias.getSelectedValue();
        if(alias!=null && !alias.isEmpty()){
            ss.getAlias().remove(alias);
            // Needed because the model fires no events; without it the removed alias would stay on
            // screen.
            listAlias.updateUI();
        }
    }

    /**
     * Checks run in this order: empty after trim, already present, equal to the nickname. Each
     * failure shows its own warning and adds nothing. For example, typing "  A1 " tests "A1"; if
     * the nickname is "A1", the nickname warning appears. An accepted alias is appended to the end
     * of the list.
     */
    private void buttonAddAliasActionPerformed(java.awt.event.ActionEvent evt) {
        String alias=aliasToAddTextField.getText().trim();
        if(alias!=null && !alias.isEmpty()){
            if(!aliasExists(alias))
            {
                if(!aliasIsEquip(alias))
                {
                    ss.getAlias().add(alias);
                    listAlias.updateUI();
                }
                else
                    Utilities.showWarn(this,Utilities.getString("Un_equipo_no_puede_ser_su_mismo_alias"));
            }
            else
                Utilities.showWarn(this,Utilities.getString("El_Alias_ya_existe"));
        }
        else
            Utilities.showWarn(this,Utilities.getString("Alias_invalido"));

    }


    // Variables declaration - do not modify
    private javax.swing.JPanel aliasAddPanel;
    private javax.swing.JPanel aliasListPanel;
    private javax.swing.JScrollPane aliasScrollPanel;
    private javax.swing.JLabel aliasToAddLabel;
    private javax.swing.JTextField aliasToAddTextField;
    private javax.swing.JButton buttonAddAlias;
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonRemoveAlias;
    private javax.swing.JPanel buttonsPanel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    /**
     * Its model comes from initValues and is a live view of ss.getAlias().
     */
    private javax.swing.JList listAlias;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel removeButtonPanel;
    // End of variables declaration

}
