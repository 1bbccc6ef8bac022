/*
 * Swing window for producing and checking license strings. generate reads the serial, an optional
 * expiration date and the two key-file paths, asks LicenseManager for a license and shows it in
 * the result text area. test feeds that same text area back through LicenseReader and shows the
 * decoded date and serial, and save writes it to a chosen file. The result area is thus the state
 * shared by the three actions, so test and save act on whatever text it holds, generated or typed
 * in by hand. main creates the frame on the Swing event thread, where all handlers then run.
 */
package com.garvonix.licensegenerator.gui;

import com.garvonix.licensegenerator.LicenseManager;
import com.garvonix.licensegenerator.LicenseReader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class LicenseGeneratorFrame extends JFrame {
    /**
     * Shared by getDateValue for parsing and by test for display, so typed dates and decoded dates
     * use one pattern; SimpleDateFormat is not thread-safe, which is fine only while every use
     * stays on the event thread.
     */
    private SimpleDateFormat dateFormat = null;
    private JPanel jPanel31;
    private JButton pukButton;
    private JScrollPane jScrollPane1;
    private JPanel jPanel4;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JPanel jPanel13;
    private JPanel jPanel61;
    private JLabel testSerialField;
    private JPanel jPanel3;
    private JPanel jPanel10;
    private JLabel jLabel2;
    private JTextField pukField;
    private JButton jButton1;
    private JButton testButton;
    private JCheckBox dateOption;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JPanel jPanel11;
    private JTextArea resultField;
    private JLabel testDateLabel;
    private JButton generateButton;
    private JTextField serialField;
    private JPanel jPanel8;
    private JButton prkButton;
    private JTextField dateField;
    private JLabel testSerialLabel;
    private JPanel jPanel7;
    private JLabel testRandField;
    private JLabel testDateField;
    private JPanel jPanel111;
    private JPanel jPanel1;
    private JLabel testRandLabel;
    private JPanel jPanel6;
    private JTextField prkField;
    private JLabel jLabel31;
    private JButton closeButton;
    private JPanel jPanel9;

    public LicenseGeneratorFrame() {
        initComponents();

        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    }

    /**
     * Overrides the 596x400 size and position set at the end of initComponents, then centers the
     * window on screen.
     */
    public void showMe() {
        setSize(800, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Validates the date first and stops before any key handling if it cannot be parsed, so a bad
     * date never reaches LicenseManager.
     */
    private void generate() {
        Date date = null;
        try {
            // Yields null when the expiration checkbox is cleared, so the license is requested
            // without a date in that case.
            date = getDateValue();
        } catch (ParseException pe) {
            JOptionPane.showMessageDialog(this, "Ingrese una fecha en el formato requerido",
                    "Error en el ingreso de fecha", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The key fields hold file paths picked with the Examinar buttons or typed in, and are
        // passed exactly as the user left them.
        LicenseManager licManager = new LicenseManager(pukField.getText(), prkField.getText());
        String result = licManager.generateLicence(serialField.getText(), date);
        resultField.setText(result);
    }

    /**
     * Decrypts the text first because getDate and getSerial below are given the decrypted string,
     * not the raw license.
     */
    private void test() {
        String license = resultField.getText();
        try {
            LicenseReader licReader = new LicenseReader(pukField.getText());
            license = licReader.decrypt(license);
            Date date = licReader.getDate(license);
            // A null date is shown as having no expiration, matching generate sending null when
            // the checkbox is cleared.
            if (date == null) {
                testDateField.setText("Sin fecha de expiracion");
            } else {
                testDateField.setText(dateFormat.format(date));
            }
            testSerialField.setText(licReader.getSerial(license));
        } catch (Exception exc) {
            JOptionPane.showMessageDialog(this, "Error: " + exc.getMessage());
        }
    }

    /**
     * Writes the result area's current text, so it saves whatever is shown even if it was never
     * generated or tested.
     */
    private void save() {
        JFileChooser chooser = new JFileChooser();
        int returnVal = chooser.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File f = chooser.getSelectedFile();
            String license = resultField.getText();
            try {
                FileWriter fw = new FileWriter(f);
                fw.write(license);
                fw.close();
            } catch (IOException ioe) {
                // The failure goes only to standard output; the user sees no dialog.
                System.out.println("[" + this.getClass().getName() + "] Error saving license: " + ioe.getMessage());
            }
        }
    }

    /**
     * Parses and then reformats the text, so the field is rewritten in canonical form, for example
     * a single-digit day gains a leading zero. SimpleDateFormat is lenient by default, so an
     * out-of-range day rolls into the next month instead of failing. The untouched placeholder
     * text throws ParseException, which generate reports.
     */
    private Date getDateValue() throws ParseException {
        if (dateOption.isSelected()) {
            Date date = dateFormat.parse(dateField.getText());
            String text = dateFormat.format(date);
            dateField.setText(text);
            return date;
        }
        return null;
    }

    /**
     * Only fills the field with the chosen file's absolute path; a cancelled dialog leaves the
     * previous text in place.
     */
    private void fileField(JTextField field) {
        JFileChooser chooser = new JFileChooser();
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            field.setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Builds the layout top to bottom: a close button in the south panel, and in the center a
     * vertical stack of rows for serial, date, public key, private key, result area with Generar,
     * and the test read-out with Probar and Guardar.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        closeButton = new JButton();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        serialField = new JTextField();
        jPanel4 = new JPanel();
        dateOption = new JCheckBox();
        dateField = new JTextField();
        jLabel2 = new JLabel();
        jPanel6 = new JPanel();
        jLabel3 = new JLabel();
        pukField = new JTextField();
        pukButton = new JButton();
        jPanel61 = new JPanel();
        jLabel31 = new JLabel();
        prkField = new JTextField();
        prkButton = new JButton();
        jPanel5 = new JPanel();
        jPanel7 = new JPanel();
        generateButton = new JButton();
        jScrollPane1 = new JScrollPane();
        resultField = new JTextArea();
        jPanel31 = new JPanel();
        jPanel9 = new JPanel();
        jPanel10 = new JPanel();
        testDateLabel = new JLabel();
        testDateField = new JLabel();
        jPanel11 = new JPanel();
        testSerialLabel = new JLabel();
        testSerialField = new JLabel();
        jPanel111 = new JPanel();
        testRandLabel = new JLabel();
        testRandField = new JLabel();
        jPanel13 = new JPanel();
        jPanel8 = new JPanel();
        testButton = new JButton();
        jButton1 = new JButton();
        
        setTitle("Generador de licencias");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });
        
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));
        
        closeButton.setText("Cerrar");
        closeButton.setPreferredSize(new Dimension(90, 26));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        
        jPanel1.add(closeButton);
        
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        
        // The Y_AXIS BoxLayout stacks each row panel vertically in the order they are added below.
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));
        
        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        jLabel1.setText("Numero de serie");
        jPanel3.add(jLabel1);
        
        serialField.setColumns(6);
        serialField.setText("0");
        jPanel3.add(serialField);
        
        jPanel2.add(jPanel3);
        
        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        // Starts checked, and the date field starts editable, so the two agree until the user
        // first toggles the box.
        dateOption.setSelected(true);
        dateOption.setText("Fecha de expiracion");
        dateOption.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dateOptionActionPerformed(evt);
            }
        });
        
        jPanel4.add(dateOption);
        
        dateField.setColumns(10);
        // Placeholder equal to the format hint; generating without replacing it fails parsing and
        // shows the error dialog.
        dateField.setText("dd/mm/yyyy");
        jPanel4.add(dateField);
        
        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setText("(dd/mm/yyyy)");
        jPanel4.add(jLabel2);
        
        jPanel2.add(jPanel4);
        
        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        jLabel3.setText("Llave publica");
        jPanel6.add(jLabel3);
        
        pukField.setColumns(20);
        jPanel6.add(pukField);
        
        pukButton.setText("Examinar");
        pukButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pukButtonActionPerformed(evt);
            }
        });
        
        jPanel6.add(pukButton);
        
        jPanel2.add(jPanel6);
        
        jPanel61.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        jLabel31.setText("Llave privada");
        jPanel61.add(jLabel31);
        
        prkField.setColumns(20);
        jPanel61.add(prkField);
        
        prkButton.setText("Examinar");
        prkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prkButtonActionPerformed(evt);
            }
        });
        
        jPanel61.add(prkButton);
        
        jPanel2.add(jPanel61);
        
        jPanel5.setLayout(new BorderLayout());
        
        generateButton.setText("Generar");
        generateButton.setPreferredSize(new Dimension(90, 26));
        generateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                generateButtonActionPerformed(evt);
            }
        });
        
        jPanel7.add(generateButton);
        
        jPanel5.add(jPanel7, BorderLayout.EAST);
        
        jScrollPane1.setViewportView(resultField);
        
        jPanel5.add(jScrollPane1, BorderLayout.CENTER);
        
        jPanel2.add(jPanel5);
        
        jPanel31.setLayout(new BorderLayout());
        
        // Caps the test read-out's height so the vertical BoxLayout hands spare height to the
        // result text area instead.
        jPanel31.setMaximumSize(new Dimension(Integer.MAX_VALUE, 72));
        jPanel9.setLayout(new BoxLayout(jPanel9, BoxLayout.Y_AXIS));
        
        jPanel10.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        testDateLabel.setFont(new Font("Dialog", 0, 12));
        testDateLabel.setForeground(new Color(0, 0, 255));
        testDateLabel.setText("Fecha de expiracion:");
        testDateLabel.setPreferredSize(new Dimension(120, 16));
        jPanel10.add(testDateLabel);
        
        testDateField.setFont(new Font("Dialog", 0, 12));
        testDateField.setForeground(new Color(0, 0, 255));
        testDateField.setText("--");
        jPanel10.add(testDateField);
        
        jPanel9.add(jPanel10);
        
        jPanel11.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        testSerialLabel.setFont(new Font("Dialog", 0, 12));
        testSerialLabel.setForeground(new Color(0, 0, 255));
        testSerialLabel.setText("Numero de serie:");
        testSerialLabel.setPreferredSize(new Dimension(120, 16));
        jPanel11.add(testSerialLabel);
        
        testSerialField.setFont(new Font("Dialog", 0, 12));
        testSerialField.setForeground(new Color(0, 0, 255));
        testSerialField.setText("--");
        jPanel11.add(testSerialField);
        
        jPanel9.add(jPanel11);
        
        jPanel111.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        testRandLabel.setFont(new Font("Dialog", 0, 12));
        testRandLabel.setForeground(new Color(0, 0, 255));
        testRandLabel.setText("Generador aleatorio:");
        testRandLabel.setPreferredSize(new Dimension(120, 16));
        jPanel111.add(testRandLabel);
        
        testRandField.setFont(new Font("Dialog", 0, 12));
        testRandField.setForeground(new Color(0, 0, 255));
        testRandField.setText("--");
        jPanel111.add(testRandField);
        
        jPanel9.add(jPanel111);
        
        jPanel31.add(jPanel9, BorderLayout.CENTER);
        
        jPanel8.setLayout(new BoxLayout(jPanel8, BoxLayout.Y_AXIS));
        
        testButton.setText("Probar");
        testButton.setMaximumSize(new Dimension(90, 26));
        testButton.setPreferredSize(new Dimension(90, 26));
        testButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                testButtonActionPerformed(evt);
            }
        });
        
        jPanel8.add(testButton);
        
        jButton1.setText("Guardar");
        jButton1.setMaximumSize(new Dimension(90, 26));
        jButton1.setPreferredSize(new Dimension(90, 26));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        
        jPanel8.add(jButton1);
        
        jPanel13.add(jPanel8);
        
        jPanel31.add(jPanel13, BorderLayout.EAST);
        
        jPanel2.add(jPanel31);
        
        getContentPane().add(jPanel2, BorderLayout.CENTER);
        
        // pack computes preferred sizes, then a fixed size replaces them; on a 1920-pixel-wide
        // screen the x position is (1920 - 596) / 2 = 662.
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(new Dimension(596, 400));
        setLocation((screenSize.width-596)/2,(screenSize.height-400)/2);
    }
    
    private void jButton1ActionPerformed(ActionEvent evt) {
        save();
    }
    
    private void testButtonActionPerformed(ActionEvent evt) {
        test();
    }
    
    private void generateButtonActionPerformed(ActionEvent evt) {
        generate();
    }
    
    /**
     * Keeps the field's editability in step with the checkbox; getDateValue decides by the
     * checkbox, not by whether the field is editable.
     */
    private void dateOptionActionPerformed(ActionEvent evt) {
        dateField.setEditable(dateOption.isSelected());
    }
    
    private void prkButtonActionPerformed(ActionEvent evt) {
        fileField(prkField);
    }
    
    private void pukButtonActionPerformed(ActionEvent evt) {
        fileField(pukField);
    }
    
    
    /**
     * Ends the whole JVM rather than just disposing of the window, as does closing it through the
     * title bar below.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {
        System.exit(0);
    }
    
    private void exitForm(WindowEvent evt) {
        System.exit(0);
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the frame on the event dispatch thread, since Swing components should
        // be created and touched only there.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                LicenseGeneratorFrame frame = new LicenseGeneratorFrame();
                frame.showMe();
            }
        });
    }
    
}
