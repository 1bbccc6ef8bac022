/*
 * Modal dialog that shows a list of numbers as plain text, one value per line, titled with the
 * localized "Datos" prefix and the given name. The constructor builds the components, fills the
 * text area from the list and attaches a TextAreaPopup; showMe opens it at a fixed size in the
 * center of the screen, and the close button disposes it.
 */
package cl.cgs.rmes.ide.imported.info;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.util.List;

import javax.swing.JDialog;

/**
 * Dialogo para la visualizacion de datos
 * 
 *
 */

public class DataContainerDialog extends javax.swing.JDialog {
    private javax.swing.JButton buttonClose;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane scrollData;
    private javax.swing.JTextArea textAreaData;

    /** Creates new form DataContainerDialog */
    public DataContainerDialog(JDialog parent, String title, List<Double> dataList) {
        super(parent,Utilities.getString("Datos")+": "+title,ModalityType.APPLICATION_MODAL);
        initComponents();
        
        // Internacionalización
        this.buttonClose.setText(Keys.Cerrar);
        // Creación del contenido
        StringBuilder sb = new StringBuilder();
        // Each value is formatted and followed by a newline, so a list of 1.5 and 2.0 gives two
        // lines plus a trailing newline; an empty list leaves the area empty, and a null element
        // throws a NullPointerException at doubleValue.
        for(Double d: dataList){
            sb.append(RmesNumberFormat.format(3,d.doubleValue()));
            sb.append("\n");
        };
        this.textAreaData.setText(sb.toString());
        this.textAreaData.setComponentPopupMenu(new TextAreaPopup(this.textAreaData));
    };
    
    public void showMe(){
        // The fixed 200 by 400 size replaces the one pack chose in initComponents from the text
        // area's 20 columns and 5 rows.
        setSize(200,400);
        setLocationRelativeTo(null);
        setVisible(true);
    };

    private void initComponents() {
        scrollData = new javax.swing.JScrollPane();
        textAreaData = new javax.swing.JTextArea();
        jPanel1 = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // These column and row counts only set the preferred size that pack uses in
        // initComponents.
        textAreaData.setColumns(20);
        textAreaData.setRows(5);
        scrollData.setViewportView(textAreaData);

        getContentPane().add(scrollData, java.awt.BorderLayout.CENTER);

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        jPanel1.add(buttonClose);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {                                            
        this.dispose();
    }                                           
}
