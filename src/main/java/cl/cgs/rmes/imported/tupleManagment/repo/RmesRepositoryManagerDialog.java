/*
 * Swing dialog that lists the repositories held by the workspace chain in a table and builds a new
 * repository from a CSV file. OpenAction picks the file and proposes a name. AddAction checks the
 * inputs, then runs a first SwingWorker in which RmesCsvTupleReaderImpl filters each CSV line and
 * groups the accepted tuples by nick. After the user confirms, a second worker passes that map to
 * RmesRepositoryMaker, adds the result to the chain's repository manager and refreshes the table.
 * The fields csvfile, reader and aliasToSsList carry state between the actions and the workers,
 * and the constructor must create the components before any other init method runs.
 */
package cl.cgs.rmes.imported.tupleManagment.repo;

import cl.cgs.rmes.common.ChainHelper;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.exceptions.SimocaNoCatalogException;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CatalogRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.exported.exportFileChooser.CsvFileFilter;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.CsvType;
import cl.cgs.rmes.imported.tupleIO.RmesCsvTupleReader;
import cl.cgs.rmes.imported.tupleIO.TupleGetterException;
import cl.cgs.rmes.imported.tupleIO.TupleReaderException;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconLoader;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.converter.IntegerConverter;
import cl.cgs.rmes.utilities.converter.StringConverter;
import cl.cgs.rmes.utilities.exception.ColumnNotSupportedException;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * Dialogo generico que maneja la configuracion de repositorios.
 *
 * Se tiene principalmente:
 * I.   una lista con los repositorios de la cadena (en Workspace) con opciones
 * para eliminar, exportar y setear como repositorio de la planta.
 * II.  otra secion que permite crear un repositorio desde un CSV, pudiendo tambien
 * unir otro a uno existente.
 *
 * Ademas, muestra una barra de progreso para las operaciones que lo requieran y
 * un campo de mensajes.
 *
 * @see Workspace
 * @see Repository
 */
public class RmesRepositoryManagerDialog extends JDialog {

    /**
     * Source of the chain, the repository manager and the failure-mode manager; the table model
     * reads it again on every call instead of keeping a copy.
     */
    private Workspace ws;
    private RepositoriesTableModel tableModel;
    /**
     * Nicks accepted by the CSV reader are the keys of this map, and the same map is handed to
     * RmesRepositoryMaker, so reading and building agree on which subsystems exist.
     */
    private Map<String, List<Subsystem>> aliasToSsList;
    /**
     * Assigned by the first worker on its background thread and read by the second worker; each
     * Add run replaces it, so it always holds the most recently analyzed file.
     */
    private RmesCsvTupleReaderImpl reader;
    /**
     * Stays null until the file chooser is approved, and AddAction refuses to run while it is
     * null; nothing here resets it, so a later Add reuses the last chosen file.
     */
    private File csvfile;
    private JButton buttonAdd;
    private JButton buttonExport;
    private JButton buttonImportToPlant;
    private JButton buttonOpen;
    private JButton buttonRemove;
    private JCheckBox checkJoin;
    private JLabel labelAddRepoMsg;
    private JLabel labelFailureModeIcon;
    private JLabel labelFile;
    private JLabel labelName;
    private JPanel panelAddRepoInput;
    private JPanel panelAddRepoOptionsArea;
    private JPanel panelButtonsArea;
    private JPanel panelCenter;
    private JPanel panelFailureModeArea;
    private JPanel panelRepoAddArea;
    private JPanel panelRepoListArea;
    private JPanel panelSouth;
    private JPanel panelTable;
    private JPanel panelTableButtons;
    private JProgressBar progressAddRepo;
    private JScrollPane scrollTable;
    private JTable table;
    private JTextField textFilename;
    private JTextField textName;

    /**
     * Constructor
     *
     * @param window Container
     * @param ws Workspace de donde se obtiene el repositorio
     */
    public RmesRepositoryManagerDialog(Window window, Workspace ws) {
        // APPLICATION_MODAL makes setVisible in showMe block the caller until the dialog is
        // closed.
        super(window, Keys.get("Configuracion_de_Repositorios"), ModalityType.APPLICATION_MODAL);
        this.ws = ws;
        // initComponents must run first, because every following init method dereferences the
        // widget fields it creates and would otherwise throw NullPointerException.
        initComponents();
        initI18NResources();
        // Besides wiring the actions, this replaces the placeholder table model with
        // RepositoriesTableModel.
        initValues();
        initFailureModeMessage();
    }

    /**
     * Manejo da internacionalizacion
     */
    private void initI18NResources() {
        // Replaces the placeholder label texts such as "<Nombre>" that initComponents assigned.
        this.labelName.setText(Keys.Nombre);
        this.labelFile.setText(Keys.Archivo);
        // Replaces the placeholder titles of the titled borders created in initComponents.
        Utilities.setTitledBorderText(this.panelRepoListArea, Keys.get("Repositorios"));
        Utilities.setTitledBorderText(this.panelRepoAddArea, Keys.get("Agregar_Repositorio_desde_CSV"));

    }

    /**
     * Creacion de las acciones de los botones
     */
    private void initValues() {

        // traemos el mapa de Alias con su respectiva lista de subsistemas
        aliasToSsList = ChainHelper.getInstance().getNickAliasMap(ws.getChain());

        // agregamos un poco de margen a todo el dialogo
        this.panelCenter.setBorder(new EmptyBorder(10, 10, 10, 10));

        // boton remover repositorio de tabla 
        this.buttonRemove.setAction(new RemoveAction());

        // boton exportar repositorio seleccionado (csv)
        this.buttonExport.setAction(new ExportAction());

        // boton importa repositorio seleccionado como repositorio de planta
        this.buttonImportToPlant.setAction(new ImportToPlantAction());

        // tamano de los botones de la tabla
        Dimension dimButton = new Dimension(200, 25);
        // Fixing minimum and maximum to the same 200x25 makes the vertical BoxLayout of
        // panelTableButtons keep the three buttons equally sized instead of stretching them.
        this.buttonRemove.setMinimumSize(dimButton);
        this.buttonExport.setMinimumSize(dimButton);
        this.buttonImportToPlant.setMinimumSize(dimButton);
        this.buttonRemove.setMaximumSize(dimButton);
        this.buttonExport.setMaximumSize(dimButton);
        this.buttonImportToPlant.setMaximumSize(dimButton);

        // boton para seleccionar el fichero CSV
        this.buttonOpen.setMargin(new Insets(2, 2, 2, 2));
        // setAction copies name, icon and tooltip from the Action over the "<.>" placeholder and
        // registers the Action as a listener; the listener added in initComponents stays
        // registered as well, so both run on a click.
        this.buttonOpen.setAction(new OpenAction());

        // boton generacion de repositorio
        this.buttonAdd.setAction(new AddAction());

        // mensaje inicial vacio
        this.labelAddRepoMsg.setText(" ");

        // tabla
        this.tableModel = new RepositoriesTableModel();
        // The model queries the repository manager live, so after a repository is added a
        // fireTableDataChanged call is enough to show it.
        this.table.setModel(tableModel);
        // Renderers are picked by the class that getColumnClass reports: column 0 is String,
        // columns 1 and 2 are Integer.
        this.table.setDefaultRenderer(String.class, new LabelCellRenderer(new StringConverter(), 2));
        this.table.setDefaultRenderer(Integer.class, new LabelCellRenderer(new IntegerConverter(), 4));

        // One width per column, matching the three headers of RepositoriesTableModel.
        TableUtilities.widths(table, new int[]{200, 200, 200});

    }

    /**
     * Icono y mensaje segun si hay modos de falla configurados
     */
    private void initFailureModeMessage() {

        // sin texto
        this.labelFailureModeIcon.setText("");

        // no tooltip
        this.labelFailureModeIcon.setToolTipText("");

        // manejador mouse para acciones (click)
        this.labelFailureModeIcon.addMouseListener(new MouseListener() {
            // The failure-mode list is queried again at click time, so the dialog type (warning or
            // info) follows the current state, while the message is the tooltip text fixed at
            // construction.
            @Override
            public void mouseClicked(MouseEvent e) {

                SimocaManagerNew simocaManager = ws.getChain().getSimocaManager();
                List<ISO> listFailureModes = simocaManager.getListFailureModes();

                if (listFailureModes == null || listFailureModes.isEmpty()) {
                    Utilities.showWarn(RmesRepositoryManagerDialog.this, labelFailureModeIcon.getToolTipText());
                } else {
                    Utilities.showInfo(RmesRepositoryManagerDialog.this, labelFailureModeIcon.getToolTipText());
                }

            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                // A component cursor only shows while the pointer is over that component, so the
                // hand cursor needs no reset in mouseExited.
                labelFailureModeIcon.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }

        });

        // layout
        SimocaManagerNew simocaManager = ws.getChain().getSimocaManager();
        // Checked once at construction; a null list and an empty list are treated the same, as not
        // configured, and select the warning icon and tooltip.
        List<ISO> listFailureModes = simocaManager.getListFailureModes();

        if (listFailureModes == null || listFailureModes.isEmpty()) {
            this.labelFailureModeIcon.setIcon(IconLoader.load("/icons/warn.png"));
            this.labelFailureModeIcon.setToolTipText(Keys.get2("Modos de falla no configurados. No se reconoceran al crear los repositorio"));
        } else {
            this.labelFailureModeIcon.setIcon(IconLoader.load("/icons/tick.png"));
            this.labelFailureModeIcon.setToolTipText(Keys.get2("Modos de falla configurados"));
        }

    }

    /**
     * Define tamano y muestra la ventana
     */
    public void showMe() {
        // The fixed 800x500 size overrides the size computed by pack in initComponents; a null
        // argument centres the dialog on the screen, and because the dialog is modal the call
        // blocks until it closes.
        this.setSize(800, 500);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * Clase interna para abrir el archivo CSV de origen
     */
    private class OpenAction extends AbstractAction {

        public OpenAction() {
            // An empty name makes the button show only the icon, with the description serving as
            // its tooltip.
            putValue(Action.NAME, "");
            putValue(Action.SMALL_ICON, IconLoader.load("/icons/16x16/abrir.png")); //NOI18N
            putValue(Action.SHORT_DESCRIPTION, Keys.get("Seleccionar_archivo"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // Opens in the folder returned by Configuration; this action does not store the chosen
            // folder back.
            JFileChooser chooser = new JFileChooser(Configuration.getInstance().getLastFolder());
            chooser.setFileFilter(CsvFileFilter.getInstance());
            int response = chooser.showOpenDialog(RmesRepositoryManagerDialog.this);
            if (response == JFileChooser.APPROVE_OPTION) {
                // Only an approved choice changes the file; cancelling keeps the previous file and
                // name.
                csvfile = chooser.getSelectedFile();

                textFilename.setText(csvfile.getAbsolutePath());

                // asignamos al campo de nombre el nombre del fichero sin extension
                String[] split = csvfile.getName().split("\\.");
                if (split.length > 1) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < split.length - 1; i++) {
                        sb.append(split[i]).append(".");
                    }
                    sb.delete(sb.length() - 1, sb.length());
                    textName.setText(sb.toString());
                } else {
                    textName.setText(split[0]);
                }

            }

        }

    }

    /**
     * Clase interna que maneja el evento click del boton para agregar un
     * repositorio
     */
    private class AddAction extends AbstractAction {

        public AddAction() {
            putValue(Action.NAME, Keys.get("Agregar"));
            putValue(Action.SMALL_ICON, IconLoader.load("/icons/add_repo.png")); //NOI18N
            putValue(Action.SHORT_DESCRIPTION, Keys.get("Agregar_Repositorio"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // validamos el fichero
            if (csvfile == null) {

                Utilities.showWarn(RmesRepositoryManagerDialog.this, Keys.Seleccione_un_archivo);

                return;

            }

            // validamos el nombre
            if (textName.getText().isEmpty()) {

                Utilities.showWarn(RmesRepositoryManagerDialog.this, Keys.get("Ingrese_un_nombre"));

                return;

            }

            // hacemos "visible" la barra de progreso
            progressAddRepo.setIndeterminate(true);
            progressAddRepo.setBorderPainted(true);
            progressAddRepo.setStringPainted(true);
            progressAddRepo.setString("trabajando");

            // creamos trabajador
            SwingWorker worker = new SwingWorker() {

                @Override
                protected Object doInBackground() throws Exception {

                    try {

                        // publicamos mensaje
                        publish("Analizando fichero ...");

                        // iniciamos nuestro lector custom
                        reader = new RmesCsvTupleReaderImpl(csvfile, aliasToSsList);

                        // ejecutamos la lectura (que asigna las tuplas al mapa)
                        reader.read();

                    } catch (TupleReaderException ex) {

                        // en caso de error controlado, capturamos y retornamos
                        // para ser manejado en el metodo done
                        return ex;

                    }

                    return null;

                }

                @Override
                protected void process(List chunks) {

                    // primer chunk para mostrar en la UI
                    String msg = (String) chunks.get(0);

                    // set label message
                    labelAddRepoMsg.setText(msg);

                }

                @Override
                protected void done() {

                    try {
                        // valor retornado por doInBackground()
                        Exception ex = (Exception) get();

                        // si es null todo ok
                        if (ex == null) {

                            // mensaje feedback
                            labelAddRepoMsg.setText("Fichero analizado");

                            // detenemos barra progreso
                            progressAddRepo.setIndeterminate(false);
                            progressAddRepo.setString("en espera");

                            // vamos a consultar si queremos continuar
                            int response = Utilities.showYesNoQuestion(RmesRepositoryManagerDialog.this,
                                    "Fichero analizado, desea continuar?");

                            if (response == JOptionPane.YES_OPTION) {

                                // reactivamos barra progreso
                                progressAddRepo.setIndeterminate(true);
                                progressAddRepo.setString("trabajando");
                                
                                // A separate worker keeps repository creation off the event
                                // dispatch thread; it reads textName when it runs, so a name
                                // edited while the question was open is the one used.
                                SwingWorker worker = new SwingWorker() {

                                    @Override
                                    protected Object doInBackground() throws Exception {

                                        // publicamos mensaje
                                        publish("Creando repositorio ...");

                                        // creamos el objeto repositorio
                                        RmesRepositoryMaker maker = new RmesRepositoryMaker(textName.getText(), aliasToSsList);
                                        // The maker receives the nick-to-tuples map built by
                                        // processLine from accepted lines only.
                                        maker.make(reader.getMap());
                                        Repository repository = maker.getRepository();
                                        // Adding to the chain's manager is what makes the new
                                        // repository appear in the table, since getRowCount and
                                        // getValueAt read this same list.
                                        ws.getChain().getRepositoryManager().addRepository(repository);

                                        return null;

                                    }

                                    @Override
                                    protected void process(List chunks) {

                                        // primer chunk para mostrar en la UI
                                        String msg = (String) chunks.get(0);

                                        // set label message
                                        labelAddRepoMsg.setText(msg);

                                    }

                                    @Override
                                    protected void done() {

                                        // get rethrows any exception from doInBackground wrapped
                                        // in ExecutionException; the catch reports it and returns
                                        // so the success messages are skipped.
                                        try {
                                            // valor retornado por doInBackground()
                                            get();
                                        } catch (InterruptedException | ExecutionException ex) {
                                            Logger.getLogger(RmesRepositoryManagerDialog.class.getName()).log(Level.SEVERE, null, ex);

                                            // mensaje feedback
                                            labelAddRepoMsg.setText("Error al crear repositorio");

                                            // detenemos barra progreso
                                            progressAddRepo.setIndeterminate(false);
                                            progressAddRepo.setString("listo");

                                            Utilities.showWarn(RmesRepositoryManagerDialog.this, "Error al crear repositorio");

                                            return;
                                        }

                                        // mensaje feedback
                                        labelAddRepoMsg.setText("Repositorio creado exitosamente");

                                        // detenemos barra progreso
                                        progressAddRepo.setIndeterminate(false);
                                        progressAddRepo.setString("listo");

                                        // y refrescamos tabla
                                        tableModel.fireTableDataChanged();
                                        
                                        // avisamos al usuario
                                        Utilities.showInfo(RmesRepositoryManagerDialog.this, "Listo");

                                    }

                                };

                                worker.execute();

                            }

                        } else {

                            // Here ex is the TupleReaderException returned by the first worker,
                            // and its message is shown to the user.
                            ex.printStackTrace();

                            Utilities.showWarn(RmesRepositoryManagerDialog.this, ex.getMessage());

                            // mensaje feedback
                            labelAddRepoMsg.setText("Error al crear repositorio");

                            // detenemos barra progreso
                            progressAddRepo.setIndeterminate(false);
                            progressAddRepo.setString("listo");

                        }

                    } catch (InterruptedException ex) {
                        Logger.getLogger(RmesRepositoryManagerDialog.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (ExecutionException ex) {
                        Logger.getLogger(RmesRepositoryManagerDialog.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }

            };

            // ejecutamos trabajador
            worker.execute();

        }

    }

    /**
     * Cada campo del CSV es asignado a las tuplas y estas agrupadas en un mapa
     * cuya llave es el nick de un subsistema, de esta forma las trasformamos en
     * repositorio
     */
    private class RmesCsvTupleReaderImpl extends RmesCsvTupleReader {

        /**
         * Keyed by nick; each list keeps the accepted tuples in the order their lines were read.
         */
        private Map<String, List<Tuple>> map;
        private Map<String, List<Subsystem>> aliasToSsList;
        /**
         * counterLines counts every processed line, accepted or not; the other counters count one
         * rejection reason each, and a line that fails several checks increments each of them, so
         * their sum can exceed the number of rejected lines.
         */
        private int counterLines;
        private int counterFromNotValid;
        private int counterToNotValid;
        private int counterInvalidDuration;
        private int counterAliasNotFound;

        public RmesCsvTupleReaderImpl(File file, Map<String, List<Subsystem>> aliasToSsList) {
            super(file);
            this.map = new HashMap<>();
            this.counterLines = 0;
            this.counterFromNotValid = 0;
            this.counterToNotValid = 0;
            this.counterInvalidDuration = 0;
            this.counterAliasNotFound = 0;
            this.aliasToSsList = aliasToSsList;

        }

        @Override
        protected void processLine(int lineNumber, String[] values, CsvType csvType, Tiposconf tc) throws TupleReaderException {

            counterLines++;

            try {

                // obtener los datos del csv
                Date from = csvType.getDate(values);
                long durInMills = csvType.getDurInMills(values);
                double cost = csvType.getCost(values);
                TupleType tupleType = csvType.getTupleType(values, tc);
                String orden = csvType.getOrden(values);
                String nick = csvType.getNick(values);
                double impact = csvType.getImpact(values);
                String sintoma = csvType.getSintoma(values);
                String modoFalla = csvType.getModoFalla(values);
                String causa = csvType.getCausa(values);
                boolean detention = csvType.getDetention(values);

                // creamos tupla y trabajamos con los datos obtenidos por el csvType
                boolean createTuple = true;

                // fecha inicio valida
                if (!RmesDateManager.isValid(from.getTime())) {
                    counterFromNotValid++;
                    createTuple = false;
                }

                // fecha termino valida
                Calendar c = Calendar.getInstance();
                c.setTime(from);
                c.add(Calendar.SECOND, (int) durInMills / 1000);
                if (!RmesDateManager.isValid(c.getTime().getTime())) {
                    counterToNotValid++;
                    createTuple = false;
                }

                // duracion minima
                if (durInMills < 1000) {
                    counterInvalidDuration++;
                    createTuple = false;
                }

                // alias valido
                if (!aliasToSsList.containsKey(nick)) {
                    counterAliasNotFound++;
                    createTuple = false;
                }

                if (createTuple) {

                    // Tuples are built only for lines that passed all four checks, so the map
                    // never holds a rejected line.
                    Tuple tuple = new Tuple(from, durInMills);
                    tuple.setCost(cost);
                    tuple.setTupleType(tupleType);
                    tuple.setOrder(orden);
                    tuple.setNickTuple(nick);
                    tuple.setImpact(impact);
                    tuple.setSymptomId(sintoma);
                    tuple.setFailureModeId(modoFalla);
                    tuple.setCauseId(causa);
                    tuple.setSystemDetention(detention);

                    // obtenemos lista, y en caso de no existir, la creamos y agregamos al mapa
                    List<Tuple> list = map.get(nick);
                    if (list == null) {
                        list = new ArrayList<>();
                        map.put(nick, list);
                    }

                    // y agregamos tupla
                    list.add(tuple);

                }

            } catch (TupleGetterException ex) {
                // Wraps the getter error with the file the reader was built on, so the dialog can
                // show the message of a single exception type.
                throw new TupleReaderException("Error", this.file, ex);
            }

        }

        /**
         * Returns the reader's own map rather than a copy, so changes made by the caller are seen
         * here.
         */
        public Map<String, List<Tuple>> getMap() {
            return map;
        }

        /**
         * Counters cover only the lines processed by this reader instance, since each Add run
         * creates a new one.
         */
        public int getCounterLines() {
            return counterLines;
        }

        public int getCounterFromNotValid() {
            return counterFromNotValid;
        }

        public int getCounterToNotValid() {
            return counterToNotValid;
        }

        public int getCounterInvalidDuration() {
            return counterInvalidDuration;
        }

        public int getCounterAliasNotFound() {
            return counterAliasNotFound;
        }

    }

    /**
     * Clase intera que maneja el evento del boton eliminar repositorio de la
     * tabla
     */
    private class RemoveAction extends AbstractAction {

        /**
         * Supplies the label, icon and tooltip that setAction copies onto buttonRemove.
         */
        public RemoveAction() {
            putValue(Action.NAME, Keys.get("Eliminar"));
            putValue(Action.SMALL_ICON, IconLoader.load("/icons/delete_repo.png")); //NOI18N
            putValue(Action.SHORT_DESCRIPTION, Keys.get("Eliminar_Repositorio"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
        }

    }

    /**
     * Clase intera que maneja el evento del boton exportar repositorio
     */
    private class ExportAction extends AbstractAction {

        /**
         * Supplies the label, icon and tooltip that setAction copies onto buttonExport.
         */
        public ExportAction() {
            putValue(Action.NAME, Keys.get("Exportar"));
            putValue(Action.SMALL_ICON, IconLoader.load("/icons/export.png")); //NOI18N
            putValue(Action.SHORT_DESCRIPTION, Keys.get("Exportar_a_CSV"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
        }

    }

    /**
     * Clase intera que maneja el evento del boton seleccionar el repositorio de
     * planta
     */
    private class ImportToPlantAction extends AbstractAction {

        /**
         * Supplies the label, icon and tooltip that setAction copies onto buttonImportToPlant.
         */
        public ImportToPlantAction() {
            putValue(Action.NAME, Keys.get("Importar"));
            putValue(Action.SMALL_ICON, IconLoader.load("/icons/set_repo.png")); //NOI18N
            putValue(Action.SHORT_DESCRIPTION, Keys.get("Importar_a_Planta"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
        }

    }

    /**
     * Clase interna que maneja la tabla de repositorios, con el listado con los
     * nombres de los repositorios(alias). Se muestra tambien el numero de
     * subsistemas con datos y el total de detenciones de cada repositorio.
     *
     * @see Workspace
     * @see Repository
     */
    private class RepositoriesTableModel extends AbstractTableModel {

        /**
         * Three headers, matching the cases 0 to 2 of getValueAt and the three widths set in
         * initValues.
         */
        private String[] columnNames = new String[]{
            Keys.Nombre,
            Keys.get("Subsistemas_con_datos"),
            Keys.get("Total_de_detenciones")};

        @Override
        public int getRowCount() {
            // Reads the repository list on every call, so the row count always matches the manager
            // at that moment.
            return ws.getChain().getRepositoryManager().getRepositories().size();
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            // Column 0 reports String and the rest Integer, which selects the renderers registered
            // in initValues.
            return columnIndex == 0 ? String.class : Integer.class;
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {

            // The row index is the position in the manager's repository list, and the element is
            // cast to Repository.
            Repository repo = (Repository) ws.getChain().getRepositoryManager().getRepositories().get(rowIndex);

            switch (columnIndex) {
                case 0:
                    return repo.getAlias();
                case 1:
                    return repo.getTotalSubsystemCount();
                case 2:
                    return repo.getDetentionCount();
                default:
                    // Any column index other than 0, 1 or 2 throws ColumnNotSupportedException.
                    throw new ColumnNotSupportedException(columnIndex);
            }

        }

    }
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelCenter = new JPanel();
        panelRepoListArea = new JPanel();
        panelTable = new JPanel();
        scrollTable = new JScrollPane();
        table = new JTable();
        panelTableButtons = new JPanel();
        buttonRemove = new JButton();
        buttonExport = new JButton();
        buttonImportToPlant = new JButton();
        panelRepoAddArea = new JPanel();
        panelAddRepoOptionsArea = new JPanel();
        labelName = new JLabel();
        textName = new JTextField();
        checkJoin = new JCheckBox();
        panelAddRepoInput = new JPanel();
        labelFile = new JLabel();
        textFilename = new JTextField();
        buttonOpen = new JButton();
        buttonAdd = new JButton();
        panelSouth = new JPanel();
        panelFailureModeArea = new JPanel();
        labelFailureModeIcon = new JLabel();
        panelButtonsArea = new JPanel();
        labelAddRepoMsg = new JLabel();
        progressAddRepo = new JProgressBar();

        // Closing disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BorderLayout());

        // The escapes produce angle brackets, giving a placeholder title that initI18NResources
        // replaces.
        panelRepoListArea.setBorder(BorderFactory.createTitledBorder("\u003CRepositorios\u003E"));
        panelRepoListArea.setLayout(new BorderLayout());

        panelTable.setLayout(new BoxLayout(panelTable, BoxLayout.LINE_AXIS));

        // A throwaway four-column model that initValues replaces with RepositoriesTableModel.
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
        scrollTable.setViewportView(table);

        panelTable.add(scrollTable);

        panelRepoListArea.add(panelTable, BorderLayout.CENTER);

        // Stacks the three repository buttons vertically; the panel sits at the line end of the
        // list area, beside the table.
        panelTableButtons.setLayout(new BoxLayout(panelTableButtons, BoxLayout.PAGE_AXIS));

        buttonRemove.setText("<.>");
        panelTableButtons.add(buttonRemove);

        buttonExport.setText("<.>");
        panelTableButtons.add(buttonExport);

        buttonImportToPlant.setText("<.>");
        panelTableButtons.add(buttonImportToPlant);

        panelRepoListArea.add(panelTableButtons, BorderLayout.LINE_END);

        panelCenter.add(panelRepoListArea, BorderLayout.CENTER);

        panelRepoAddArea.setBorder(BorderFactory.createTitledBorder("\u003CAgregar\u003E"));
        panelRepoAddArea.setLayout(new BoxLayout(panelRepoAddArea, BoxLayout.PAGE_AXIS));

        panelAddRepoOptionsArea.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelName.setText("<Nombre>");
        labelName.setPreferredSize(new Dimension(100, 15));
        panelAddRepoOptionsArea.add(labelName);

        textName.setColumns(15);
        panelAddRepoOptionsArea.add(textName);

        checkJoin.setText("<Unir con el repositorio seleccionado>");
        panelAddRepoOptionsArea.add(checkJoin);

        panelRepoAddArea.add(panelAddRepoOptionsArea);

        // Twenty pixels of bottom padding separate the file row from the bottom of the add area.
        panelAddRepoInput.setBorder(BorderFactory.createEmptyBorder(1, 1, 20, 1));
        panelAddRepoInput.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelFile.setText("<Archivo>");
        labelFile.setPreferredSize(new Dimension(100, 15));
        panelAddRepoInput.add(labelFile);

        textFilename.setEditable(false);
        textFilename.setColumns(40);
        panelAddRepoInput.add(textFilename);

        buttonOpen.setText("<.>");
        // This delegating listener stays registered alongside the OpenAction attached later by
        // setAction.
        buttonOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOpenActionPerformed(evt);
            }
        });
        panelAddRepoInput.add(buttonOpen);

        buttonAdd.setText("<Agregar>");
        buttonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAddActionPerformed(evt);
            }
        });
        panelAddRepoInput.add(buttonAdd);

        panelRepoAddArea.add(panelAddRepoInput);

        panelCenter.add(panelRepoAddArea, BorderLayout.SOUTH);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelSouth.setLayout(new BorderLayout());

        panelFailureModeArea.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelFailureModeIcon.setText("<.>");
        panelFailureModeArea.add(labelFailureModeIcon);

        panelSouth.add(panelFailureModeArea, BorderLayout.WEST);

        panelButtonsArea.setLayout(new FlowLayout(FlowLayout.RIGHT));

        labelAddRepoMsg.setText("<...>");
        panelButtonsArea.add(labelAddRepoMsg);

        // The bar is kept small so it fits beside the message label in the right-aligned south
        // row.
        progressAddRepo.setPreferredSize(new Dimension(100, 12));
        panelButtonsArea.add(progressAddRepo);

        panelSouth.add(panelButtonsArea, BorderLayout.EAST);

        getContentPane().add(panelSouth, BorderLayout.SOUTH);

        // pack computes a preferred size that showMe later overrides with a fixed size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonAddActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_buttonAddActionPerformed

    private void buttonOpenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOpenActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_buttonOpenActionPerformed

    /**
     * Para testear la applicacion
     *
     * @param args the command line arguments
     */
    public static void main(final String args[]) {

        // The look and feel is loaded before any component is created, so the dialog picks it up.
        Utilities.loadLookAndFeel();

        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {
            public void run() {

                // Builds a sample workspace with four equipment subsystems under the root, so the
                // nick map and the table have data to work on.
                Workspace ws = new Workspace("root");

                Equipment equipo1 = new Equipment("equipo1");

                ws.getChain().getRootSubsystem().addSubsystem(equipo1);
                ws.getChain().getRootSubsystem().addSubsystem(new Equipment("equipo2"));
                ws.getChain().getRootSubsystem().addSubsystem(new Equipment("equipo3"));
                ws.getChain().getRootSubsystem().addSubsystem(new Equipment("equipo4"));

                try {

                    // One failure mode is registered, placed in a catalog, mapped to equipo1 and
                    // attached to it, so the failure-mode icon shows the configured state.
                    FailureModeRf fm1 = new FailureModeRf("mf1");
                    List<ISO> listFms = new ArrayList<>();
                    listFms.add(fm1);
                    ws.getChain().getSimocaManager().getData().setListFms(listFms);

                    CatalogRf cata = new CatalogRf("cata", "cata");
                    cata.addFailureMode(fm1);

                    ws.getChain().getSimocaManager().getData().getListCatalogs().add(cata);
                    ws.getChain().getSimocaManager().getData().getMapSsToCatalog().put(equipo1.getNickname(), cata);

                    ws.getChain().getSimocaManager().addFailureModeToSs(fm1, equipo1);

                } catch (SimocaNoCatalogException ex) {
                    ex.printStackTrace();
                }

                RmesRepositoryManagerDialog dialog = new RmesRepositoryManagerDialog(null, ws);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Ends the JVM when the test dialog is closed.
                        System.exit(0);
                    }
                });

                // Because the dialog is modal, this call blocks inside the runnable while a
                // secondary event loop keeps the interface responsive.
                dialog.showMe();

            }
        });
    }
}
