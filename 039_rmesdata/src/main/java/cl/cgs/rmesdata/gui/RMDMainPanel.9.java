package cl.cgs.rmesdata.gui;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

/**
 * Main workspace panel. From top to bottom it holds a toolbar strip, a split pane with a tree on
 * the left and four data tabs on the right, and a three-part status bar. Everything is built in
 * initComponents and kept in the private fields declared at the end of the class.
 */
public class RMDMainPanel extends javax.swing.JPanel  {

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelBarraHerramientas = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        buttonSourcesConfiguration = new javax.swing.JButton();
        buttonSaveConfiguration = new javax.swing.JButton();
        jToolBar2 = new javax.swing.JToolBar();
        buttonImportData = new javax.swing.JButton();
        buttonImportFromDB = new javax.swing.JButton();
        jToolBar3 = new javax.swing.JToolBar();
        buttonIncludeStops = new javax.swing.JButton();
        buttonExcludeStops = new javax.swing.JButton();
        buttonValidateStops = new javax.swing.JButton();
        buttonCleanData = new javax.swing.JButton();
        jToolBar4 = new javax.swing.JToolBar();
        buttonSendAdvertisements = new javax.swing.JButton();
        buttonReadAdvertisements = new javax.swing.JButton();
        buttonComplement = new javax.swing.JButton();
        buttonSyncronize = new javax.swing.JButton();
        jToolBar5 = new javax.swing.JToolBar();
        buttonSaveData = new javax.swing.JButton();
        buttonExportRMES = new javax.swing.JButton();
        jToolBar14 = new javax.swing.JToolBar();
        buttonExportPDF = new javax.swing.JButton();
        buttonICT = new javax.swing.JButton();
        buttonExportCSV = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        panelSuperior = new javax.swing.JSplitPane();
        panelTree = new javax.swing.JPanel();
        panelTable = new javax.swing.JTabbedPane();
        panelDetenciones = new javax.swing.JPanel();
        stopControlPanel = new javax.swing.JPanel();
        jToolBar6 = new javax.swing.JToolBar();
        checkboxSelectAll = new javax.swing.JCheckBox();
        jToolBar11 = new javax.swing.JToolBar();
        buttonValidate = new javax.swing.JButton();
        jToolBar7 = new javax.swing.JToolBar();
        buttonEditStop = new javax.swing.JButton();
        jToolBar8 = new javax.swing.JToolBar();
        buttonAddStop = new javax.swing.JButton();
        buttonCopyStop = new javax.swing.JButton();
        buttonPasteStop = new javax.swing.JButton();
        buttonRemoveStop = new javax.swing.JButton();
        jToolBar9 = new javax.swing.JToolBar();
        buttonGroupStops = new javax.swing.JButton();
        buttonBreakDown = new javax.swing.JButton();
        buttonAutocomplete = new javax.swing.JButton();
        buttonInherit = new javax.swing.JButton();
        jToolBar10 = new javax.swing.JToolBar();
        buttonInclude = new javax.swing.JButton();
        buttonExclude = new javax.swing.JButton();
        buttonStopHistory = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        checkFilterDeletedStops = new javax.swing.JCheckBox();
        labelStopStatus = new javax.swing.JLabel();
        scrollPaneTable = new javax.swing.JScrollPane();
        panelRendimiento = new javax.swing.JPanel();
        performanceControlPanel = new javax.swing.JPanel();
        jToolBar15 = new javax.swing.JToolBar();
        checkboxSelectAllPerformance = new javax.swing.JCheckBox();
        jToolBar12 = new javax.swing.JToolBar();
        buttonValidatePerformance = new javax.swing.JButton();
        jToolBar18 = new javax.swing.JToolBar();
        buttonAddPerformance = new javax.swing.JButton();
        buttonCopyPerformance = new javax.swing.JButton();
        buttonPastePerformance = new javax.swing.JButton();
        buttonRemovePerformance = new javax.swing.JButton();
        buttonPerformanceHistory = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        labelProdStatus = new javax.swing.JLabel();
        scrollPanelTableProd = new javax.swing.JScrollPane();
        panelNovelty = new javax.swing.JPanel();
        noveltyControlPanel = new javax.swing.JPanel();
        jToolBar16 = new javax.swing.JToolBar();
        checkboxSelectAllNovelty = new javax.swing.JCheckBox();
        jToolBar13 = new javax.swing.JToolBar();
        buttonValidateNovelty = new javax.swing.JButton();
        jToolBar19 = new javax.swing.JToolBar();
        buttonAddNovelty = new javax.swing.JButton();
        buttonCopyNovelty = new javax.swing.JButton();
        buttonPasteNovelty = new javax.swing.JButton();
        buttonRemoveNovelty = new javax.swing.JButton();
        buttonNoveltyHistory = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        labelNoveltyStatus = new javax.swing.JLabel();
        scrollPanelTableNovelty = new javax.swing.JScrollPane();
        panelMantenimiento = new javax.swing.JPanel();
        labelTableMant = new javax.swing.JLabel();
        scrollPanelTableMant = new javax.swing.JScrollPane();
        jPanel7 = new javax.swing.JPanel();
        btnTreeToggle = new javax.swing.JToggleButton();
        panelInferior = new javax.swing.JPanel();
        statusBarEquipment = new javax.swing.JPanel();
        labelEquipment = new javax.swing.JLabel();
        statusBarImport = new javax.swing.JPanel();
        labelImport = new javax.swing.JLabel();
        statusBarUser = new javax.swing.JPanel();
        labelUser = new javax.swing.JLabel();

        // The minimum width of 879 matches jPanel3's minimum width below. If the two are changed,
        // keep them equal so the center area never asks for more width than the panel allows.
        setMinimumSize(new java.awt.Dimension(879, 400));
        setPreferredSize(new java.awt.Dimension(897, 768));
        // PAGE_AXIS stacks the children in the order they are added: the toolbar strip, then
        // jPanel3, then panelInferior. Reordering the add() calls at the end of each section
        // reorders the screen.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));

        panelBarraHerramientas.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        // A left-aligned FlowLayout lets the toolbar groups wrap onto a second row when the window
        // is narrower than their total width, rather than clipping them.
        panelBarraHerramientas.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // The groups are not floatable, so they cannot be dragged out of the strip. jToolBar14 is
        // the one group that skips this call, so it keeps the JToolBar default of being floatable.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        buttonSourcesConfiguration.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/datasources.png"))); // NOI18N
        buttonSourcesConfiguration.setToolTipText(Utilities.getString("Configuracion_origen_de_datos"));
        // Non-focusable toolbar buttons do not take keyboard focus when clicked, so focus stays in
        // the table the user is editing. The same setting repeats on most buttons below.
        buttonSourcesConfiguration.setFocusable(false);
        buttonSourcesConfiguration.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // Buttons in the top strip use 35x35. Buttons in the per-tab control strips use 30x30, so
        // the two sizes tell the two levels apart.
        buttonSourcesConfiguration.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonSourcesConfiguration.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Each listener only forwards the event to a handler method named after the button. The
        // behaviour lives in those handlers, not here.
        buttonSourcesConfiguration.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSourcesConfigurationActionPerformed(evt);
            }
        });
        jToolBar1.add(buttonSourcesConfiguration);

        buttonSaveConfiguration.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/save.png"))); // NOI18N
        buttonSaveConfiguration.setToolTipText(Utilities.getString("Guardar_configuracion"));
        buttonSaveConfiguration.setFocusable(false);
        buttonSaveConfiguration.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonSaveConfiguration.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonSaveConfiguration.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonSaveConfiguration.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSaveConfigurationActionPerformed(evt);
            }
        });
        jToolBar1.add(buttonSaveConfiguration);

        panelBarraHerramientas.add(jToolBar1);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);

        buttonImportData.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/import_data.png"))); // NOI18N
        buttonImportData.setToolTipText(Utilities.getString("Importar_desde_fuentes_de_datos"));
        buttonImportData.setFocusable(false);
        buttonImportData.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonImportData.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonImportData.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonImportData.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonImportDataActionPerformed(evt);
            }
        });
        jToolBar2.add(buttonImportData);

        buttonImportFromDB.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/importDB.png"))); // NOI18N
        buttonImportFromDB.setToolTipText(Utilities.getString("Importar_desde_almacen_RMESdata"));
        buttonImportFromDB.setFocusable(false);
        buttonImportFromDB.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonImportFromDB.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonImportFromDB.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonImportFromDB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonImportFromDBActionPerformed(evt);
            }
        });
        jToolBar2.add(buttonImportFromDB);

        panelBarraHerramientas.add(jToolBar2);

        jToolBar3.setFloatable(false);
        jToolBar3.setRollover(true);

        buttonIncludeStops.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/incluir_todo.png"))); // NOI18N
        // Tooltips come from two lookups: Keys.get for the stop-editing actions and
        // Utilities.getString for the rest. A new key must be added to whichever source the call
        // uses.
        buttonIncludeStops.setToolTipText(Keys.get("descripcion_accion_incluir_todo"));
        buttonIncludeStops.setFocusable(false);
        buttonIncludeStops.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonIncludeStops.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonIncludeStops.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonIncludeStops.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonIncludeStopsActionPerformed(evt);
            }
        });
        jToolBar3.add(buttonIncludeStops);

        buttonExcludeStops.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/excluir_todo.png"))); // NOI18N
        buttonExcludeStops.setToolTipText(Keys.get("descripcion_accion_excluir_todo"));
        buttonExcludeStops.setFocusable(false);
        buttonExcludeStops.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonExcludeStops.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonExcludeStops.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonExcludeStops.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExcludeStopsActionPerformed(evt);
            }
        });
        jToolBar3.add(buttonExcludeStops);

        buttonValidateStops.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/validar.png"))); // NOI18N
        buttonValidateStops.setToolTipText(Utilities.getString("Validar_datos_de_la_planta"));
        buttonValidateStops.setFocusable(false);
        buttonValidateStops.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonValidateStops.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonValidateStops.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonValidateStops.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonValidateStopsActionPerformed(evt);
            }
        });
        jToolBar3.add(buttonValidateStops);

        buttonCleanData.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/clean1.png"))); // NOI18N
        buttonCleanData.setToolTipText(Utilities.getString("Limpiar_Grilla")); // NOI18N
        buttonCleanData.setFocusable(false);
        buttonCleanData.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonCleanData.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonCleanData.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonCleanData.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCleanDataActionPerformed(evt);
            }
        });
        jToolBar3.add(buttonCleanData);

        panelBarraHerramientas.add(jToolBar3);

        jToolBar4.setFloatable(false);
        jToolBar4.setRollover(true);

        buttonSendAdvertisements.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/1438648710_icon-ios7-bell.png"))); // NOI18N
        buttonSendAdvertisements.setToolTipText(Utilities.getString("Enviar_detenciones_como_avisos"));
        buttonSendAdvertisements.setFocusable(false);
        buttonSendAdvertisements.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonSendAdvertisements.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonSendAdvertisements.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonSendAdvertisements.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSendAdvertisementsActionPerformed(evt);
            }
        });
        jToolBar4.add(buttonSendAdvertisements);

        buttonReadAdvertisements.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/proof_reading_visiualize-24.png"))); // NOI18N
        buttonReadAdvertisements.setToolTipText(Utilities.getString("ToolTip_Ver_Aviso"));
        buttonReadAdvertisements.setFocusable(false);
        buttonReadAdvertisements.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonReadAdvertisements.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonReadAdvertisements.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonReadAdvertisements.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonReadAdvertisementsActionPerformed(evt);
            }
        });
        jToolBar4.add(buttonReadAdvertisements);

        buttonComplement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/puzzle-512_1.png"))); // NOI18N
        buttonComplement.setToolTipText(Utilities.getString("Complementar_informacion_de_detenciones"));
        buttonComplement.setFocusable(false);
        buttonComplement.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonComplement.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonComplement.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonComplement.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonComplementActionPerformed(evt);
            }
        });
        jToolBar4.add(buttonComplement);

        buttonSyncronize.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/sync.png"))); // NOI18N
        buttonSyncronize.setToolTipText(Utilities.getString("Sincronizar_informacion_con_otras_fuentes_de_datos"));
        buttonSyncronize.setFocusable(false);
        buttonSyncronize.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonSyncronize.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonSyncronize.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonSyncronize.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSyncronizeActionPerformed(evt);
            }
        });
        jToolBar4.add(buttonSyncronize);

        panelBarraHerramientas.add(jToolBar4);

        jToolBar5.setFloatable(false);
        jToolBar5.setRollover(true);

        buttonSaveData.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/update_1.png"))); // NOI18N
        buttonSaveData.setToolTipText(Utilities.getString("Guardar_detenciones"));
        // The save and export buttons (buttonSaveData, buttonExportRMES, buttonExportPDF,
        // buttonExportCSV) start disabled. Nothing in this method enables them, so they stay off
        // until other code in the class turns them on.
        buttonSaveData.setEnabled(false);
        buttonSaveData.setFocusable(false);
        buttonSaveData.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonSaveData.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonSaveData.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonSaveData.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSaveDataActionPerformed(evt);
            }
        });
        jToolBar5.add(buttonSaveData);

        buttonExportRMES.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/mes.png"))); // NOI18N
        buttonExportRMES.setToolTipText(Utilities.getString("Exportar_como_repositorio_RMES"));
        buttonExportRMES.setEnabled(false);
        buttonExportRMES.setFocusable(false);
        buttonExportRMES.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonExportRMES.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonExportRMES.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonExportRMES.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportRMESActionPerformed(evt);
            }
        });
        jToolBar5.add(buttonExportRMES);

        panelBarraHerramientas.add(jToolBar5);

        jToolBar14.setRollover(true);
        jToolBar14.setBorderPainted(false);

        buttonExportPDF.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/pdf.png"))); // NOI18N
        buttonExportPDF.setToolTipText(Utilities.getString("Informe_de_turno"));
        buttonExportPDF.setEnabled(false);
        buttonExportPDF.setFocusable(false);
        buttonExportPDF.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonExportPDF.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonExportPDF.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonExportPDF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportPDFActionPerformed(evt);
            }
        });
        jToolBar14.add(buttonExportPDF);

        buttonICT.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/ict4.png"))); // NOI18N
        buttonICT.setToolTipText(Utilities.getString("tooltip_rmd_ict"));
        buttonICT.setFocusable(false);
        buttonICT.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonICT.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonICT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonICTActionPerformed(evt);
            }
        });
        jToolBar14.add(buttonICT);

        buttonExportCSV.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/csv.png"))); // NOI18N
        buttonExportCSV.setToolTipText(Utilities.getString("Exportar_como_CSV"));
        buttonExportCSV.setEnabled(false);
        buttonExportCSV.setFocusable(false);
        buttonExportCSV.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonExportCSV.setPreferredSize(new java.awt.Dimension(35, 35));
        buttonExportCSV.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonExportCSV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportCSVActionPerformed(evt);
            }
        });
        jToolBar14.add(buttonExportCSV);

        panelBarraHerramientas.add(jToolBar14);

        // jPanel2 is added empty after the toolbar groups, as the last item in the flow.
        panelBarraHerramientas.add(jPanel2);

        add(panelBarraHerramientas);

        // The minimum height of 10 lets the center area shrink almost to nothing when the window
        // is short. The preferred height of 700, plus the toolbar and status bar, comes close to
        // the panel's preferred height of 768.
        jPanel3.setMinimumSize(new java.awt.Dimension(879, 10));
        jPanel3.setPreferredSize(new java.awt.Dimension(897,700));
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.PAGE_AXIS));

        panelSuperior.setBorder(null);

        // Equal minimum, preferred and maximum widths of 350 pin the tree column to that width.
        // The maximum height of 700 caps how tall it can stretch.
        panelTree.setMaximumSize(new java.awt.Dimension(350, 700));
        panelTree.setMinimumSize(new java.awt.Dimension(350, 10));
        panelTree.setPreferredSize(new java.awt.Dimension(350,700));
        // LINE_AXIS lays out the tree panel's content horizontally. It starts empty and is filled
        // outside this method.
        panelTree.setLayout(new javax.swing.BoxLayout(panelTree, javax.swing.BoxLayout.LINE_AXIS));
        // The tree goes on the left of the split pane and the tab set goes on the right, as set
        // further down.
        panelSuperior.setLeftComponent(panelTree);

        panelTable.setBackground(new java.awt.Color(255, 255, 255));

        panelDetenciones.setToolTipText("");
        panelDetenciones.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        panelDetenciones.setMinimumSize(new java.awt.Dimension(495, 30));
        panelDetenciones.setName(""); // NOI18N
        panelDetenciones.setLayout(new javax.swing.BoxLayout(panelDetenciones, javax.swing.BoxLayout.PAGE_AXIS));

        stopControlPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        // A maximum height of 50 stops BoxLayout from handing spare vertical space to the control
        // strip, so the table below it gets the extra height. The very large width lets the strip
        // span the full tab.
        stopControlPanel.setMaximumSize(new java.awt.Dimension(33183, 50));
        // LINE_AXIS places the toolbar groups in a single row, in the order they are added:
        // select-all, validate, edit, add/copy/paste/remove, group/break
        // down/autocomplete/inherit, include/exclude/history, then the right-aligned status panel.
        stopControlPanel.setLayout(new javax.swing.BoxLayout(stopControlPanel, javax.swing.BoxLayout.LINE_AXIS));

        jToolBar6.setFloatable(false);
        jToolBar6.setRollover(true);

        checkboxSelectAll.setFocusable(false);
        checkboxSelectAll.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        checkboxSelectAll.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        checkboxSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkboxSelectAllActionPerformed(evt);
            }
        });
        jToolBar6.add(checkboxSelectAll);

        stopControlPanel.add(jToolBar6);

        jToolBar11.setBorder(null);
        jToolBar11.setFloatable(false);
        jToolBar11.setRollover(true);

        buttonValidate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/checkicon.png"))); // NOI18N
        buttonValidate.setToolTipText(Utilities.getString("Validar_detenciones_del_equipo"));
        buttonValidate.setFocusable(false);
        buttonValidate.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonValidate.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonValidate.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonValidate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonValidateActionPerformed(evt);
            }
        });
        jToolBar11.add(buttonValidate);

        stopControlPanel.add(jToolBar11);

        jToolBar7.setFloatable(false);
        jToolBar7.setRollover(true);

        buttonEditStop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/edit_stop20.png"))); // NOI18N
        buttonEditStop.setToolTipText(Keys.get("descripcion_accion_editar"));
        buttonEditStop.setFocusable(false);
        buttonEditStop.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonEditStop.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonEditStop.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonEditStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonEditStopActionPerformed(evt);
            }
        });
        jToolBar7.add(buttonEditStop);

        stopControlPanel.add(jToolBar7);

        jToolBar8.setFloatable(false);
        jToolBar8.setRollover(true);

        buttonAddStop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/add.png"))); // NOI18N
        buttonAddStop.setToolTipText(Keys.get("descripcion_accion_agregar"));
        buttonAddStop.setFocusable(false);
        buttonAddStop.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonAddStop.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonAddStop.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonAddStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddStopActionPerformed(evt);
            }
        });
        jToolBar8.add(buttonAddStop);

        buttonCopyStop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/copy.png"))); // NOI18N
        buttonCopyStop.setToolTipText(Keys.get("Copiar"));
        buttonCopyStop.setFocusable(false);
        buttonCopyStop.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonCopyStop.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonCopyStop.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonCopyStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCopyStopActionPerformed(evt);
            }
        });
        jToolBar8.add(buttonCopyStop);

        buttonPasteStop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/paste.png"))); // NOI18N
        buttonPasteStop.setToolTipText(Keys.get("Pegar"));
        buttonPasteStop.setFocusable(false);
        buttonPasteStop.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonPasteStop.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonPasteStop.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonPasteStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonPasteStopActionPerformed(evt);
            }
        });
        jToolBar8.add(buttonPasteStop);

        buttonRemoveStop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/delete.png"))); // NOI18N
        buttonRemoveStop.setToolTipText(Keys.get("descripcion_accion_eliminar"));
        buttonRemoveStop.setFocusable(false);
        buttonRemoveStop.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonRemoveStop.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonRemoveStop.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonRemoveStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRemoveStopActionPerformed(evt);
            }
        });
        jToolBar8.add(buttonRemoveStop);

        stopControlPanel.add(jToolBar8);

        jToolBar9.setFloatable(false);
        jToolBar9.setRollover(true);

        buttonGroupStops.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/join.png"))); // NOI18N
        buttonGroupStops.setToolTipText(Keys.get("descripcion_accion_agrupar"));
        buttonGroupStops.setFocusable(false);
        buttonGroupStops.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonGroupStops.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonGroupStops.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonGroupStops.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonGroupStopsActionPerformed(evt);
            }
        });
        jToolBar9.add(buttonGroupStops);

        buttonBreakDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/split.png"))); // NOI18N
        buttonBreakDown.setToolTipText(Keys.get("descripcion_accion_desglosar"));
        buttonBreakDown.setFocusable(false);
        buttonBreakDown.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonBreakDown.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonBreakDown.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonBreakDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonBreakDownActionPerformed(evt);
            }
        });
        jToolBar9.add(buttonBreakDown);

        buttonAutocomplete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/autoedit.png"))); // NOI18N
        buttonAutocomplete.setToolTipText(Keys.get("descripcion_accion_autocompletar_DDL"));
        buttonAutocomplete.setFocusable(false);
        buttonAutocomplete.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonAutocomplete.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonAutocomplete.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonAutocomplete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAutocompleteActionPerformed(evt);
            }
        });
        jToolBar9.add(buttonAutocomplete);

        buttonInherit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/heredar.png"))); // NOI18N
        buttonInherit.setToolTipText(Keys.get("descripcion_accion_heredar_detencion"));
        buttonInherit.setFocusable(false);
        buttonInherit.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonInherit.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonInherit.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonInherit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonInheritActionPerformed(evt);
            }
        });
        jToolBar9.add(buttonInherit);

        stopControlPanel.add(jToolBar9);

        jToolBar10.setFloatable(false);
        jToolBar10.setRollover(true);

        buttonInclude.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/incluir1.png"))); // NOI18N
        buttonInclude.setToolTipText(Keys.get("descripcion_accion_incluir"));
        buttonInclude.setFocusable(false);
        buttonInclude.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonInclude.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonInclude.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonInclude.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonIncludeActionPerformed(evt);
            }
        });
        jToolBar10.add(buttonInclude);

        buttonExclude.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/excluir.png"))); // NOI18N
        buttonExclude.setToolTipText(Keys.get("descripcion_accion_excluir"));
        buttonExclude.setFocusable(false);
        buttonExclude.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonExclude.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonExclude.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonExclude.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExcludeActionPerformed(evt);
            }
        });
        jToolBar10.add(buttonExclude);

        buttonStopHistory.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/revert32x32.png"))); // NOI18N
        buttonStopHistory.setToolTipText(Utilities.getString("tooltip_rmd_hisotrial"));
        buttonStopHistory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonStopHistoryActionPerformed(evt);
            }
        });
        jToolBar10.add(buttonStopHistory);

        stopControlPanel.add(jToolBar10);

        // A right-aligned FlowLayout pushes the filter checkbox and the status label to the right
        // end of this row. The same pattern is used in jPanel6 and jPanel8.
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // "jCheckBox1" and the angle-bracket label texts are the initial captions. They are what
        // appears if nothing else sets the text.
        checkFilterDeletedStops.setText("jCheckBox1");
        checkFilterDeletedStops.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkFilterDeletedStopsActionPerformed(evt);
            }
        });
        jPanel4.add(checkFilterDeletedStops);

        labelStopStatus.setText("<StopStatus>");
        jPanel4.add(labelStopStatus);

        stopControlPanel.add(jPanel4);

        panelDetenciones.add(stopControlPanel);

        // With both scroll bars always shown, the viewport size does not jump when rows or columns
        // are added and a bar would otherwise appear. The other three table scroll panes use the
        // same policy.
        scrollPaneTable.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPaneTable.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPaneTable.setAutoscrolls(true);
        // Matching minimum and preferred sizes of 210x210 give the stop table a floor, so
        // BoxLayout does not squeeze it below that when the window shrinks.
        scrollPaneTable.setMinimumSize(new java.awt.Dimension(210, 210));
        scrollPaneTable.setPreferredSize(new java.awt.Dimension(210, 210));
        panelDetenciones.add(scrollPaneTable);

        // Tabs take indices in the order they are added: 0 Detenciones, 1
        // Perdidas_por_Rendimiento, 2 Novedades, 3 Mantenimiento. Code that selects tabs by index
        // depends on this order.
        panelTable.addTab(Utilities.getString("Detenciones"), panelDetenciones); // NOI18N

        panelRendimiento.setMinimumSize(new java.awt.Dimension(321, 30));
        panelRendimiento.setLayout(new javax.swing.BoxLayout(panelRendimiento, javax.swing.BoxLayout.PAGE_AXIS));

        performanceControlPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        // As with the stop strip, a maximum height of 50 and a preferred height of 45 keep the
        // performance controls at a fixed height above the table.
        performanceControlPanel.setMaximumSize(new java.awt.Dimension(32970, 50));
        performanceControlPanel.setMinimumSize(new java.awt.Dimension(321, 45));
        performanceControlPanel.setPreferredSize(new java.awt.Dimension(338, 45));
        performanceControlPanel.setLayout(new javax.swing.BoxLayout(performanceControlPanel, javax.swing.BoxLayout.LINE_AXIS));

        jToolBar15.setFloatable(false);
        jToolBar15.setRollover(true);

        checkboxSelectAllPerformance.setFocusable(false);
        checkboxSelectAllPerformance.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        checkboxSelectAllPerformance.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        checkboxSelectAllPerformance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkboxSelectAllPerformanceActionPerformed(evt);
            }
        });
        jToolBar15.add(checkboxSelectAllPerformance);

        performanceControlPanel.add(jToolBar15);

        // jToolBar12 and jToolBar13 do not call setFloatable(false), so they keep the default and
        // can be dragged out, unlike the neighbouring groups.
        jToolBar12.setBorder(null);
        jToolBar12.setRollover(true);

        buttonValidatePerformance.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/checkicon.png"))); // NOI18N
        buttonValidatePerformance.setToolTipText(Utilities.getString("Validar_perdidas_de_rendimiento_del_equipo"));
        buttonValidatePerformance.setFocusable(false);
        buttonValidatePerformance.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonValidatePerformance.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonValidatePerformance.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonValidatePerformance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonValidatePerformanceActionPerformed(evt);
            }
        });
        jToolBar12.add(buttonValidatePerformance);

        performanceControlPanel.add(jToolBar12);

        jToolBar18.setFloatable(false);
        jToolBar18.setRollover(true);

        buttonAddPerformance.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/add.png"))); // NOI18N
        buttonAddPerformance.setToolTipText(Keys.get("descripcion_accion_agregar"));
        buttonAddPerformance.setFocusable(false);
        buttonAddPerformance.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonAddPerformance.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonAddPerformance.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonAddPerformance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddPerformanceActionPerformed(evt);
            }
        });
        jToolBar18.add(buttonAddPerformance);

        buttonCopyPerformance.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/copy.png"))); // NOI18N
        buttonCopyPerformance.setToolTipText(Keys.get("Copiar"));
        buttonCopyPerformance.setFocusable(false);
        buttonCopyPerformance.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonCopyPerformance.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonCopyPerformance.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonCopyPerformance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCopyPerformanceActionPerformed(evt);
            }
        });
        jToolBar18.add(buttonCopyPerformance);

        buttonPastePerformance.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/paste.png"))); // NOI18N
        buttonPastePerformance.setToolTipText(Keys.get("Pegar"));
        buttonPastePerformance.setFocusable(false);
        buttonPastePerformance.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonPastePerformance.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonPastePerformance.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonPastePerformance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonPastePerformanceActionPerformed(evt);
            }
        });
        jToolBar18.add(buttonPastePerformance);

        buttonRemovePerformance.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/delete.png"))); // NOI18N
        buttonRemovePerformance.setToolTipText(Keys.get("descripcion_accion_eliminar"));
        buttonRemovePerformance.setFocusable(false);
        buttonRemovePerformance.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonRemovePerformance.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonRemovePerformance.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonRemovePerformance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRemovePerformanceActionPerformed(evt);
            }
        });
        jToolBar18.add(buttonRemovePerformance);

        buttonPerformanceHistory.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/revert32x32.png"))); // NOI18N
        buttonPerformanceHistory.setFocusable(false);
        buttonPerformanceHistory.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonPerformanceHistory.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonPerformanceHistory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonPerformanceHistoryActionPerformed(evt);
            }
        });
        jToolBar18.add(buttonPerformanceHistory);

        performanceControlPanel.add(jToolBar18);

        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        labelProdStatus.setText("<PerformanceStatus>");
        jPanel6.add(labelProdStatus);

        performanceControlPanel.add(jPanel6);

        panelRendimiento.add(performanceControlPanel);

        scrollPanelTableProd.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPanelTableProd.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        panelRendimiento.add(scrollPanelTableProd);

        panelTable.addTab(Utilities.getString("Perdidas_por_Rendimiento"), panelRendimiento); // NOI18N

        panelNovelty.setMinimumSize(new java.awt.Dimension(303, 30));
        panelNovelty.setLayout(new javax.swing.BoxLayout(panelNovelty, javax.swing.BoxLayout.PAGE_AXIS));

        noveltyControlPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        // The novelty strip uses the same height limits as the performance strip, so both tabs
        // line up.
        noveltyControlPanel.setMaximumSize(new java.awt.Dimension(32970, 50));
        noveltyControlPanel.setMinimumSize(new java.awt.Dimension(303, 45));
        noveltyControlPanel.setPreferredSize(new java.awt.Dimension(320, 45));
        noveltyControlPanel.setLayout(new javax.swing.BoxLayout(noveltyControlPanel, javax.swing.BoxLayout.LINE_AXIS));

        jToolBar16.setFloatable(false);
        jToolBar16.setRollover(true);

        checkboxSelectAllNovelty.setFocusable(false);
        checkboxSelectAllNovelty.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        checkboxSelectAllNovelty.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        checkboxSelectAllNovelty.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkboxSelectAllNoveltyActionPerformed(evt);
            }
        });
        jToolBar16.add(checkboxSelectAllNovelty);

        noveltyControlPanel.add(jToolBar16);

        jToolBar13.setBorder(null);
        jToolBar13.setRollover(true);

        buttonValidateNovelty.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/checkicon.png"))); // NOI18N
        // The novelty validate button reuses the tooltip key of the performance validate button,
        // so both show the same text.
        buttonValidateNovelty.setToolTipText(Utilities.getString("Validar_perdidas_de_rendimiento_del_equipo"));
        buttonValidateNovelty.setFocusable(false);
        buttonValidateNovelty.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonValidateNovelty.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonValidateNovelty.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonValidateNovelty.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonValidateNoveltyActionPerformed(evt);
            }
        });
        jToolBar13.add(buttonValidateNovelty);

        noveltyControlPanel.add(jToolBar13);

        jToolBar19.setFloatable(false);
        jToolBar19.setRollover(true);

        buttonAddNovelty.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/add.png"))); // NOI18N
        buttonAddNovelty.setToolTipText(Keys.get("descripcion_accion_agregar"));
        buttonAddNovelty.setFocusable(false);
        buttonAddNovelty.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonAddNovelty.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonAddNovelty.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonAddNovelty.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddNoveltyActionPerformed(evt);
            }
        });
        jToolBar19.add(buttonAddNovelty);

        buttonCopyNovelty.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/copy.png"))); // NOI18N
        buttonCopyNovelty.setToolTipText(Keys.get("Copiar"));
        buttonCopyNovelty.setFocusable(false);
        buttonCopyNovelty.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonCopyNovelty.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonCopyNovelty.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonCopyNovelty.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCopyNoveltyActionPerformed(evt);
            }
        });
        jToolBar19.add(buttonCopyNovelty);

        buttonPasteNovelty.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/paste.png"))); // NOI18N
        buttonPasteNovelty.setToolTipText(Keys.get("Pegar"));
        buttonPasteNovelty.setFocusable(false);
        buttonPasteNovelty.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonPasteNovelty.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonPasteNovelty.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonPasteNovelty.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonPasteNoveltyActionPerformed(evt);
            }
        });
        jToolBar19.add(buttonPasteNovelty);

        buttonRemoveNovelty.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/delete.png"))); // NOI18N
        buttonRemoveNovelty.setToolTipText(Keys.get("descripcion_accion_eliminar"));
        buttonRemoveNovelty.setFocusable(false);
        buttonRemoveNovelty.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonRemoveNovelty.setPreferredSize(new java.awt.Dimension(30, 30));
        buttonRemoveNovelty.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonRemoveNovelty.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRemoveNoveltyActionPerformed(evt);
            }
        });
        jToolBar19.add(buttonRemoveNovelty);

        buttonNoveltyHistory.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cl/cgs/rmesdata/gui/icons/revert32x32.png"))); // NOI18N
        buttonNoveltyHistory.setFocusable(false);
        buttonNoveltyHistory.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonNoveltyHistory.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        buttonNoveltyHistory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonNoveltyHistoryActionPerformed(evt);
            }
        });
        jToolBar19.add(buttonNoveltyHistory);

        noveltyControlPanel.add(jToolBar19);

        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        labelNoveltyStatus.setText("<NovedadStatus>");
        jPanel8.add(labelNoveltyStatus);

        noveltyControlPanel.add(jPanel8);

        panelNovelty.add(noveltyControlPanel);

        scrollPanelTableNovelty.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPanelTableNovelty.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        panelNovelty.add(scrollPanelTableNovelty);

        panelTable.addTab(Utilities.getString("Novedades"), panelNovelty); // NOI18N

        panelMantenimiento.setMinimumSize(new java.awt.Dimension(26, 30));
        // LINE_AXIS places the label to the left of the maintenance table rather than above it.
        // The label text is a single space, so it still takes a line of height with the bold
        // Tahoma font set above.
        panelMantenimiento.setLayout(new javax.swing.BoxLayout(panelMantenimiento, javax.swing.BoxLayout.LINE_AXIS));

        labelTableMant.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        labelTableMant.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelTableMant.setText(" ");
        labelTableMant.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        panelMantenimiento.add(labelTableMant);

        scrollPanelTableMant.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPanelTableMant.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        panelMantenimiento.add(scrollPanelTableMant);

        panelTable.addTab(Utilities.getString("Mantenimiento"), panelMantenimiento); // NOI18N

        // The split pane's right side gets the whole tab set, so the tree and the tabs share the
        // width through the divider.
        panelSuperior.setRightComponent(panelTable);

        jPanel3.add(panelSuperior);

        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.LINE_AXIS));

        // The toggle sits on its own row below the split pane. No listener is attached here.
        btnTreeToggle.setText("<>"); // NOI18N
        jPanel7.add(btnTreeToggle);

        jPanel3.add(jPanel7);

        add(jPanel3);

        panelInferior.setPreferredSize(new java.awt.Dimension(577, 25));
        // GridLayout(1, 3) splits the status bar into three equal-width cells: equipment, import
        // and user, in that order. The preferred height of 25 sets the bar's height.
        panelInferior.setLayout(new java.awt.GridLayout(1, 3));

        statusBarEquipment.setBackground(new java.awt.Color(204, 204, 204));
        statusBarEquipment.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Equipment text is left-aligned and user text is right-aligned. The import cell sets no
        // layout and keeps the JPanel default, a centered FlowLayout.
        statusBarEquipment.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelEquipment.setText("<EquipmentStatusBar>");
        statusBarEquipment.add(labelEquipment);

        panelInferior.add(statusBarEquipment);

        statusBarImport.setBackground(new java.awt.Color(204, 204, 204));
        statusBarImport.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        labelImport.setText("<ImportSatusBar>");
        statusBarImport.add(labelImport);

        panelInferior.add(statusBarImport);

        statusBarUser.setBackground(new java.awt.Color(204, 204, 204));
        statusBarUser.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        statusBarUser.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        labelUser.setText("<UserStatusBar>");
        statusBarUser.add(labelUser);

        panelInferior.add(statusBarUser);

        add(panelInferior);
    }// </editor-fold>//GEN-END:initComponents

    // <editor-fold defaultstate="collapsed" desc="Variables declaration">//GEN-BEGIN:variables
    private javax.swing.JToggleButton btnTreeToggle;
    private javax.swing.JButton buttonAddNovelty;
    private javax.swing.JButton buttonAddPerformance;
    private javax.swing.JButton buttonAddStop;
    private javax.swing.JButton buttonAutocomplete;
    private javax.swing.JButton buttonBreakDown;
    private javax.swing.JButton buttonCleanData;
    private javax.swing.JButton buttonComplement;
    private javax.swing.JButton buttonCopyNovelty;
    private javax.swing.JButton buttonCopyPerformance;
    private javax.swing.JButton buttonCopyStop;
    private javax.swing.JButton buttonEditStop;
    private javax.swing.JButton buttonExclude;
    private javax.swing.JButton buttonExcludeStops;
    private javax.swing.JButton buttonExportCSV;
    private javax.swing.JButton buttonExportPDF;
    private javax.swing.JButton buttonExportRMES;
    private javax.swing.JButton buttonGroupStops;
    private javax.swing.JButton buttonICT;
    private javax.swing.JButton buttonImportData;
    private javax.swing.JButton buttonImportFromDB;
    private javax.swing.JButton buttonInclude;
    private javax.swing.JButton buttonIncludeStops;
    private javax.swing.JButton buttonInherit;
    private javax.swing.JButton buttonNoveltyHistory;
    private javax.swing.JButton buttonPasteNovelty;
    private javax.swing.JButton buttonPastePerformance;
    private javax.swing.JButton buttonPasteStop;
    private javax.swing.JButton buttonPerformanceHistory;
    private javax.swing.JButton buttonReadAdvertisements;
    private javax.swing.JButton buttonRemoveNovelty;
    private javax.swing.JButton buttonRemovePerformance;
    private javax.swing.JButton buttonRemoveStop;
    private javax.swing.JButton buttonSaveConfiguration;
    private javax.swing.JButton buttonSaveData;
    private javax.swing.JButton buttonSendAdvertisements;
    private javax.swing.JButton buttonSourcesConfiguration;
    private javax.swing.JButton buttonStopHistory;
    private javax.swing.JButton buttonSyncronize;
    private javax.swing.JButton buttonValidate;
    private javax.swing.JButton buttonValidateNovelty;
    private javax.swing.JButton buttonValidatePerformance;
    private javax.swing.JButton buttonValidateStops;
    private javax.swing.JCheckBox checkFilterDeletedStops;
    private javax.swing.JCheckBox checkboxSelectAll;
    private javax.swing.JCheckBox checkboxSelectAllNovelty;
    private javax.swing.JCheckBox checkboxSelectAllPerformance;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar10;
    private javax.swing.JToolBar jToolBar11;
    private javax.swing.JToolBar jToolBar12;
    private javax.swing.JToolBar jToolBar13;
    private javax.swing.JToolBar jToolBar14;
    private javax.swing.JToolBar jToolBar15;
    private javax.swing.JToolBar jToolBar16;
    private javax.swing.JToolBar jToolBar18;
    private javax.swing.JToolBar jToolBar19;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JToolBar jToolBar5;
    private javax.swing.JToolBar jToolBar6;
    private javax.swing.JToolBar jToolBar7;
    private javax.swing.JToolBar jToolBar8;
    private javax.swing.JToolBar jToolBar9;
    private javax.swing.JLabel labelEquipment;
    private javax.swing.JLabel labelImport;
    private javax.swing.JLabel labelNoveltyStatus;
    private javax.swing.JLabel labelProdStatus;
    private javax.swing.JLabel labelStopStatus;
    private javax.swing.JLabel labelTableMant;
    private javax.swing.JLabel labelUser;
    private javax.swing.JPanel noveltyControlPanel;
    private javax.swing.JPanel panelBarraHerramientas;
    private javax.swing.JPanel panelDetenciones;
    private javax.swing.JPanel panelInferior;
    private javax.swing.JPanel panelMantenimiento;
    private javax.swing.JPanel panelNovelty;
    private javax.swing.JPanel panelRendimiento;
    private javax.swing.JSplitPane panelSuperior;
    private javax.swing.JTabbedPane panelTable;
    private javax.swing.JPanel panelTree;
    private javax.swing.JPanel performanceControlPanel;
    private javax.swing.JScrollPane scrollPaneTable;
    private javax.swing.JScrollPane scrollPanelTableMant;
    private javax.swing.JScrollPane scrollPanelTableNovelty;
    private javax.swing.JScrollPane scrollPanelTableProd;
    private javax.swing.JPanel statusBarEquipment;
    private javax.swing.JPanel statusBarImport;
    private javax.swing.JPanel statusBarUser;
    private javax.swing.JPanel stopControlPanel;
    // End of variables declaration//GEN-END:variables

}
