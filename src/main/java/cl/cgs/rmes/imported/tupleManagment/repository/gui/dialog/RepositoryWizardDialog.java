/*
 * Lays out a three-step wizard for creating a repository: choosing CSV files or a database as the
 * source, entering that source's details, and an end message. All panels are built up front as
 * cards in panelMain. The step methods move between steps by toggling panel visibility and by
 * relabelling or hiding the Back and Next buttons. Back, Next and the filter checkbox forward to
 * the state manager, and the public getters expose the controls that hold the entered values. The
 * constructor builds the components, then the state manager, then the start state.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.exported.exportFileChooser.FileFilterFactory;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.ListModelFile;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.stateManager.RepositoryWizardStateManagerFactory;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.stateManager.RepositoryWizardStateManagerI;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUtilities;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Asistente para crear un repositorio: primero se elige la fuente (ficheros CSV o una base de
 * datos), luego se entregan sus datos y al final se muestra el resultado. Los pasos los maneja un
 * {@link RepositoryWizardStateManagerI}; este di&aacute;logo s&oacute;lo ofrece los paneles y sus
 * controles.
 */
public class RepositoryWizardDialog extends JDialog {

    /**
     * Created in the constructor after the components exist; the listeners below read it only when
     * they fire, which is after construction ends.
     */
    private final RepositoryWizardStateManagerI stateManager;

    private JPanel panelMain;
    private JPanel panelMainSelectSource;
    private ButtonGroup buttonGroupSource;
    private JRadioButton radioSourceCSVFile;
    private JRadioButton radioSourceDB;
    /**
     * Each click forwards the current checked state to stateManager.filterCharacters.
     */
    private JCheckBox checkFilterCharacters;

    private JPanel panelMainCSVSource;
    private JTextField textFieldRepositoryCSVName;
    private JList listCSVFiles;
    /**
     * Files listed for the CSV source, in the order added; in this class only addFiles and the
     * remove button change it.
     */
    private ListModelFile modelCSVFiles;

    private JPanel panelMainDBSource;
    private JRadioButton radioMysqlDB;
    private JRadioButton radioPostgresDB;
    private JRadioButton radioSqlServerDB;
    private JTextField textFieldDBServerName;
    private JTextField textFieldDBPort;
    private JTextField textFieldDBName;
    private JTextField textFieldDBUserName;
    private JPasswordField passwordFieldDBPassword;

    private JPanel panelEnd;
    private JLabel labelEndMSG;

    private JButton buttonBack;
    private JButton buttonNext;
    private JButton buttonClose;

    public RepositoryWizardDialog(Window parent, Chain chain) {
        super(parent, Keys.Crear_desde_Wizard, Dialog.ModalityType.APPLICATION_MODAL);
        // Every panel and button must exist before configureStartState sets their visibility;
        // stateManager is final, so it is assigned exactly once, here.
        initComponents(chain);
        // The factory is given this dialog with all its controls already built.
        this.stateManager = RepositoryWizardStateManagerFactory.create(this, chain);
        configureStartState();
    }

    public void showMe() {
        // The fixed 560 by 420 size replaces the packed size; setVisible blocks until dispose
        // because the dialog is application-modal.
        setSize(new Dimension(560, 420));
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initComponents(Chain chain) {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // The CardLayout holds the four step panels under the names "source", "csv", "db" and
        // "end", and at first it shows the first one added, the source panel.
        panelMain = new JPanel(new CardLayout());
        panelMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Paso 1: fuente de datos
        panelMainSelectSource = new JPanel();
        panelMainSelectSource.setLayout(new BoxLayout(panelMainSelectSource, BoxLayout.Y_AXIS));
        panelMainSelectSource.add(new JLabel(Keys.get("Seleccione_la_fuente_de_datos")));
        buttonGroupSource = new ButtonGroup();
        radioSourceCSVFile = new JRadioButton(Keys.Crear_desde_CSV);
        // CSV is preselected, so the group starts with a source chosen.
        radioSourceCSVFile.setSelected(true);
        buttonGroupSource.add(radioSourceCSVFile);
        panelMainSelectSource.add(radioSourceCSVFile);
        radioSourceDB = new JRadioButton(Keys.get("Base_de_datos"));
        buttonGroupSource.add(radioSourceDB);
        panelMainSelectSource.add(radioSourceDB);
        checkFilterCharacters = new JCheckBox(Keys.get("Filtro") + ": " + Keys.Caracteres_invalidos);
        checkFilterCharacters.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stateManager.filterCharacters(checkFilterCharacters.isSelected());
            }
        });
        panelMainSelectSource.add(checkFilterCharacters);
        panelMain.add(panelMainSelectSource, "source");

        // Paso 2a: ficheros CSV
        panelMainCSVSource = new JPanel(new BorderLayout(5, 5));
        JPanel panelName = new JPanel(new BorderLayout(5, 5));
        panelName.add(new JLabel(Keys.Nombre_del_repositorio + ": "), BorderLayout.WEST);
        // The default name comes from RepositoryUtilities for this chain.
        textFieldRepositoryCSVName = new JTextField(RepositoryUtilities.getDefaultRepName(chain));
        panelName.add(textFieldRepositoryCSVName, BorderLayout.CENTER);
        panelMainCSVSource.add(panelName, BorderLayout.NORTH);
        modelCSVFiles = new ListModelFile();
        listCSVFiles = new JList(modelCSVFiles);
        JScrollPane scrollFiles = new JScrollPane(listCSVFiles);
        scrollFiles.setBorder(BorderFactory.createTitledBorder(Keys.Ficheros));
        panelMainCSVSource.add(scrollFiles, BorderLayout.CENTER);
        JPanel panelFileButtons = new JPanel();
        panelFileButtons.setLayout(new BoxLayout(panelFileButtons, BoxLayout.Y_AXIS));
        JButton buttonAdd = new JButton("+");
        buttonAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addFiles();
            }
        });
        panelFileButtons.add(buttonAdd);
        // No selection listener is attached, so this button stays enabled, and the index check
        // below decides whether anything is removed.
        JButton buttonRemove = new JButton("-");
        buttonRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int index = listCSVFiles.getSelectedIndex();
                if (index != -1) {
                    modelCSVFiles.removeElementAt(index);
                }
            }
        });
        panelFileButtons.add(buttonRemove);
        panelMainCSVSource.add(panelFileButtons, BorderLayout.EAST);
        panelMain.add(panelMainCSVSource, "csv");

        // Paso 2b: base de datos
        panelMainDBSource = new JPanel(new BorderLayout(5, 5));
        JPanel panelDBType = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ButtonGroup groupDB = new ButtonGroup();
        radioMysqlDB = new JRadioButton(Keys.MySQL);
        // MySQL is the default database type; the loop below puts all three radios into one group
        // and one row.
        radioMysqlDB.setSelected(true);
        radioPostgresDB = new JRadioButton("PostgreSQL");
        radioSqlServerDB = new JRadioButton("SQL Server");
        for (JRadioButton radio : new JRadioButton[] {radioMysqlDB, radioPostgresDB, radioSqlServerDB}) {
            groupDB.add(radio);
            panelDBType.add(radio);
        }
        panelMainDBSource.add(panelDBType, BorderLayout.NORTH);
        // Five label-and-field rows, filled row by row: server, port, database, user, password.
        JPanel panelDBFields = new JPanel(new GridLayout(5, 2, 5, 5));
        // The server defaults to "localhost"; port, database, user and password start empty.
        textFieldDBServerName = new JTextField("localhost");
        textFieldDBPort = new JTextField();
        textFieldDBName = new JTextField();
        textFieldDBUserName = new JTextField();
        passwordFieldDBPassword = new JPasswordField();
        panelDBFields.add(new JLabel(Keys.get("Servidor")));
        panelDBFields.add(textFieldDBServerName);
        panelDBFields.add(new JLabel(Keys.get("Puerto")));
        panelDBFields.add(textFieldDBPort);
        panelDBFields.add(new JLabel(Keys.get("Base_de_datos")));
        panelDBFields.add(textFieldDBName);
        panelDBFields.add(new JLabel(Keys.get("Usuario")));
        panelDBFields.add(textFieldDBUserName);
        panelDBFields.add(new JLabel(Keys.get("Contrasena")));
        panelDBFields.add(passwordFieldDBPassword);
        panelMainDBSource.add(panelDBFields, BorderLayout.CENTER);
        panelMain.add(panelMainDBSource, "db");

        // Paso 3: resultado
        panelEnd = new JPanel(new BorderLayout());
        // Has no text when built; getLabelEndMSG exposes it so the end message can be set.
        labelEndMSG = new JLabel();
        panelEnd.add(labelEndMSG, BorderLayout.CENTER);
        panelMain.add(panelEnd, "end");

        getContentPane().add(panelMain, BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonBack = new JButton(Keys.Volver);
        buttonBack.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stateManager.backButton();
            }
        });
        panelButtons.add(buttonBack);
        // Gets no text here; its label comes from the step methods, first from
        // configureStartState.
        buttonNext = new JButton();
        buttonNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stateManager.nextButton();
            }
        });
        panelButtons.add(buttonNext);
        buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Disposes the dialog at any step without going through the state manager.
                dispose();
            }
        });
        panelButtons.add(buttonClose);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    private void addFiles() {
        // Starts in the configured last folder and shows only files the CSV filter accepts;
        // multi-selection lets several be added at once, and cancelling adds none.
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(FileFilterFactory.getCsvFilter());
        fc.setMultiSelectionEnabled(true);
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File[] files = fc.getSelectedFiles();
            if (files != null) {
                for (File file : files) {
                    modelCSVFiles.addElement(file);
                }
            }
        }
    }

    // ************************************************************************
    // Pasos
    // ************************************************************************

    /**
     * Deja el asistente en el primer paso: elecci&oacute;n de la fuente.
     */
    public void configureStartState() {
        // Sets every panel and both buttons that the other step methods change, so it can also
        // bring the wizard back from a later step. Afterwards only the source panel shows, Back is
        // visible but disabled, and Next shows the next-step label.
        panelMainCSVSource.setVisible(false);
        panelMainDBSource.setVisible(false);
        panelEnd.setVisible(false);
        panelMainSelectSource.setVisible(true);
        buttonBack.setVisible(true);
        buttonBack.setEnabled(false);
        buttonNext.setVisible(true);
        buttonNext.setText(Keys.get("Siguiente"));
    }

    /**
     * Leaving step 1 gives Back a step to return to, so it is enabled here; showMainCSVSource or
     * showMainDBSource then shows the next panel.
     */
    public void hideMainSource() {
        panelMainSelectSource.setVisible(false);
        buttonBack.setEnabled(true);
    }

    /**
     * Once the CSV details are on screen, Next is relabelled as the create action.
     */
    public void showMainCSVSource() {
        panelMainCSVSource.setVisible(true);
        buttonNext.setText(Keys.Crear);
    }

    /**
     * Hides only the CSV panel; Back and Next keep their state.
     */
    public void hideMainCVSSource() {
        panelMainCSVSource.setVisible(false);
    }

    /**
     * Same relabelling as the CSV step, for the database details.
     */
    public void showMainDBSource() {
        panelMainDBSource.setVisible(true);
        buttonNext.setText(Keys.Crear);
    }

    public void hidePanelMainDBSource() {
        panelMainDBSource.setVisible(false);
    }

    /**
     * With both hidden, Close is the only button left; configureStartState makes them visible
     * again.
     */
    public void hideButtons() {
        buttonBack.setVisible(false);
        buttonNext.setVisible(false);
    }

    /**
     * Swaps the CSV panel for the end panel, where labelEndMSG carries the text.
     */
    public void showCSVEnd() {
        panelMainCSVSource.setVisible(false);
        panelEnd.setVisible(true);
    }

    /**
     * Same swap, starting from the database panel.
     */
    public void showDBEnd() {
        panelMainDBSource.setVisible(false);
        panelEnd.setVisible(true);
    }

    // ************************************************************************
    // Controles
    // ************************************************************************

    public JPanel getPanelMain() {
        // These getters return the live components, not copies of their values, so callers can
        // read and change the user's choices and the end label.
        return panelMain;
    }

    public JPanel getPanelMainSelectSource() {
        return panelMainSelectSource;
    }

    public ButtonGroup getButtonGroupSource() {
        return buttonGroupSource;
    }

    public JRadioButton getRadioSourceCSVFile() {
        return radioSourceCSVFile;
    }

    public JRadioButton getRadioSourceDB() {
        return radioSourceDB;
    }

    public JList getListCSVFiles() {
        return listCSVFiles;
    }

    public JTextField getTextFieldRepositoryCSVName() {
        return textFieldRepositoryCSVName;
    }

    public JRadioButton getRadioMysqlDB() {
        return radioMysqlDB;
    }

    public JRadioButton getRadioPostgresDB() {
        return radioPostgresDB;
    }

    public JRadioButton getRadioSqlServerDB() {
        return radioSqlServerDB;
    }

    public JTextField getTextFieldDBServerName() {
        return textFieldDBServerName;
    }

    public JTextField getTextFieldDBPort() {
        return textFieldDBPort;
    }

    public JTextField getTextFieldDBName() {
        return textFieldDBName;
    }

    public JTextField getTextFieldDBUserName() {
        return textFieldDBUserName;
    }

    public JPasswordField getPasswordFieldDBPassword() {
        return passwordFieldDBPassword;
    }

    public JLabel getLabelEndMSG() {
        return labelEndMSG;
    }

    /**
     * Exposes Next, so its label or state can be changed outside the step methods.
     */
    public JButton getButtonNext() {
        return buttonNext;
    }
}
