/*
 * Modal dialog that shows a company structure fetched from a provider URL as a tree, then
 * downloads one selected plant as an .rmes file and imports it into local storage. The constructor
 * builds the generated layout, then initTree fetches the node list through PlantExporterUtilities
 * under the plugin context class loader. initTree links the nodes with createTree, orders them
 * with sortTree and installs a single-selection JTree. The tree listener keeps selectedNode
 * current and enables the download button only for plant nodes; buttonDownloadActionPerformed
 * reads that field. The download handler fetches the file into a server folder under the working
 * directory, passes it to importFileFromServer and then deletes it. The import settles name
 * clashes by asking to duplicate, replace or cancel, runs in a StorageSwingWorker, and on success
 * disposes the dialog and fires a property change carrying the imported project.
 */
package cl.cgs.rmes.storage;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.rmes.plugins.PluginContextCLRunnable;
import cl.cgs.rmes.plugins.PluginContextCLRunner;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.server.PlantExporterUtilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.font.BebasNeue;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class StorageSuiteDownloadDialog extends javax.swing.JDialog {

    private static final transient PluginLogger LOG = PluginServices.getLogger(StorageSuiteDownloadDialog.class);
    private javax.swing.JLabel areaInfo;
    private javax.swing.JButton buttonDownload;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel panelHeader;
    private javax.swing.JPanel panelServer;
    private javax.swing.JPanel panelTree;
    private javax.swing.JScrollPane scrollTree;
    private javax.swing.JTree tree;
    /**
     * Written by the tree selection listener and read by the download handler; null after a path
     * is removed from the selection.
     */
    private EngineNode selectedNode = null;
    private final StorageManager storageManager;
    private final String providerURL;
    /**
     * 20 pixels on every side, applied as an empty border around the tree panel.
     */
    private final Insets buttonMargin = new Insets(20, 20, 20, 20);

    public StorageSuiteDownloadDialog(Window window, StorageManager storageManager, final String providerURL) {
        super(window, Dialog.ModalityType.APPLICATION_MODAL);
        this.storageManager = storageManager;
        this.providerURL = providerURL;
        initComponents();
        // Overrides the font initComponents set by family name with the one BebasNeue supplies, so
        // it must follow initComponents.
        jLabel1.setFont(BebasNeue.getFont());
        // Always called with true here, so the fetch branch in initTree always runs.
        initTree(true);

        ButtonSuite estilo = new ButtonSuite();
        estilo.paintDownloadButton(buttonDownload);
        this.panelTree.setBorder(new EmptyBorder(buttonMargin));
        this.panelTree.updateUI();
    }

    private void initTree(final boolean isConnectionOk) {
        try {
            // The fetch runs through PluginContextCLRunner with this class's loader. A
            // PluginException from the runner is caught with no action, so the dialog still opens
            // showing the tree built in initComponents.
            PluginContextCLRunner.runWithContextCL(new PluginContextCLRunnable() {
                @Override
                public void run() {
                    if (isConnectionOk) {
                        try {
                            // A new PlantExporterUtilities is built for this fetch from the same
                            // class loader and provider URL that the download handler uses later.
                            PlantExporterUtilities pu = new PlantExporterUtilities(getClass().getClassLoader(), providerURL);
                            List<EngineNode> estructuraEmpresarial = pu.getCompanyStructure();
                            EngineNode rootNode = createTree(estructuraEmpresarial);

                            // With an empty list the tree created in initComponents, whose model
                            // is null, stays in place, and the listener below attaches to it.
                            if (!estructuraEmpresarial.isEmpty()) {
                                DefaultTreeModel defaultTreeModel = new DefaultTreeModel(rootNode);
                                // The field is replaced here, so the listener added afterwards
                                // goes to the tree actually shown in the scroll pane.
                                tree = new JTree(defaultTreeModel);
                                tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
                                scrollTree.setViewportView(tree);

                            }

                            // Decides from the first changed path in each event. An added plant
                            // enables download and fills areaInfo; an added non-plant disables
                            // download but still becomes selectedNode; a removed path clears
                            // selectedNode.
                            tree.addTreeSelectionListener(new TreeSelectionListener() {
                                @Override
                                public void valueChanged(TreeSelectionEvent evt) {
                                    TreePath[] paths = evt.getPaths();

                                    // Only the first changed path is considered.
                                    int i = 0;
                                    if (i < paths.length) {
                                        if (evt.isAddedPath(i)) {
                                            selectedNode = (EngineNode) paths[i].getLastPathComponent();
                                            if (selectedNode.isPlant()) {
                                                buttonDownload.setEnabled(true);
                                                // areaInfo keeps this text after later non-plant
                                                // selections, because only a plant selection
                                                // rewrites it.
                                                areaInfo.setText(selectedNode.getNodeName() + " Creada: " + selectedNode.getCreated() + " Modificada: " + selectedNode.getModified());
                                            } else {
                                                buttonDownload.setEnabled(false);
                                            }
                                        } else {
                                            selectedNode = null;
                                            buttonDownload.setEnabled(false);
                                        }
                                    }
                                }
                            });
                        } catch (EngineRuntimeException e) {
                            // An EngineRuntimeException from the fetch is only printed to standard
                            // output, and the tree is not replaced.
                            System.out.println("ERROR");
                        }
                    }

                }

                @Override
                public PluginException getErrorOnJoin() {
                    // Reports no error to the runner after the run finishes.
                    return null;
                }
            }, getClass().getClassLoader());
        } catch (PluginException ex) {
        }

    }

    /**
     * Compares every node n with every node in the list, so n nodes give n*n passes. Each node
     * whose idParent equals n's id is linked under n, and the first root node met becomes the
     * result. Example: root R (id 1), area A (parent 1) and plant P (parent 2 = A's id) give R
     * with child A with child P. Root nodes also pass the test for every n. They can take part in
     * profile copying but are never linked as children.
     */
    private EngineNode createTree(List<EngineNode> listaNodos) {

        // Stays null when no node reports isRoot, and then null is returned.
        EngineNode padre = null;
        for (EngineNode n : listaNodos) {
            if (padre == null) {
                if (n.isRoot()) {
                    padre = n;
                }
            }
            for (EngineNode hijo : listaNodos) {
                // Prints one line to standard output for every pair compared.
                System.out.println("hijo" + hijo.isRoot() + " ss: " + hijo.getNodeName());
                if (hijo.getIdParent() == n.getIdNode()
                        || hijo.isRoot()) {
                    // En caso de que el padre tenga un perfil asociado
                    // pero el hijo no, se le asocia el perfil del padre.
                    if (hijo.getUserProfile().getIdProfile() == null && n.getUserProfile().getIdProfile() != null) {
                        hijo.setUserProfile(n.getUserProfile());
                    }
                    // Si el hijo tiene un perfil asociado se aplica este a las plantas 
                    // pero solo si estas no tienen un perfil previamente asociado.
                    if (hijo.getUserProfile().getIdProfile() != null) {
                        // Only children already linked to hijo are reached here. Those are the
                        // children matched when hijo itself was the outer node, so this depends on
                        // where hijo sits in the list.
                        for (EngineNode nieto : hijo.getChildren()) {
                            if (nieto.isPlant() && nieto.getUserProfile().getIdProfile() == null) {
                                nieto.setUserProfile(hijo.getUserProfile());
                            }
                        }
                    }

                    // Roots never get a parent, so the returned root is the top of the hierarchy.
                    if (!hijo.isRoot()) {
                        hijo.setParentNode(n);
                        n.addChild(hijo);
                    }
                }
            }
        }
        // sortTree dereferences padre, so it is only called when a root node was found.
        if (padre != null) {
            sortTree(padre);
        }
        return padre;
    }

    /**
     * Recurses into every child before ordering the node's own children. Each node's children are
     * split into those with children of their own, then leaves, keeping the relative order within
     * each group. Example: children [L1, B, L2, C], where B and C have children, become [B, C, L1,
     * L2].
     */
    private void sortTree(EngineNode padre) {
        if (!padre.isLeaf()) {
            for (EngineNode child : padre.getChildren()) {
                sortTree(child);
            }
            // Both groups are collected before the list is cleared, since clearing first would
            // lose the children.
            List<EngineNode> listParents = new ArrayList<EngineNode>();
            List<EngineNode> listLeafs = new ArrayList<EngineNode>();
            for (EngineNode child : padre.getChildren()) {

                if (child.isLeaf()==true) {
                    listLeafs.add(child);
                } else {
                    listParents.add(child);
                }
            }
            List<EngineNode> children = padre.getChildren();
            children.clear();
            for (EngineNode nodeWithChildren : listParents) {
                children.add(nodeWithChildren);
            }
            for (EngineNode leaf : listLeafs) {
                children.add(leaf);
            }
        }
    }

    /**
     * Panel painting a horizontal gray gradient over its whole area.
     */
    public class MyNewPanel extends JPanel {

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

            int w = getWidth();
            int h = getHeight();
            Color color1 = new Color(77, 77, 77);
            Color color2 = new Color(108, 108, 108);

            // The two points lie on the same row, lighter gray at the right edge and darker at the
            // left, so the shade changes only across the width.
            GradientPaint gp = new GradientPaint(w, 0, color2, 0, 0, color1);
            g2d.setPaint(gp);
            g2d.fillRect(0, 0, w, h);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelServer = new javax.swing.JPanel();
        panelHeader = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        panelTree = new javax.swing.JPanel();
        scrollTree = new javax.swing.JScrollPane();
        tree = new javax.swing.JTree();
        jPanel5 = new javax.swing.JPanel();
        buttonDownload = new javax.swing.JButton();
        areaInfo = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();

        // Closing the window disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.LINE_AXIS));

        panelServer.setLayout(new javax.swing.BoxLayout(panelServer, javax.swing.BoxLayout.Y_AXIS));

        panelHeader.setBackground(new java.awt.Color(51, 51, 51));
        panelHeader.setMaximumSize(new java.awt.Dimension(32767, 35));
        panelHeader.setMinimumSize(new java.awt.Dimension(0, 35));
        panelHeader.setName(""); // NOI18N
        panelHeader.setPreferredSize(new java.awt.Dimension(516, 35));

        jLabel1.setFont(new java.awt.Font("Bebas Neue", java.awt.Font.PLAIN, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Áreas Disponibles");

        javax.swing.GroupLayout panelHeaderLayout = new javax.swing.GroupLayout(panelHeader);
        panelHeader.setLayout(panelHeaderLayout);
        panelHeaderLayout.setHorizontalGroup(
            panelHeaderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelHeaderLayout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addComponent(jLabel1)
                .addContainerGap(272, Short.MAX_VALUE))
        );
        panelHeaderLayout.setVerticalGroup(
            panelHeaderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelHeaderLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        panelServer.add(panelHeader);

        panelTree.setLayout(new javax.swing.BoxLayout(panelTree, javax.swing.BoxLayout.LINE_AXIS));

        // The initial tree has no model and stays empty until initTree swaps in a tree built from
        // the fetched nodes.
        tree.setModel(null);
        tree.setPreferredSize(new java.awt.Dimension(100, 68));
        scrollTree.setViewportView(tree);

        panelTree.add(scrollTree);

        panelServer.add(panelTree);

        // Bottom panel fixed at 80 pixels high, holding the info label and the download button.
        jPanel5.setMaximumSize(new java.awt.Dimension(32767, 80));
        jPanel5.setMinimumSize(new java.awt.Dimension(0, 80));
        jPanel5.setPreferredSize(new java.awt.Dimension(436, 80));

        buttonDownload.setFont(new java.awt.Font("Bebas Neue", java.awt.Font.BOLD, 12)); // NOI18N
        buttonDownload.setText("Descargar");
        buttonDownload.setMaximumSize(new java.awt.Dimension(90, 33));
        buttonDownload.setMinimumSize(new java.awt.Dimension(90, 33));
        buttonDownload.setPreferredSize(new java.awt.Dimension(90, 33));
        buttonDownload.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDownloadActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(areaInfo)
                .addContainerGap(390, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .addComponent(buttonDownload, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(21, 21, 21))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(areaInfo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addComponent(buttonDownload, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(20, 20, 20))
        );

        panelServer.add(jPanel5);

        // Fixed 35-pixel-high strip added last in the vertical stack.
        jPanel4.setForeground(new java.awt.Color(51, 51, 51));
        jPanel4.setMaximumSize(new java.awt.Dimension(32767, 35));
        jPanel4.setMinimumSize(new java.awt.Dimension(0, 35));
        jPanel4.setPreferredSize(new java.awt.Dimension(516, 35));
        jPanel4.setRequestFocusEnabled(false);

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 35, Short.MAX_VALUE)
        );

        panelServer.add(jPanel4);

        getContentPane().add(panelServer);

        // Sizes the dialog to the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Builds a new PlantExporterUtilities and checks the connection before each download.
     */
    private void buttonDownloadActionPerformed(java.awt.event.ActionEvent evt) {

        final PlantExporterUtilities pu = new PlantExporterUtilities(this.getClass().getClassLoader(), providerURL);

        // Without a connection only a warning is shown and nothing is downloaded.
        if (pu.testConnection()) {
           this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // selectedNode is the node last chosen in the tree, and the listener enables this
            // button only for plants.
            LOG.debug("Se tratara de bajar la planta: " + selectedNode.getNodeName() + " con la siguiente id: " + selectedNode.getIdNode());
            String dir = System.getProperty("user.dir");
            // The downloaded file is expected under a server subfolder named after the node, e.g.
            // user.dir /home/u with node "Planta1" gives /home/u/server/Planta1.rmes.
            pu.downloadRmesFile(dir, selectedNode.getIdNode());
            File file = new File(dir + "/server/" + selectedNode.getNodeName()+".rmes");
            // The wait cursor is cleared before the import, which opens its own dialogs and task.
            this.setCursor(Cursor.getDefaultCursor());
            importFileFromServer(file);
            
            // The downloaded file is deleted once importFileFromServer returns, whether the import
            // was completed, cancelled or failed. A failed delete is only logged.
            if(file.delete())
            {
            	LOG.info(file.getName() + " is deleted!");
            }
            else{
            	LOG.info("Delete operation is failed.");
            }
       }
        else{
           Utilities.showWarn(this,"No hay conexión con el servidor");
        }

    }

    /**
     * Uses the pieces Utilities.getFieldValues returns for the dot pattern. With a single piece
     * that piece is returned. Otherwise all pieces but the last are joined with no separator, so
     * pieces [plant, v2, rmes] give "plantv2" and [Planta1, rmes] give "Planta1".
     */
    public String getEffectiveFilename(File file) {
		StringBuilder sb = new StringBuilder();
		String[] values = Utilities.getFieldValues(file.getName(), "\\.");
		if (values.length == 1) {
			sb.append(values[0]);
		} else {
			for (int i = 0; i < values.length - 1; i++) {
				sb.append(values[i]);
			}
		}
		return sb.toString();
    }

    /**
     * Imports the file as a project named after it, first checking whether storage already has a
     * project with that name.
     */
    public void importFileFromServer(File file) {

        final Configuration settings = Configuration.getInstance();
        // The file's folder is saved as the last folder and persisted before anything is imported.
        settings.setLastFolder(file.getParent());
        settings.storeProperties();
        // Reloading makes the clash check below see the current projects.
        storageManager.reload();
        String projectName = this.getEffectiveFilename(file);
        RmesProject project = storageManager.getProject(projectName);
        boolean canImport = true;

        if (project != null) {
            final StringBuilder sb = new StringBuilder();
            sb.append(Keys.get("Ya_existe_un_proyecto_con_el_mismo_nombre"));
            sb.append("\n");
            sb.append(Keys.get("Que_desea_hacer?"));

            String[] options = {
                Keys.get("Duplicar"),
                Keys.get("Reemplazar"),
                Keys.get("Cancelar")
            };
            // The return value is the index of the chosen button, or -1 if the dialog is closed. A
            // closed dialog falls into the final branch and cancels.
            int option = JOptionPane.showOptionDialog(this, sb.toString(), Keys.get("Importar"),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            if (option == 0) {
                // Duplicar
                projectName = storageManager.createDefaultProjectName(projectName);
                project = null;
                canImport = true;
            } else if (option == 1) {
                // Reemplazar
                if (project.getWorkspace() == null) {
                    canImport = true;
                } else {
                    // project is activated.
                    Utilities.showWarn(this, Keys.get2("Debe cerrar el proyecto antes de reemplazarlo"));
                    canImport = false;
                }
            } else {
                canImport = false;
            }
        }
        if (canImport) {
            StorageSwingWorker worker = new StorageSwingWorker() {
                @Override
                void process() throws StorageManagerException {
                    // The inputs are unpacked as [project to replace or null, target name, file],
                    // the order set when the worker is created.
                    Object[] inputs = (Object[]) getInput();
                    RmesProject projectToImport = (RmesProject) inputs[0];
                    String nameToImport = (String) inputs[1];
                    File fileToImport = (File) inputs[2];

                    // On replace, the file is imported under a free name first, so a failed import
                    // leaves the old project as it was; then the old one is deleted and the new one
                    // takes its name.
                    RmesProject importedProject = storageManager.importProject(projectToImport != null
                            ? storageManager.createDefaultProjectName(nameToImport) : nameToImport, fileToImport);
                    if (projectToImport != null) {
                        storageManager.deleteProject(projectToImport);
                        storageManager.rename(importedProject, nameToImport);
                    }
                    setOutput(importedProject);
                }
            };
            // The array order must match the unpacking in process().
            worker.setInput(new Object[]{project, projectName, file});
            Utilities.runIndeterminateTask(this, worker, Keys.get("Importando") + ": " + projectName);
            // The exception and output are read from the worker right after runIndeterminateTask
            // returns.
            StorageManagerException ex = worker.getException();
            if (ex == null) {
                RmesProject importedProject = (RmesProject) worker.getOutput();
                dispose();
                // The property name is empty and the new value is the imported project; the dialog
                // has already been disposed.
                firePropertyChange("", null, importedProject);
            } else {
                LOG.error(ex);
                Utilities.showWarn(this, ex.getMessage());
            }
        }
    }

    /**
     * Centers the dialog on the screen, since the location is relative to null, then shows it with
     * the application-modal setting from the constructor.
     */
    void showMe() {
        setLocationRelativeTo(null);
        setVisible(true);

    }
}
