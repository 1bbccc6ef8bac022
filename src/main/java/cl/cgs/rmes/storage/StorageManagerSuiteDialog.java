/*
 * Builds and runs a modal project manager window. A table lists the projects held by a
 * StorageManager; side buttons, a right-click menu and table keys run create, import, export,
 * duplicate, rename and delete actions; bottom buttons save, close or open a project's workspace.
 * Table selection is copied into a StorageManagerDialogContext that most actions are given, and
 * each action that changes storage fires a property change that makes the table model re-read the
 * manager. The constructor needs its steps in order: build components, then wire actions, then
 * style them. Once the dialog is disposed, callers read isOk and getProject for the outcome.
 */
package cl.cgs.rmes.storage;

import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.rmes.actions.ExportToCsvAction;
import cl.cgs.rmes.actions.ImportFromCsvAction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconLoader;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.PlantExporterUtilities;
import cl.cgs.rmes.server.URLSuite;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableModel;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableUtils;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.font.BebasNeue;
import cl.cgs.rmes.utilities.style.ButtonSuite;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DropMode;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

/**
 * Modal dialog whose outcome is held in the fields project and ok; every path that disposes it
 * sets them first, except the window's own close button.
 */
public class StorageManagerSuiteDialog extends JDialog {

    /**
     * Used by the save handler to log a StorageManagerException before it is shown to the user.
     */
    private static final Logger LOG = Logger.getLogger(StorageManagerSuiteDialog.class);
    /**
     * Source of every table row: row indices in the model are indices into
     * storageManager.getProjects(), so the list order must not change between selection and use.
     */
    private final StorageManager storageManager;
    /**
     * Holds the projects chosen in the table; the selection listener in initValues keeps it
     * current, and the export, duplicate, rename, delete, load and close actions plus the save
     * handler read from it.
     */
    private StorageManagerDialogContext context;
    /**
     * Actions are kept in fields so that the popup menu, the table key listeners and the
     * double-click handler can call the same instances that the buttons use.
     */
    private StorageImportAction importAction;
    private StorageExportAction exportAction;
    private StorageExportPlusAction exportProAction;
    private StorageDuplicateAction duplicateAction;
    private StorageRenameAction renameAction;
    private StorageDeleteAction deleteAction;
    private StorageLoadAction loadAction;
    private StorageCloseAction closeAction;
    /**
     * Assigned in initValues; action listeners call fireTableDataChanged on it, so it must exist
     * before any of those actions fires an event.
     */
    private StorageTableModel tableModel;
    /**
     * Project picked when the dialog last closed through load or close-workspace; null after the
     * exit action.
     */
    private RmesProject project = null;
    /**
     * True only when the dialog was closed by opening a project, or by closing a workspace while
     * the manager still has an active project.
     */
    private boolean ok = false;
    private EngineNode selectedNode = null;// nodo seleccionado de la tabla
    /**
     * 20-pixel empty border placed around the table area in the constructor.
     */
    private final Insets buttonMargin = new Insets(20, 20, 20, 20);
    /**
     * Server address read from ConfigServer; its provider URL is passed to the upload action and
     * the download dialog.
     */
    private URLSuite url;
  

 /**
  * Order matters here: url must be filled before initValues builds the upload action,
  * initComponents must create the widgets before initValues wires them, and styling comes last so
  * it overrides what setAction put on the buttons.
  */
 public StorageManagerSuiteDialog(Window window, StorageManager storageManager) {
        // APPLICATION_MODAL makes setVisible block every other window of the application until
        // this dialog is disposed.
        super(window, Keys.get("Abrir_proyecto"), Dialog.ModalityType.APPLICATION_MODAL);
        this.storageManager = storageManager;
        // valores de Context
        this.context = new StorageManagerDialogContext();
        // Load URL
        Properties serverProp = ConfigServer.getServerProperties();
        // The three values come straight from the server properties; a missing key leaves the
        // matching URLSuite value null.
        this.url = new URLSuite();
        url.setHost(serverProp.getProperty("host"));
        url.setPort(serverProp.getProperty("port"));
        url.setProviderURL(serverProp.getProperty("providerURL"));

        // Inicia
        initComponents(); // NetBeans
        // Wires actions, table model and key bindings; it reads getWidth, which only has a value
        // because initComponents ended with pack.
        initValues();     // Valores

        // Each paint call adds its own hover listener, so calling it twice on a button stacks two
        // listeners.
        paintSuccessButton(buttonDuplicate);
        paintSuccessButton(buttonDelete);
        paintSuccessButton(buttonImport);
        paintSuccessButton(buttonNew);
        paintSuccessButton(buttonExport);
        paintSuccessButton(buttonExportPlus);
        paintSuccessButton(buttonRename);
        // The online style uses the same dark grey as the header and import/export strip, so these
        // icon buttons blend in until hovered.
        paintOnlineButton(buttonSuiteDownload);
        paintOnlineButton(buttonSuiteUpload);
       
        // ButtonSuite gives the save, open, close-workspace and exit buttons their own look,
        // separate from the grey side buttons.
        final ButtonSuite style = new ButtonSuite();

        style.paintSaveButton(buttonSave);
        style.paintOpenButton(buttonLoad);
        style.paintCloseButton(buttonCloseWorkspace);
        style.paintExitButton(buttonClose);

        // Runs after initValues, so this label replaces the text that setAction took from the exit
        // action.
        buttonClose.setText(Keys.Aceptar);

        // Tooltips are set after setAction, which would otherwise have replaced them with whatever
        // the actions carry.
        buttonSave.setToolTipText(Keys.get("Seleccione_esta_opcion_para_guardar_cambios_en_el_proyecto"));
        buttonCloseWorkspace.setToolTipText(Keys.get("Seleccione_esta_opcion_para_cerrar_un_proyecto"));
        buttonClose.setToolTipText(Keys.get("Seleccione_esta_opcion_para_cerrar_esta_ventana"));
        buttonLoad.setToolTipText(Keys.get("Seleccione_esta_opcion_abrir_el_proyecto"));

        buttonSuiteDownload.setToolTipText(Keys.get("Descargar_Planta"));
        buttonSuiteUpload.setToolTipText(Keys.get("Subir_Planta"));

        // The CSV buttons get the dark style too; whether they stay visible is decided just below.
        paintOnlineButton(buttonSuiteExportCsv);
        paintOnlineButton(buttonSuiteImportCsv);
        buttonSuiteExportCsv.setToolTipText(Keys.get("Exportar_Planta_a_CSV"));
        buttonSuiteImportCsv.setToolTipText(Keys.get("Importar_Planta_desde_CSV"));

        // Replaces the selection colour set in initComponents, because the constructor runs after
        // it.
        table.setSelectionBackground(new Color(0, 175, 242));
        table.setForeground(new Color(65, 65, 65));
        // Table area border uses buttonMargin, 20 pixels on each side.
        panelTableArea.setBorder(new EmptyBorder(buttonMargin));
        // updateUI reapplies the look and feel so the new border is painted.
        panelTableArea.updateUI();
        // BebasNeue font overrides the one requested by name in initComponents.
        jLabel1.setFont(BebasNeue.getFont());
        jLabel1.setText(Keys.get("Gestor_de_Proyectos"));

        // CSV export and import are shown only to users whose profile value is 5; any other value
        // hides both buttons.
        if (LoginSuiteManager.getInstance().getLoginRmes().getUserPerfil() != 5) {
            buttonSuiteExportCsv.setVisible(false);
            buttonSuiteImportCsv.setVisible(false);
        }

        // When runningAndina is true, the same profile rule is applied to the CSV buttons again.
        if (Utilities.runningAndina()) {
            LoginSuite login = LoginSuiteManager.getInstance().getLoginRmes();
            if (login.getUserPerfil() != 5) {
                buttonSuiteExportCsv.setVisible(false);
                buttonSuiteImportCsv.setVisible(false);
            }
        }
      
        // Under runningAndina the whole bottom strip is hidden, which also removes the server
        // download and upload buttons.
        if (Utilities.runningAndina()) {
            panelImportExport.setVisible(false);
        }
    }
  
    /**
     * setLocationRelativeTo(null) centres the dialog on the screen; setVisible returns only after
     * dispose because the dialog is modal.
     */
    public void showMe() {

        setLocationRelativeTo(null);
        setVisible(true);
    }

   /**
    * Static helper: on hover it turns the button blue and sets the hand cursor on the whole
    * dialog, not just the button; on exit it always restores grey 156, whatever colour the button
    * had before.
    */
   public static JButton addHoverEffect(final JButton button, final JDialog d) {
        button.addMouseListener(new MouseAdapter() {
           @Override
           public void mouseEntered(MouseEvent evt) {
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
                d.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
           }

           @Override
           public void mouseExited(MouseEvent evt) {
                Color colorSucessButton = new Color(156, 156, 156);
                button.setBackground(colorSucessButton);
                d.setCursor(Cursor.getDefaultCursor());
           }
        });
        return button;
    }
    
    /**
     * Grey side-button style: with the content area unfilled but the button opaque, the plain
     * background colour is painted instead of the look and feel's own button fill, so the colour
     * changes below show.
     */
    public static JButton paintSuccessButton(final JButton button) {

        Color colorSucessButton = new Color(156, 156, 156);
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);
        button.setOpaque(true);
        button.setFocusPainted(false);

        // Hover turns the button blue (66, 131, 222) with a hand cursor; leaving restores grey 156
        // and the default cursor.
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                button.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                Color colorSucessButton = new Color(156, 156, 156);
                button.setBackground(colorSucessButton);
            }
        });

        return button;
    }

    /**
     * Same scheme as the grey style, but the base colour is dark grey 51 and is captured once so
     * the exit handler restores exactly that value.
     */
    public static JButton paintOnlineButton(final JButton button) {

        final Color colorSucessButton = new Color(51, 51, 51);
        button.setBackground(colorSucessButton);
        button.setForeground(Color.WHITE);
        button.setContentAreaFilled(false);
        button.setOpaque(true);
        button.setFocusPainted(false);

        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                Color ss = new Color(66, 131, 222);
                button.setBackground(ss);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                button.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                button.setBackground(colorSucessButton);
            }
        });

        return button;
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Component tree: the content pane stacks panelHeader above panelMain; panelMain holds
        // panelLocal, which puts the column of side buttons in panelLeft beside panelRight, where
        // the table, the plant buttons, the message row, the exit row and the import/export strip
        // are stacked.
        panelHeader = new JPanel();
        jLabel1 = new JLabel();
        panelMain = new JPanel();
        panelLocal = new JPanel();
        panelLeft = new JPanel();
        buttonNew = new JButton();
        buttonImport = new JButton();
        buttonExport = new JButton();
        buttonExportPlus = new JButton();
        buttonDuplicate = new JButton();
        buttonDelete = new JButton();
        buttonRename = new JButton();
        panelRight = new JPanel();
        panelProjects = new JPanel();
        panelTableArea = new JPanel();
        scroll = new JScrollPane();
        table = new JTable();
        panelButtonsPlant = new JPanel();
        buttonSave = new JButton();
        buttonCloseWorkspace = new JButton();
        buttonLoad = new JButton();
        panelMsg = new JPanel();
        // Filler of fixed 30-pixel height that gives panelMsg its height.
        filler3 = new Box.Filler(new Dimension(0, 30), new Dimension(0, 30), new Dimension(32767, 30));
        panelExit = new JPanel();
        filler2 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
        panelMessage = new JPanel();
        labelMsg = new JLabel();
        labelWarn = new JLabel();
        filler1 = new Box.Filler(new Dimension(0, 150), new Dimension(0, 150), new Dimension(32767, 30));
        buttonClose = new JButton();
        panelImportExport = new JPanel();
        buttonSuiteDownload = new JButton();
        buttonSuiteUpload = new JButton();
        buttonSuiteExportCsv = new JButton();
        buttonSuiteImportCsv = new JButton();

        // Closing with the window's title-bar button disposes without running any action, so
        // project and ok keep their last values (null and false if nothing else ran).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Y_AXIS stacks header and main panel top to bottom.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        panelHeader.setBackground(new Color(51, 51, 51));
        // Header height is fixed at 35 pixels, while the maximum width lets it stretch sideways.
        panelHeader.setMaximumSize(new Dimension(32767, 35));
        panelHeader.setMinimumSize(new Dimension(0, 35));
        panelHeader.setName(""); // NOI18N
        panelHeader.setPreferredSize(new Dimension(516, 35));

        jLabel1.setFont(new Font("Bebas Neue", Font.PLAIN, 18)); // NOI18N
        jLabel1.setForeground(new Color(255, 255, 255));
        jLabel1.setText("Gestor de Proyecto");

        GroupLayout panelHeaderLayout = new GroupLayout(panelHeader);
        panelHeader.setLayout(panelHeaderLayout);
        // 19-pixel left gap before the title, then a gap preferring 693 pixels that can grow to
        // fill the rest.
        panelHeaderLayout.setHorizontalGroup(
            panelHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelHeaderLayout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addComponent(jLabel1)
                .addContainerGap(693, Short.MAX_VALUE))
        );
        panelHeaderLayout.setVerticalGroup(
            panelHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelHeaderLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        getContentPane().add(panelHeader);

        // LINE_AXIS lays out children left to right.
        panelMain.setLayout(new BoxLayout(panelMain, BoxLayout.LINE_AXIS));

        panelLocal.setLayout(new BoxLayout(panelLocal, BoxLayout.LINE_AXIS));

        // Same grey 156 as the side buttons, so the column reads as one block.
        panelLeft.setBackground(new Color(156, 156, 156));
        panelLeft.setMaximumSize(new Dimension(80, 32767));
        panelLeft.setMinimumSize(new Dimension(80, 0));
        panelLeft.setPreferredSize(new Dimension(85, 300));
        panelLeft.setLayout(new BoxLayout(panelLeft, BoxLayout.Y_AXIS));

        // Each icon path must exist on the classpath; getResource returns null for a missing one
        // and building the ImageIcon from null then fails, so the dialog cannot be constructed.
        buttonNew.setIcon(new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/test/new.png"))); // NOI18N
        buttonNew.setText("Nuevo");
        buttonNew.setBorderPainted(false);
        buttonNew.setFocusPainted(false);
        buttonNew.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonNew.setMaximumSize(new Dimension(105, 80));
        buttonNew.setMinimumSize(new Dimension(105, 80));
        buttonNew.setPreferredSize(new Dimension(105, 80));
        // Text is placed under the icon, centred, giving the tall 105 by 80 tiles.
        buttonNew.setVerticalTextPosition(SwingConstants.BOTTOM);
        panelLeft.add(buttonNew);

        buttonImport.setIcon(new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/test/importpng.png"))); // NOI18N
        buttonImport.setText("Importar");
        buttonImport.setBorderPainted(false);
        buttonImport.setFocusPainted(false);
        buttonImport.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonImport.setMaximumSize(new Dimension(105, 80));
        buttonImport.setMinimumSize(new Dimension(105, 80));
        buttonImport.setPreferredSize(new Dimension(105, 80));
        buttonImport.setVerticalTextPosition(SwingConstants.BOTTOM);
        panelLeft.add(buttonImport);

        buttonExport.setIcon(new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/test/export-icon.png"))); // NOI18N
        buttonExport.setText("Exportar");
        buttonExport.setBorderPainted(false);
        buttonExport.setFocusPainted(false);
        buttonExport.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonExport.setMaximumSize(new Dimension(105, 80));
        buttonExport.setMinimumSize(new Dimension(105, 80));
        buttonExport.setPreferredSize(new Dimension(105, 80));
        buttonExport.setVerticalTextPosition(SwingConstants.BOTTOM);
        // This listener runs alongside the action that initValues later sets on the button;
        // setAction adds the action as one more listener and leaves this one in place.
        buttonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelLeft.add(buttonExport);

        buttonExportPlus.setIcon(new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/test/export-icon-plus.png"))); // NOI18N
        buttonExportPlus.setText("Exportar+");
        buttonExportPlus.setBorderPainted(false);
        buttonExportPlus.setFocusPainted(false);
        buttonExportPlus.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonExportPlus.setMaximumSize(new Dimension(105, 80));
        buttonExportPlus.setMinimumSize(new Dimension(105, 80));
        buttonExportPlus.setPreferredSize(new Dimension(105, 80));
        buttonExportPlus.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonExportPlus.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonExportPlusActionPerformed(evt);
            }
        });
        panelLeft.add(buttonExportPlus);

        // White background is replaced by grey 156 when the constructor calls paintSuccessButton.
        buttonDuplicate.setBackground(new Color(255, 255, 255));
        buttonDuplicate.setIcon(new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/test/copysuiteR.png"))); // NOI18N
        buttonDuplicate.setText("Duplicar");
        buttonDuplicate.setBorderPainted(false);
        buttonDuplicate.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonDuplicate.setMaximumSize(new Dimension(105, 80));
        buttonDuplicate.setMinimumSize(new Dimension(105, 80));
        buttonDuplicate.setPreferredSize(new Dimension(105, 80));
        buttonDuplicate.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonDuplicate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonDuplicateActionPerformed(evt);
            }
        });
        panelLeft.add(buttonDuplicate);

        buttonDelete.setIcon(new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/test/deletex.png"))); // NOI18N
        buttonDelete.setText("Eliminar");
        buttonDelete.setBorderPainted(false);
        buttonDelete.setFocusPainted(false);
        buttonDelete.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonDelete.setMaximumSize(new Dimension(105, 80));
        buttonDelete.setMinimumSize(new Dimension(105, 80));
        buttonDelete.setPreferredSize(new Dimension(105, 80));
        buttonDelete.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonDeleteActionPerformed(evt);
            }
        });
        panelLeft.add(buttonDelete);

        buttonRename.setIcon(new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/test/rename-icon.png"))); // NOI18N
        buttonRename.setText("Rename");
        buttonRename.setBorderPainted(false);
        buttonRename.setFocusPainted(false);
        buttonRename.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonRename.setMaximumSize(new Dimension(105, 80));
        buttonRename.setMinimumSize(new Dimension(105, 80));
        buttonRename.setPreferredSize(new Dimension(105, 80));
        buttonRename.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonRename.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonRenameActionPerformed(evt);
            }
        });
        panelLeft.add(buttonRename);

        panelLocal.add(panelLeft);

        panelRight.setBackground(new Color(255, 255, 255));
        panelRight.setLayout(new BoxLayout(panelRight, BoxLayout.Y_AXIS));

        panelProjects.setLayout(new BoxLayout(panelProjects, BoxLayout.LINE_AXIS));

        panelTableArea.setLayout(new BoxLayout(panelTableArea, BoxLayout.LINE_AXIS));

        // Placeholder 4 by 4 model; initValues swaps in StorageTableModel before the dialog is
        // shown.
        table.setModel(new DefaultTableModel(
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
        // 30-pixel rows with a 4-pixel margin between cells.
        table.setRowHeight(30);
        table.setRowMargin(4);
        // Overwritten by the constructor with a lighter blue.
        table.setSelectionBackground(new Color(66, 131, 222));
        table.setShowVerticalLines(false);
        scroll.setViewportView(table);

        panelTableArea.add(scroll);

        panelProjects.add(panelTableArea);

        panelRight.add(panelProjects);

        panelButtonsPlant.setMaximumSize(new Dimension(32767, 40));
        panelButtonsPlant.setMinimumSize(new Dimension(0, 40));
        panelButtonsPlant.setPreferredSize(new Dimension(436, 40));
        // Right-aligned flow puts the save, close and open buttons at the right edge with 10-pixel
        // gaps.
        panelButtonsPlant.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));

        buttonSave.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        buttonSave.setIcon(new ImageIcon(getClass().getResource("/icons/suite-icons/save20.png"))); // NOI18N
        buttonSave.setText("Guardar");
        // Empty tooltip is replaced by the constructor.
        buttonSave.setToolTipText("");
        buttonSave.setMaximumSize(new Dimension(90, 33));
        buttonSave.setMinimumSize(new Dimension(90, 33));
        buttonSave.setPreferredSize(new Dimension(90, 33));
        buttonSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonSaveActionPerformed(evt);
            }
        });
        panelButtonsPlant.add(buttonSave);

        buttonCloseWorkspace.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        buttonCloseWorkspace.setText("Cerrar");
        buttonCloseWorkspace.setMaximumSize(new Dimension(90, 33));
        buttonCloseWorkspace.setMinimumSize(new Dimension(90, 33));
        buttonCloseWorkspace.setPreferredSize(new Dimension(90, 33));
        buttonCloseWorkspace.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCloseWorkspaceActionPerformed(evt);
            }
        });
        panelButtonsPlant.add(buttonCloseWorkspace);

        buttonLoad.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        buttonLoad.setIcon(new ImageIcon(getClass().getResource("/icons/suite-icons/open20.png"))); // NOI18N
        buttonLoad.setText("Abrir");
        buttonLoad.setMaximumSize(new Dimension(90, 33));
        buttonLoad.setMinimumSize(new Dimension(90, 33));
        buttonLoad.setPreferredSize(new Dimension(90, 33));
        buttonLoad.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonLoadActionPerformed(evt);
            }
        });
        panelButtonsPlant.add(buttonLoad);

        panelRight.add(panelButtonsPlant);

        // panelMsg holds only a 30-pixel filler and is hidden at the end of initValues.
        panelMsg.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelMsg.add(filler3);

        panelRight.add(panelMsg);

        panelExit.setMaximumSize(new Dimension(32767, 100));
        panelExit.setMinimumSize(new Dimension(0, 100));
        panelExit.setPreferredSize(new Dimension(436, 100));
        // Exit row: a 10-pixel spacer, the stacked message labels, a 150-pixel filler and then the
        // exit button.
        panelExit.setLayout(new BoxLayout(panelExit, BoxLayout.LINE_AXIS));
        panelExit.add(filler2);

        panelMessage.setLayout(new BoxLayout(panelMessage, BoxLayout.PAGE_AXIS));

        // Placeholder text; initValues sets both labels to a single space.
        labelMsg.setText("<...>");
        labelMsg.setAlignmentX(0.5F);
        panelMessage.add(labelMsg);

        labelWarn.setText("<...>");
        labelWarn.setAlignmentX(0.5F);
        labelWarn.setHorizontalTextPosition(SwingConstants.LEADING);
        panelMessage.add(labelWarn);

        panelExit.add(panelMessage);
        // Its 150-pixel minimum width keeps the exit button away from the message labels.
        panelExit.add(filler1);

        buttonClose.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        buttonClose.setText("Salir");
        buttonClose.setMaximumSize(new Dimension(90, 33));
        buttonClose.setMinimumSize(new Dimension(90, 33));
        buttonClose.setPreferredSize(new Dimension(90, 33));
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelExit.add(buttonClose);

        panelRight.add(panelExit);

        // Dark 35-pixel strip at the bottom holding the server and CSV buttons; the constructor
        // may hide it.
        panelImportExport.setBackground(new Color(51, 51, 51));
        panelImportExport.setMaximumSize(new Dimension(32767, 35));
        panelImportExport.setMinimumSize(new Dimension(0, 35));
        panelImportExport.setPreferredSize(new Dimension(516, 35));
        panelImportExport.setRequestFocusEnabled(false);
        panelImportExport.setLayout(new FlowLayout(FlowLayout.LEFT, 20, 2));

        buttonSuiteDownload.setIcon(new ImageIcon(getClass().getResource("/icons/suite-icons/download-30.png"))); // NOI18N
        buttonSuiteDownload.setToolTipText("Descargar Plantas ");
        // One-pixel empty border on the download button; the upload button has its border removed
        // at 578, so only the icons show.
        buttonSuiteDownload.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        buttonSuiteDownload.setContentAreaFilled(false);
        buttonSuiteDownload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonSuiteDownloadActionPerformed(evt);
            }
        });
        panelImportExport.add(buttonSuiteDownload);

        buttonSuiteUpload.setIcon(new ImageIcon(getClass().getResource("/icons/suite-icons/upload30.png"))); // NOI18N
        buttonSuiteUpload.setToolTipText("Subir Planta");
        buttonSuiteUpload.setBorder(null);
        buttonSuiteUpload.setContentAreaFilled(false);
        buttonSuiteUpload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonSuiteUploadActionPerformed(evt);
            }
        });
        panelImportExport.add(buttonSuiteUpload);

        // CSV buttons start with the download and upload icons and tooltips; initValues gives them
        // CSV icons and the constructor new tooltips.
        buttonSuiteExportCsv.setIcon(new ImageIcon(getClass().getResource("/icons/suite-icons/download-30.png"))); // NOI18N
        buttonSuiteExportCsv.setToolTipText("Descargar Plantas ");
        buttonSuiteExportCsv.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        buttonSuiteExportCsv.setContentAreaFilled(false);
        buttonSuiteExportCsv.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonSuiteExportCsvActionPerformed(evt);
            }
        });
        panelImportExport.add(buttonSuiteExportCsv);

        buttonSuiteImportCsv.setIcon(new ImageIcon(getClass().getResource("/icons/suite-icons/upload30.png"))); // NOI18N
        buttonSuiteImportCsv.setToolTipText("Subir Planta");
        buttonSuiteImportCsv.setBorder(null);
        buttonSuiteImportCsv.setContentAreaFilled(false);
        buttonSuiteImportCsv.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonSuiteImportCsvActionPerformed(evt);
            }
        });
        panelImportExport.add(buttonSuiteImportCsv);

        panelRight.add(panelImportExport);

        panelLocal.add(panelRight);

        panelMain.add(panelLocal);

        getContentPane().add(panelMain);

        // pack sizes the dialog from preferred sizes; initValues depends on this width for its
        // column split.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // <editor-fold defaultstate="collapsed" desc="Duplicar">//GEN-FIRST:event_buttonDuplicateActionPerformed
    private void buttonDuplicateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonDuplicateActionPerformed
    }//GEN-LAST:event_buttonDuplicateActionPerformed
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Aceptar">
    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // This handler only keeps ok in line with the chosen project. The dialog is closed by the
        // close action that initValues installs on the button.
        ok = project != null;
    }//GEN-LAST:event_buttonCloseActionPerformed

    /**
     * No work here; exporting runs through the action set on the button in initValues.
     */
    private void buttonExportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
    }//GEN-LAST:event_buttonExportActionPerformed

    private void buttonRenameActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonRenameActionPerformed
    }//GEN-LAST:event_buttonRenameActionPerformed

    /**
     * Downloads plants from the server: checks the user's profile, tests the connection, then
     * opens the download dialog.
     */
    private void buttonSuiteDownloadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonSuiteDownloadActionPerformed

        LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();
        // A profile value below 1 is refused with a warning before any network call.
        if (loginRmes.getUserPerfil() < 1) {
            ModalSuite.showWarn(this, Keys.get("No_posee_los_permisos_necesarios_para_realizar_esta_accion"));
            return;
        }

        // Built from the provider URL read in the constructor, using this class's class loader.
        final PlantExporterUtilities pu = new PlantExporterUtilities(getClass().getClassLoader(),
                url.getProviderURL());
        // This local ok only holds the connection test result; the dialog's ok field is not
        // touched.
        boolean ok = pu.testConnection();
        if (ok) {
            // Download dialog works on the same storage manager and provider URL.
            StorageSuiteDownloadDialog dialog = new StorageSuiteDownloadDialog(this, storageManager,
                    url.getProviderURL());
            dialog.showMe();
            // Called after showMe returns, so any projects the download dialog added to the
            // manager appear in the table.
            tableModel.fireTableDataChanged();
        } else {
            // A failed test only warns; nothing is opened.
            ModalSuite.showWarn(this, "No se pudo establecer la conexión con el servidor");
        }
                
    }//GEN-LAST:event_buttonSuiteDownloadActionPerformed

    private void buttonSuiteUploadActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonSuiteUploadActionPerformed

    }//GEN-LAST:event_buttonSuiteUploadActionPerformed

    private void buttonLoadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonLoadActionPerformed

    }//GEN-LAST:event_buttonLoadActionPerformed

    /**
     * Saves the workspace of the first selected project after the user confirms.
     */
    private void buttonSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonSaveActionPerformed

        // Selection comes from the shared context, filled by the table's selection listener.
        final RmesProject[] projects = context.getSelectedProjects();
        if (projects != null && projects.length != 0) {
            // With several rows selected, only the first one in selection order is saved.
            final RmesProject projectCatalog = projects[0];

            // A null workspace means the project is not open, the same test the Open column uses
            // to show No.
            Workspace ws = projectCatalog.getWorkspace();
            if (ws != null) {
                // Nothing is saved unless the user answers yes.
                final int save = ModalSuite.showYesNoDialog(this, Keys.get("Esta_seguro_que_desea_guardar_los_cambios"), Keys.get("Guardar_Cambios"));
                if (save == JOptionPane.YES_OPTION) {
                    try {
                        // Wait cursor covers the save call and the success message.
                        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                        // The helper writes the workspace through the storage manager with this
                        // dialog as parent.
                        final StorageSaveActionHelper helper = new StorageSaveActionHelper();
                        helper.save(this, storageManager, ws);

                        ModalSuite.showInfo(this, Keys.get("Archivo_Guardado_Exitosamente"));

                    } catch (StorageManagerException ex) {
                        // A StorageManagerException is logged with its stack trace and its message
                        // is shown to the user.
                        LOG.error("Error al guardar", ex);
                        Utilities.showWarn(this, ex.getMessage(), Keys.get("Guardar"));
                    } finally {
                        // finally restores the normal cursor whether the save succeeded or threw.
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                }
            } else {
                // Selected project has no workspace: warn instead of saving.
                ModalSuite.showWarn(this, Keys.Sin_espacio_de_trabajo, Keys.get("Guardar"));
            }
        } else {
            // No selected project: ask the user to select one.
            ModalSuite.showWarn(this, Keys.get("Seleccione_un_projecto"));
        }
    }//GEN-LAST:event_buttonSaveActionPerformed

    private void buttonCloseWorkspaceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseWorkspaceActionPerformed
    }//GEN-LAST:event_buttonCloseWorkspaceActionPerformed

    private void buttonDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonDeleteActionPerformed
    }//GEN-LAST:event_buttonDeleteActionPerformed

    private void buttonSuiteExportCsvActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonSuiteExportCsvActionPerformed

    }//GEN-LAST:event_buttonSuiteExportCsvActionPerformed

    private void buttonSuiteImportCsvActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonSuiteImportCsvActionPerformed

    }//GEN-LAST:event_buttonSuiteImportCsvActionPerformed

    private void buttonExportPlusActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportPlusActionPerformed
        
 
    }//GEN-LAST:event_buttonExportPlusActionPerformed
    // </editor-fold>


    private void initValues() {
        // Window icon; like the other icons, the resource must exist or construction fails.
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());

        // etiquetas de msg
        labelMsg.setText(" ");
        // Info messages in labelMsg are blue, warnings in labelWarn red.
        labelMsg.setForeground(Color.blue);
        // A single space instead of empty text keeps each label one line tall, so the layout does
        // not jump when hover messages appear.
        labelWarn.setText(" ");
        labelWarn.setForeground(Color.red);

        // crear nuevo proyecto
        final StorageCreateAction newAction = new StorageCreateAction(this, storageManager, false, true);
        // After a project is created, the table is told to re-read the manager's list.
        newAction.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                tableModel.fireTableDataChanged();
            }
        });
        buttonNew.setAction(newAction);
        // Hover text for the button appears in labelMsg through MessageMouseAdapter.
        buttonNew.addMouseListener(new MessageMouseAdapter(Keys.Crear_nuevo_proyecto));

        // importar archivo
        importAction = new StorageImportAction(this, storageManager, true);
        // Import refreshes the table the same way; this action instance is also handed to the
        // drag-and-drop handler below.
        importAction.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                tableModel.fireTableDataChanged();
            }
        });
        buttonImport.setAction(importAction);
        buttonImport.addMouseListener(new MessageMouseAdapter(Keys.Importar_proyecto_existente));

        // exportar proyecto usando contexto
        exportAction = new StorageExportAction(this, storageManager, context, true);
        buttonExport.setAction(exportAction);
        buttonExport.addMouseListener(new MessageMouseAdapter(Keys.Exportar_proyecto));

        // exportar proyecto usando contexto
        exportProAction = new StorageExportPlusAction(this, storageManager, context);
        this.buttonExportPlus.setAction(exportProAction);
        // setAction replaces the button icon with the action's own, so the icon is set again
        // afterwards.
        this.buttonExportPlus.setIcon(IconLoader.load("/icons/iconos-rmes-suite/test/export-icon-plus.png"));
        this.buttonExportPlus.addMouseListener(new MessageMouseAdapter(Keys.get("Exportar_proyecto_compatible_con_versiones_anteriores")));
        // Two hover adapters on one button: a blue description and a red warning appear together.
        this.buttonExportPlus.addMouseListener(new WarningMouseAdapter(Keys.get("Se_perdera_la_informacion_asociada_a_los_catalogos_de_fallas")));

        // The upload action receives the provider URL as read once in the constructor.
        StorageUploadAction uploadAction = new StorageUploadAction(this, storageManager, context, true, url.getProviderURL());
        this.buttonSuiteUpload.setAction(uploadAction);

        ImportFromCsvAction importCsvAction = new ImportFromCsvAction(this, storageManager, true);
        // The new value of the event is taken as the imported project; it is saved, then closed,
        // then the manager reloads its list, and only then is the table refreshed so the row count
        // comes from the reloaded list.
        importCsvAction.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                try {
                    RmesProject project = (RmesProject) evt.getNewValue();
                    storageManager.saveProject(project);
                    storageManager.closeProject(project);
                    storageManager.reload();
                    tableModel.fireTableDataChanged();
                } catch (StorageManagerException ex) {
                    // On failure the stack trace is printed and the table is not refreshed.
                    ex.printStackTrace();
                }
            }
        });
        this.buttonSuiteImportCsv.setAction(importCsvAction);
        // Empty text leaves only the icon, since setAction would otherwise show the action's name.
        this.buttonSuiteImportCsv.setText("");
        this.buttonSuiteImportCsv.setIcon(IconLoader.load("/icons/suite-icons/csvimport.png"));

        this.buttonSuiteExportCsv.setText("");
        this.buttonSuiteExportCsv.setIcon(IconLoader.load("/icons/suite-icons/csvexport.png"));
        // CSV export uses a plain listener rather than an action and reads the table selection
        // directly, not the context.
        this.buttonSuiteExportCsv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // getSelectedRow gives the first selected view row, or -1 when nothing is
                // selected.
                int vrow = table.getSelectedRow();
                if (vrow < 0) {
                    Utilities.showWarn(StorageManagerSuiteDialog.this, Keys.Seleccione_un_elemento_de_la_tabla);
                    return;
                }

                // Rows can be sorted, so the view index is converted; for example, with the table
                // sorted by name, view row 0 may be model row 3, which is the index into
                // getProjects().
                final int mrow = table.convertRowIndexToModel(vrow);
                final RmesProject project = storageManager.getProjects().get(mrow);
                // Only an open project has a workspace and so a chain to export.
                final Workspace ws = project.getWorkspace();
                if (ws == null) {
                    Utilities.showWarn(StorageManagerSuiteDialog.this, Keys.get("El_proyecto_no_se_encuentra_abierto"));
                    return;
                }
                final Chain chain = ws.getChain();
                final ExportToCsvAction action = new ExportToCsvAction(StorageManagerSuiteDialog.this, chain);
                // Passing null as the event runs the export directly; the action must not need
                // event data.
                action.actionPerformed(null);

            }
        });

        // duplicar plantas
        duplicateAction = new StorageDuplicateAction(this, storageManager, context, true);
        // Duplicate, like rename below, refreshes the table when it reports a change.
        buttonDuplicate.setAction(duplicateAction);
        duplicateAction.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                tableModel.fireTableDataChanged();
            }
        });
        buttonDuplicate.addMouseListener(new MessageMouseAdapter(Keys.Duplica_el_proyecto_seleccionado));

        // renombrar
        renameAction = new StorageRenameAction(this, storageManager, context, true);
        buttonRename.setAction(renameAction);
        renameAction.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                tableModel.fireTableDataChanged();
            }
        });
        buttonRename.addMouseListener(new MessageMouseAdapter(Keys.Cambiar_el_nombre_del_proyecto));

        // eliminar proyectos
        deleteAction = new StorageDeleteAction(this, storageManager, context, true);
        // Delete reports a failure by sending a StorageManagerException as the new value; a null
        // value means success, and the table is refreshed in both cases.
        deleteAction.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Object value = evt.getNewValue();
                if (value != null) {
                    // Any non-null value is cast, so the delete action must only ever send an
                    // exception here.
                    StorageManagerException ex = (StorageManagerException) value;
                    Utilities.showWarn(StorageManagerSuiteDialog.this, ex.getMessage());
                }
                tableModel.fireTableDataChanged();
            }
        });
        buttonDelete.setAction(deleteAction);
        buttonDelete.addMouseListener(new MessageMouseAdapter(Keys.Eliminar_proyectos_seleccionados));

        // activar un proyecto
        loadAction = new StorageLoadAction(this, storageManager, context);
        // Load reports through its property name: openProjectActivation keeps the dialog open, any
        // other name closes it.
        loadAction.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Takes the first selected project; the context must hold at least one project
                // when the action fires.
                project = context.getSelectedProjects()[0];
                ok = true;

                // A name other than openProjectActivation means a project was opened, so the
                // dialog closes with ok set.
                if (!evt.getPropertyName().equals("openProjectActivation")) {
                    dispose();
                } else {
                    tableModel.fireTableDataChanged();
                    // Passes the activation on to listeners of this dialog, after the table shows
                    // the new state.
                    firePropertyChange("openProjectActivation", null, null);
                }


            }
        });
        buttonLoad.setAction(loadAction);
        buttonLoad.addMouseListener(new MessageMouseAdapter(Keys.Cargar_proyecto));

        // cerrar espacio de trabajo activo
        closeAction = new StorageCloseAction(this, storageManager, context);
        // After a workspace is closed, ok tells the caller whether the manager still has an active
        // project, and the dialog is disposed.
        closeAction.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                project = context.getSelectedProjects()[0];
                ok = storageManager.getActivo() != null;
                dispose();
            }
        });
        this.buttonCloseWorkspace.setAction(closeAction);

        // cerrar el dialogo
        SimpleAction closeAction = new SimpleAction("Salir", "close_dialog", "ESCAPE") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Exiting clears the result, so callers see ok false and a null project.
                project = null;
                ok = false;
                dispose();
            }
        };
        buttonClose.setAction(closeAction);
        // Registered on the content pane, so ESCAPE works wherever focus is inside the dialog.
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), closeAction);

        // subir foco a la tabla
        SimpleAction tableRequestFocusAction = new SimpleAction("tableRequestFocusUp", "tableRequestFocusUp", "UP") {
            @Override
            public void actionPerformed(ActionEvent e) {
                table.requestFocusInWindow();
            }
        };
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), tableRequestFocusAction);

        // bajar foco a la tabla
        SimpleAction tableRequestFocusDownAction = new SimpleAction("tableRequestFocusDown", "tableRequestFocusDown", "DOWN") {
            @Override
            public void actionPerformed(ActionEvent e) {
                table.requestFocusInWindow();
            }
        };
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), tableRequestFocusDownAction);



        // generar la tabla
        tableModel = new StorageTableModel();
        table.setModel(tableModel);
        RmesTableUtils.configure(table, tableModel);
        // Five fractions, one per column, that add up to 1.0, applied to the width that pack gave
        // the dialog.
        TableUtilities.setWidthAsPercentages(getWidth(), table, .4, .1, .1, .3, .1);

        // configurando la table
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                int[] views = table.getSelectedRows();

                if (views.length >= 0) {
                    // An empty selection yields an empty array, which the save handler treats as
                    // no selection.
                    RmesProject[] projects = new RmesProject[views.length];
                    for (int i = 0; i < views.length; i++) {
                        // Example: selected view rows 0 and 2 may map to model rows 5 and 1,
                        // giving the projects at indices 5 and 1 of getProjects().
                        int model = table.convertRowIndexToModel(views[i]);
                        projects[i] = storageManager.getProjects().get(model);
                    }
                    context.setSelectedProjects(projects);

                }




            }
        });
        // A left double-click opens the selected project, exactly as the Open button does.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {
                    if (e.getClickCount() == 2) {
                        // The null event means loadAction must work from the context alone.
                        loadAction.actionPerformed(null);
                    }
                }
            }
        });

        // ENTER opens the selected project.
        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent ep) {
                if (ep.getKeyCode() == KeyEvent.VK_ENTER) {
                    loadAction.actionPerformed(null);
                }
            }
        });


        // DELETE runs the delete action on the current selection.
        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent ep) {
                if (ep.getKeyCode() == KeyEvent.VK_DELETE) {
                    deleteAction.actionPerformed(null);
                }
            }
        });

        // F2 renames the selected project.
        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent ep) {
                if (ep.getKeyCode() == KeyEvent.VK_F2) {
                    renameAction.actionPerformed(null);
                }
            }
        });

        // acciones del popmenu
        final JPopupMenu popup = new JPopupMenu();
        // The menu reuses the button actions, so a menu item and its button share enabled state
        // and behaviour.
        popup.add(exportAction);
        popup.add(exportProAction);
        popup.add(duplicateAction);
        popup.add(renameAction);
        popup.add(new JSeparator());
        popup.add(deleteAction);
        table.setComponentPopupMenu(popup);
        // Clicking a header sorts rows; this is why every selection path converts view indices to
        // model indices.
        table.setAutoCreateRowSorter(true);

        // file transfer para la table
        StorageFileTransferHandler transHandler = new StorageFileTransferHandler(importAction);

        // file transfer para la scroll en el caso de que no haya mas proyectos
        table.setDropMode(DropMode.ON);
        // The handler is set on the scroll pane too, so files can be dropped into empty space
        // below the last row or on an empty list.
        table.setTransferHandler(transHandler);
        scroll.setTransferHandler(transHandler);

        // Both hover adapters tell the user that files can be dragged in.
        table.addMouseListener(new MessageMouseAdapter(Keys.get("Puede_arrastrar_archivos_rmes_aqui")));
        scroll.addMouseListener(new MessageMouseAdapter(Keys.get("Puede_arrastrar_archivos_rmes_aqui")));

        // HTML tooltip listing the keys: arrows to move, ENTER or double click to open, F2 to
        // rename, DELETE to remove.
        final StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<b><font color='white'>").append(Keys.get("Ayuda")).append("</font></b>");
        sb.append("<ul>");
        sb.append("<li>").append(Keys.get2("Flechas direccionales para moverse entre proyectos"));
        sb.append("<li>").append(Keys.get2("ENTER o DOBLE CLICK para abrir proyecto"));
        sb.append("<li>").append(Keys.get2("F2 para renombrar proyecto"));
        sb.append("<li>").append(Keys.get2("SUPRIMIR para eliminar proyectos"));
        sb.append("</ul>");
        sb.append("</html>");
        // Same help text on table and scroll pane, so it shows over rows and over empty space.
        table.setToolTipText(sb.toString());
        scroll.setToolTipText(sb.toString());

        // panelMsg is hidden; hover messages go to labelMsg in the exit row.
        panelMsg.setVisible(false);
    }

    /**
     * Returns the file name without its last extension by splitting on dots and joining what is
     * left.
     */
    public String getEffectiveFilename(File file) {
        StringBuilder sb = new StringBuilder();
        // The pattern is a regular expression, so the dot is escaped to match a literal dot.
        String values[] = Utilities.getFieldValues(file.getName(), "\\.");
        // A single field means no dot, so the name is returned unchanged.
        if (values.length == 1) {
            sb.append(values[0]);
        } else {
            // Every field except the last is appended with no separator; for fields plant, v2 and
            // rmes the result is plantv2.
            for (int i = 0; i < values.length - 1; i++) {
                sb.append(values[i]);
            }
        }
        return sb.toString();
    }

    // panel con fondo degradado
    public class MyNewPanel extends javax.swing.JPanel {

        /**
         * Paints a horizontal gradient over the whole panel, from dark grey 77 at the left edge to
         * lighter 108 at the right.
         */
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            int w = this.getWidth();
            int h = this.getHeight();
            final Color color1 = new Color(77, 77, 77);
            Color color2 = new Color(108, 108, 108);
            // Gradient runs from point (w, 0) in the lighter colour to (0, 0) in the darker one,
            // so the colour only changes across the width.
            final GradientPaint gp = new GradientPaint(w, 0, color2, 0, 0, color1);
            g2d.setPaint(gp);
            // Filling the full rectangle after super.paintComponent covers the default background.
            g2d.fillRect(0, 0, w, h);

        }
    }


    /**
     * Read after showMe returns; true only when the dialog was closed by a load, or by a
     * close-workspace that left an active project.
     */
    public boolean isOk() {
        return ok;
    }

    /**
     * Project chosen before closing; null after the exit action.
     */
    public RmesProject getProject() {
        return project;
    }

    // <editor-fold defaultstate="collapsed" desc="Clases">
    // Clases
    private class MessageMouseAdapter extends MouseAdapter {

        /**
         * Text shown in labelMsg while the pointer is over the component.
         */
        private final String msg;

        public MessageMouseAdapter(String msg) {
            this.msg = msg;
        }

        /**
         * Also writes the text to standard output along with setting the label.
         */
        @Override
        public void mouseEntered(MouseEvent e) {
            labelMsg.setText(this.msg);
            System.out.println("debería mostrar " + this.msg);
        }

        @Override
        public void mouseExited(MouseEvent e) {
            // Reset to a single space so the label keeps its height.
            labelMsg.setText(" ");
            System.out.println("pero no muestra " + this.msg);
        }
    }

    /**
     * Same as MessageMouseAdapter but writes to the red labelWarn, so a warning can be shown next
     * to a description.
     */
    private class WarningMouseAdapter extends MouseAdapter {

        private final String msg;

        public WarningMouseAdapter(String msg) {
            this.msg = msg;
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            // Shows the warning for as long as the pointer stays over the component.
            labelWarn.setText(this.msg);
        }

        @Override
        public void mouseExited(MouseEvent e) {
            labelWarn.setText(" ");
        }
    }

    /**
     * Table model with no stored rows: every call reads the storage manager, so firing a data
     * change is enough to show any change the manager made.
     */
    private class StorageTableModel extends RmesTableModel {

        /**
         * Five headers in the order getValueAt uses: name, open, size, last change, active.
         */
        private String colNames[] = {
            Keys.get("Nombre"),
            Keys.get2("Abierto"),
            Keys.get2("Tamanho"),
            Keys.get2("Fecha_Ultima_Modificacion"),
            Keys.get2("Activa")
        };

        /**
         * Registers named renderer labels that loadRenderer later looks up by column.
         */
        public StorageTableModel() {
            super();
            // etiquetas de formato
            this.getRegRender().putLabel("label");
            this.getRegRender().putLabel("label_center").set("align", "center");
            this.getRegRender().putLabel("label_right").set("align", "right");
            this.getRegRender().putLabel("label_right").set("align", "left");
        }

        /**
         * Row count always matches the manager's current project list.
         */
        @Override
        public int getRowCount() {
            return storageManager.getProjects().size();
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int col) {
            return colNames[col];
        }

        /**
         * rowIndex is a model index, the same index used into getProjects() by the selection
         * listener.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {

            // obtener el project
            final RmesProject project = storageManager.getProjects().get(rowIndex);

            // buscar en project
            // 0 = nombre
            // 1 = abierto
            // 2 = tamaño del file
            // 3 = ultima modificacion
            // 4 = activa
            if (columnIndex == 0) {
                // Column 0 shows the project name.
                return project.getName();
            } else if (columnIndex == 1) {
                // Column 1 says whether the project is open, meaning it has a workspace.
                return project.getWorkspace() != null ? Keys.get2("Si") : Keys.get2("No");
            } else if (columnIndex == 2) {
                // Column 2 shows the size text the project supplies.
                return project.getSizeInfo();
            } else if (columnIndex == 3) {
                Date date = project.getLastModificationDate();
                // A project without a modification date shows " - " instead of a formatted date.
                return date != null ? DateFormatRmes.getInstance().formatB(date) : " - ";
            } else if (columnIndex == 4) {
                // isActiva gets the model row index, matching the manager's own list order.
                boolean activa = storageManager.isActiva(rowIndex);
                return activa ? Keys.get2("Activa") : "";
            }

            // Any column outside 0 to 4 yields null.
            return null;
        }

        /**
         * Picks a renderer by column: name on the plain label, open flag centred, and size, date
         * and active status on label_right.
         */
        @Override
        public RmesCellRenderer loadRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            // <label> - texto normal alineado a la izquierda
            // <label_center> - texto alineado al centro
            // <label_right> - texto alineado a la derecha
            if (column == 0) {
                return getRegRender().get("label");
            } else if (column == 1) {
                return getRegRender().get("label_center");
            } else if (column == 2) {
                return getRegRender().get("label_right");
            } else if (column == 3) {
                return getRegRender().get("label_right");
            } else if (column == 4) {
                return getRegRender().get("label_right");
            }

            // Columns outside 0 to 4 get no renderer.
            return null;
        }
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Variables generadas">
    // Variables generadas
    private JButton buttonClose;
    /**
     * initComponents assigns every component field, so all code run after it can assume they are
     * non-null.
     */
    private JButton buttonCloseWorkspace;
    private JButton buttonDelete;
    private JButton buttonDuplicate;
    private JButton buttonExport;
    private JButton buttonExportPlus;
    private JButton buttonImport;
    private JButton buttonLoad;
    private JButton buttonNew;
    private JButton buttonRename;
    private JButton buttonSave;
    private JButton buttonSuiteDownload;
    private JButton buttonSuiteExportCsv;
    private JButton buttonSuiteImportCsv;
    private JButton buttonSuiteUpload;
    private Box.Filler filler1;
    private Box.Filler filler2;
    private Box.Filler filler3;
    private JLabel jLabel1;
    private JLabel labelMsg;
    private JLabel labelWarn;
    private JPanel panelButtonsPlant;
    private JPanel panelExit;
    private JPanel panelHeader;
    private JPanel panelImportExport;
    private JPanel panelLeft;
    private JPanel panelLocal;
    private JPanel panelMain;
    private JPanel panelMessage;
    private JPanel panelMsg;
    private JPanel panelProjects;
    private JPanel panelRight;
    private JPanel panelTableArea;
    private JScrollPane scroll;
    /**
     * Shows StorageTableModel once initValues has run; its row order can differ from the model's
     * because sorting is enabled.
     */
    private JTable table;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>
}
