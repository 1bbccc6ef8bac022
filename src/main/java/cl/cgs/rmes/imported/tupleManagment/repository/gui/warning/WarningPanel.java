/*
 * Builds a three-tab Swing panel that summarises the problems found in an input file: a count for
 * each warning kind, a groupable detail table of flagged tuples, and a table of cells that hold
 * invalid characters. The constructor stores its inputs, then calls initComponents,
 * initI18NResources and initValues in that order, because each later step writes to widgets the
 * earlier one created. initValues fills the summary and detail tabs and ends by building the
 * invalid-character tab. A WarningStatusBarAction attached to the detail table uses the
 * package-private label getters to refresh the information rows when the selection moves.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.warning;

import cl.cgs.rmes.ide.components.tables.GroupingTablePanel;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.ITupleProcessor;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTuple;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.InvalidCharactersData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableCopyMultipleAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

/**
 * Panel donde se ilustraran los detalles de los problemas asociados al archivo
 * de entrada.
 */
@SuppressWarnings(value = "serial")
public class WarningPanel extends JPanel {

    /* Procesador de tuplas del archivo de entrada */
    private ITupleProcessor btr;
    /* Lista con las alarmas */
    private List<BasicTuple> warningList;
    /* Datos del repositorio */
    private BasicRepositoryData brData;
    /**
     * Created in initValues around the details model; getTableDetails and the status-bar listener
     * reach the details JTable through it.
     */
    private GroupingTablePanel groupPanel;
    /**
     * Details model built from warningList and filterCharacters; it also serves as the cell
     * renderer for BasicTuple columns of the details table.
     */
    private WarningDetailsTableModel model;
    /* Todas las tuplas */
    private final List<Tuple> allTuples;

    /* CARACTERES INVALIDOS */
    /* Caracteres invalidos */
    private final InvalidCharactersData icd;
    /* Indica si se deben filtrar caracteres */
    private boolean filterCharacters;
    /**
     * Model of the invalid-character table; built in invalidCharacterTable and also handed to the
     * TableRendererColor that paints that table.
     */
    private WarningCharacterTableModel modelCharacters;

    /**
     * Only initComponents creates the widgets from here on; they are null until it runs, which is
     * why the constructor calls it before any other setup.
     */
    private javax.swing.JLabel causeID;
    private javax.swing.JTable charTable;
    private javax.swing.JLabel fmID;
    private javax.swing.JPanel infoPanelInvalidCharacters;
    private javax.swing.JPanel insideInvalidCharactersPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel labelLineLabel;
    private javax.swing.JLabel labelLineValue;
    private javax.swing.JLabel labelMessage;
    private javax.swing.JLabel labelMsg00;
    private javax.swing.JLabel labelMsg01;
    private javax.swing.JLabel labelMsg02;
    private javax.swing.JLabel labelNickNotFoundDesc;
    private javax.swing.JLabel labelNickNotFoundLabel;
    private javax.swing.JLabel labelNickNotFoundValue;
    private javax.swing.JLabel labelOverlapDesc;
    private javax.swing.JLabel labelOverlapLabel;
    private javax.swing.JLabel labelOverlapValue;
    private javax.swing.JLabel labelValue00;
    private javax.swing.JLabel labelValue01;
    private javax.swing.JLabel labelValue02;
    private javax.swing.JLabel nroCause;
    private javax.swing.JLabel nroFMID;
    private javax.swing.JLabel nroSymp;
    private javax.swing.JPanel panelCharacteres;
    private javax.swing.JPanel panelDetails;
    private javax.swing.JPanel panelInfo;
    private javax.swing.JPanel panelLine;
    private javax.swing.JPanel panelMessage;
    private javax.swing.JPanel panelMessage00;
    private javax.swing.JPanel panelMessage01;
    private javax.swing.JPanel panelMessage02;
    private javax.swing.JPanel panelProblem;
    private javax.swing.JPanel panelResume;
    private javax.swing.JPanel panelSolution;
    private javax.swing.JPanel panelTable;
    private javax.swing.JLabel points01;
    private javax.swing.JLabel points02;
    private javax.swing.JLabel points3;
    private javax.swing.JScrollPane scrollTableResume;
    private javax.swing.JLabel sympID;
    private javax.swing.JTabbedPane tabbed;
    private javax.swing.JTable tableResume;

    /**
     * Constructor
     */
    public WarningPanel(ITupleProcessor btr, List<BasicTuple> warningList,
            BasicRepositoryData brData, InvalidCharactersData icd, boolean filterCharacters) {
        // btr supplies the file path and total line count shown in the summary; brData is used
        // here only to fetch every tuple for the invalid-character table.
        this.btr = btr;
        this.warningList = warningList;
        this.brData = brData;
        this.icd = icd;
        this.filterCharacters = filterCharacters;

        // Obtenemos todas las tuplas
        this.allTuples = brData.getProcessedRepository().getAllTuples();

        // Inicializamos los componentes
        initComponents();
        // Must follow initComponents, since it renames tabs by index and casts panel borders to
        // TitledBorder, and both exist only once the form is built.
        initI18NResources();
        // Runs last because it installs the real models over the placeholder ones set by
        // initComponents and overwrites the placeholder label texts.
        initValues();
    }

    /**
     * Cargamos los mensajes I18N
     */
    private void initI18NResources() {

        // Indexes 0, 1 and 2 match the order in which initComponents adds the summary, details and
        // characters tabs; reordering those addTab calls would mislabel the tabs.
        getTabbed().setTitleAt(0, Keys.Resumen);
        getTabbed().setTitleAt(1, Keys.Detalles);
        getTabbed().setTitleAt(2, Keys.Caracteres_invalidos);        
        
        labelMessage.setText(Keys.Su_fichero_presenta_detalles_que_no_impiden_la_creacion_de_un_repositorio_sin_embargo_se_recomienda_corregirlos);
        
        labelMsg00.setText( Keys.Fichero );
        labelMsg01.setText( Keys.Cantidad_de_lineas_totales );
        labelMsg02.setText( Keys.Cantidad_de_lineas_con_conflictos );
        
        labelLineLabel.setText( Keys.Linea);
        labelNickNotFoundLabel.setText( Keys.Nick_no_encontrado);
        labelOverlapLabel.setText( Keys.Traslape );
        
        ((TitledBorder)panelTable.getBorder()).setTitle( Keys.Detalles );
        ((TitledBorder)panelInfo.getBorder()).setTitle( Keys.Informacion );
        
        ((TitledBorder)infoPanelInvalidCharacters.getBorder()).setTitle( Keys.Informacion);
        ((TitledBorder)insideInvalidCharactersPanel.getBorder()).setTitle(Utilities.getString("Celdas_con_caracteres_invalidos"));
            
        // Replaces the generated texts of these three captions, each followed by " : " so that the
        // count label after it reads as a value.
        fmID.setText(Utilities.getString("Modos_de_falla_con_caracteres_invalidos") + " : ");
        causeID.setText(Utilities.getString("Causas_con_caracteres_invalidos") + " : ");
        sympID.setText(Utilities.getString("Sintomas_con_caracteres_invalidos") + " : ");
    }

    /**
     * Cargamos los valores
     */
    private void initValues() {

        // Counts each warning kind across the flagged tuples. A tuple with several warnings adds
        // one to each of them, so for two tuples, one with NICK_NOT_FOUND and OVERLAP and one with
        // only OVERLAP, those counters end at 1 and 2.
        Warning[] values = Warning.values();
        int[] warningCounter = new int[values.length];

        // Recorrer todas las tuplas con alarmas
        for (BasicTuple bt : warningList) {

            // Aumentamos el contador segun la alarma obtenida
            for (Warning w : values) {
                // Verificamos
                if (bt.gotWarning(w)) {
                    // The warning's own index, not its ordinal, picks the slot, so it must lie
                    // between 0 and values.length - 1. The summary model reads row i back as
                    // Warning.values()[i], so counts and messages line up only when each index
                    // equals the constant's position.
                    int index = w.getIndex();
                    warningCounter[index]++;
                }
            }
        }

        
        // Boxes the counts into a list so the next step can overwrite slot 5 with the
        // invalid-character cell count from icd; that step needs Warning to declare at least six
        // constants, or set throws IndexOutOfBoundsException.
        List<Integer> newList = new ArrayList<Integer>();
        for(int i = 0; i < warningCounter.length; i++) {
            int x = warningCounter[i];
            newList.add(x);
        }        
        
        // La fila 5 muestra la cantidad de celdas con caracteres invalidos
        newList.set(5, icd.getCellsInConflictCounter());

                
        // Unboxes the adjusted list back into an int array of the same length for the summary
        // model.
        Integer[] finalLowVals = newList.toArray(new Integer[newList.size()]);
        int[] lowValuesInterior = toPrimitive(finalLowVals);

        
        // From here warningCounter holds the adjusted values, including the overwritten slot 5.
        warningCounter =  lowValuesInterior; 
        
        // Cargamos el modelo con los datos obtenidos
        WarningResumeTableModel modelResumeTable = new WarningResumeTableModel(warningCounter);
        // Replaces the four-row placeholder model from initComponents with one row per counter.
        this.tableResume.setModel(modelResumeTable);
        // Popup con las acciones
        JPopupMenu resumePopup = new JPopupMenu();

        // The summary table gets its select-all and copy actions through a right-click popup built
        // here.
        resumePopup.add(new TableSelectAllAction(this.tableResume));
        resumePopup.add(new TableCopyMultipleAction(this.tableResume));
        

        this.tableResume.setComponentPopupMenu(resumePopup);
       
        // Tabla details

        this.model = new WarningDetailsTableModel(warningList, filterCharacters);
        // The grouping panel wraps the details model and is added to panelTable without a
        // constraint, so panelTable's BorderLayout places it in the center.
        groupPanel = new GroupingTablePanel<>(this.getModel());
        
        panelTable.add(this.getGroupPanel());
        
        
        JTable table = this.getGroupPanel().getTable();
        // The details model doubles as the renderer for every column whose class is BasicTuple, so
        // it has to implement TableCellRenderer.
        table.setDefaultRenderer(BasicTuple.class, this.getModel());

        // Cargamos el valor inicial de la barra de estado
        labelLineValue.setText(Keys.Ninguna);
        
        // The information rows keep these "none" texts until a row is selected; the empty
        // descriptions hide the generated placeholders.
        labelNickNotFoundValue.setText(Keys.Ninguno);
        labelOverlapValue.setText(Keys.Ninguna);
        
        labelNickNotFoundDesc.setText("");
        labelOverlapDesc.setText("");           
        

        // Agregamos un listener por clicks e invocar de forma manual 
        // al interactuar con el
        WarningStatusBarAction statusBarAction = new WarningStatusBarAction(this);
        // One listener serves both clicks and arrow-key releases; each reads the selected cell,
        // casts it to BasicTuple and fills the line, nick and overlap labels through this panel's
        // getters.
        table.addMouseListener(statusBarAction);
        // Si se usan las flechas entonces se debe invocar 
        table.addKeyListener(statusBarAction);
        
        // The first two summary rows show the absolute path of the input file and its total line
        // count.
        labelValue00.setText(this.btr.getFile().getAbsolutePath());
        labelValue01.setText(Integer.toString(this.btr.getLinesCount()));
        
                
        // Counts tuples, not warnings: a tuple with two warnings adds one here but adds to two
        // rows of the summary table.
        labelValue02.setText(Integer.toString(warningList.size()));
        
        
        // Caracteres invalidos
        this.invalidCharacterTable();
    }

    /**
     * Carga los valores de la tabla de caracteres invalidos.
     */
    private void invalidCharacterTable() {
        // Tabla de caracteres invalidos

        this.modelCharacters = new WarningCharacterTableModel(icd, allTuples, filterCharacters);
        // modelCharacters must be assigned before these calls, because both read it through
        // getModelCharacters.
        this.charTable.setModel(this.getModelCharacters());
        this.charTable.setDefaultRenderer(Object.class, new TableRendererColor(this.getModelCharacters()));

        // Unlike the summary table, whose popup is built by hand above, this table takes its
        // actions from the shared TableUtilities helper.
        TableUtilities.setDefaultActions(this.charTable);

        // Resume data de la tabla
        this.nroFMID.setText(Integer.toString(this.icd.getCharFailureId().size()));
        this.nroCause.setText(Integer.toString(this.icd.getCharCauseId().size()));
        this.nroSymp.setText(Integer.toString(this.icd.getCharSymptom().size()));
    }

    /**
     * @return La tabla con los detalles
     */
    JTable getTableDetails() {
        // Used by WarningStatusBarAction to read the selected details cell; valid only after
        // initValues has created groupPanel.
        return this.getGroupPanel().getTable();
    }

    /**
     * @return La etiqueta con el numero de linea
     */
    JLabel getLabelLine() {
        // Line-number label in the details information rows, rewritten by WarningStatusBarAction
        // on each selection.
        return this.labelLineValue;
    }

    /**
     * These value and description labels are set by WarningStatusBarAction to yes or no and the
     * warning's description, or to no and empty text when the tuple has no warnings.
     */
    JLabel getLabelNickNotFoundValue() {
        return this.labelNickNotFoundValue;
    }
    
    JLabel getLabelOverlapValue() {
        return this.labelOverlapValue;
    }    
    
    JLabel getLabelNickNotFoundDesc() {
        return this.labelNickNotFoundDesc;
    }
    
    JLabel getLabelOverlapDesc() {
        return this.labelOverlapDesc;
    }    

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The generated layout stacks a single tabbed pane vertically, holding the summary,
        // details and characters tabs in that order.
        tabbed = new javax.swing.JTabbedPane();
        panelResume = new javax.swing.JPanel();
        panelMessage = new javax.swing.JPanel();
        labelMessage = new javax.swing.JLabel();
        panelMessage00 = new javax.swing.JPanel();
        labelMsg00 = new javax.swing.JLabel();
        points3 = new javax.swing.JLabel();
        labelValue00 = new javax.swing.JLabel();
        panelMessage01 = new javax.swing.JPanel();
        labelMsg01 = new javax.swing.JLabel();
        points01 = new javax.swing.JLabel();
        labelValue01 = new javax.swing.JLabel();
        panelMessage02 = new javax.swing.JPanel();
        labelMsg02 = new javax.swing.JLabel();
        points02 = new javax.swing.JLabel();
        labelValue02 = new javax.swing.JLabel();
        scrollTableResume = new javax.swing.JScrollPane();
        tableResume = new javax.swing.JTable();
        panelDetails = new javax.swing.JPanel();
        panelTable = new javax.swing.JPanel();
        panelInfo = new javax.swing.JPanel();
        panelLine = new javax.swing.JPanel();
        labelLineLabel = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        labelLineValue = new javax.swing.JLabel();
        panelProblem = new javax.swing.JPanel();
        labelNickNotFoundLabel = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        labelNickNotFoundValue = new javax.swing.JLabel();
        labelNickNotFoundDesc = new javax.swing.JLabel();        
        panelSolution = new javax.swing.JPanel();
        labelOverlapLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        labelOverlapValue = new javax.swing.JLabel();
        labelOverlapDesc = new javax.swing.JLabel();
        panelCharacteres = new javax.swing.JPanel();
        insideInvalidCharactersPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        charTable = new javax.swing.JTable();
        infoPanelInvalidCharacters = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        fmID = new javax.swing.JLabel();
        nroFMID = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        causeID = new javax.swing.JLabel();
        nroCause = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        sympID = new javax.swing.JLabel();
        nroSymp = new javax.swing.JLabel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        panelResume.setLayout(new javax.swing.BoxLayout(panelResume, javax.swing.BoxLayout.Y_AXIS));

        panelMessage.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        labelMessage.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        // Placeholder text in angle brackets; initI18NResources replaces it, as it does each
        // bracketed caption below.
        labelMessage.setText("<Su fichero presenta detalles que no impiden la creacion de un repositorio, sin embargo, se recomienda corregirlos>");
        panelMessage.add(labelMessage);

        panelResume.add(panelMessage);

        panelMessage00.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelMsg00.setText("<Fichero>");
        // A fixed 200-pixel width keeps the three summary captions aligned in their left-aligned
        // flow rows.
        labelMsg00.setMaximumSize(new java.awt.Dimension(200, 14));
        labelMsg00.setMinimumSize(new java.awt.Dimension(200, 14));
        labelMsg00.setPreferredSize(new java.awt.Dimension(200, 14));
        panelMessage00.add(labelMsg00);

        points3.setText(":");
        panelMessage00.add(points3);

        labelValue00.setText("<value>");
        panelMessage00.add(labelValue00);

        panelResume.add(panelMessage00);

        panelMessage01.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelMsg01.setText("<Cantidad de lineas totales>");
        labelMsg01.setMaximumSize(new java.awt.Dimension(200, 14));
        labelMsg01.setMinimumSize(new java.awt.Dimension(200, 14));
        labelMsg01.setPreferredSize(new java.awt.Dimension(200, 14));
        panelMessage01.add(labelMsg01);

        points01.setText(":");
        panelMessage01.add(points01);

        labelValue01.setText("<total>");
        panelMessage01.add(labelValue01);

        panelResume.add(panelMessage01);

        panelMessage02.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelMsg02.setText("<Cantidad de lineas con conflictos>");
        labelMsg02.setMaximumSize(new java.awt.Dimension(200, 14));
        labelMsg02.setMinimumSize(new java.awt.Dimension(200, 14));
        labelMsg02.setPreferredSize(new java.awt.Dimension(200, 14));
        panelMessage02.add(labelMsg02);

        points02.setText(":");
        panelMessage02.add(points02);

        labelValue02.setText("<total>");
        panelMessage02.add(labelValue02);

        panelResume.add(panelMessage02);

        scrollTableResume.setBorder(null);
        scrollTableResume.setMaximumSize(null);

        // Placeholder four-column model, replaced by WarningResumeTableModel in initValues.
        tableResume.setModel(new javax.swing.table.DefaultTableModel(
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
        // Null sizes let the scroll pane and layout compute the table's size instead of pinning
        // it.
        tableResume.setMaximumSize(null);
        tableResume.setMinimumSize(null);
        tableResume.setPreferredSize(null);
        scrollTableResume.setViewportView(tableResume);

        panelResume.add(scrollTableResume);

        tabbed.addTab("<Resumen>", panelResume);

        panelDetails.setLayout(new java.awt.BorderLayout());

        // panelTable, panelInfo, insideInvalidCharactersPanel and infoPanelInvalidCharacters must
        // keep TitledBorders, since initI18NResources casts their borders to that type.
        panelTable.setBorder(javax.swing.BorderFactory.createTitledBorder("<Detalles>"));
        panelTable.setLayout(new java.awt.BorderLayout());
        panelDetails.add(panelTable, java.awt.BorderLayout.CENTER);

        panelInfo.setBorder(javax.swing.BorderFactory.createTitledBorder("<Informacion>"));
        panelInfo.setLayout(new javax.swing.BoxLayout(panelInfo, javax.swing.BoxLayout.Y_AXIS));

        panelLine.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelLineLabel.setText("<Linea>");
        // 120-pixel captions and 50-pixel values keep the line, nick and overlap rows aligned in
        // columns.
        labelLineLabel.setMaximumSize(new java.awt.Dimension(120, 14));
        labelLineLabel.setMinimumSize(new java.awt.Dimension(120, 14));
        labelLineLabel.setPreferredSize(new java.awt.Dimension(120, 14));
        panelLine.add(labelLineLabel);

        jLabel3.setText(":");
        panelLine.add(jLabel3);

        labelLineValue.setText("<line>");
        labelLineValue.setMaximumSize(new java.awt.Dimension(50, 14));
        labelLineValue.setMinimumSize(new java.awt.Dimension(50, 14));
        labelLineValue.setPreferredSize(new java.awt.Dimension(50, 14));
        panelLine.add(labelLineValue);

        panelInfo.add(panelLine);

        panelProblem.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelNickNotFoundLabel.setText("<Nick no encontrado>");
        labelNickNotFoundLabel.setMaximumSize(new java.awt.Dimension(120, 14));
        labelNickNotFoundLabel.setMinimumSize(new java.awt.Dimension(120, 14));
        labelNickNotFoundLabel.setPreferredSize(new java.awt.Dimension(120, 14));
        panelProblem.add(labelNickNotFoundLabel);

        jLabel1.setText(":");
        panelProblem.add(jLabel1);

        labelNickNotFoundValue.setText("<si/no>");
        labelNickNotFoundValue.setMaximumSize(new java.awt.Dimension(50, 14));
        labelNickNotFoundValue.setMinimumSize(new java.awt.Dimension(50, 14));
        labelNickNotFoundValue.setPreferredSize(new java.awt.Dimension(50, 14));
        panelProblem.add(labelNickNotFoundValue);

        labelNickNotFoundDesc.setText("<desc nick>");
        panelProblem.add(labelNickNotFoundDesc);        
        
        panelInfo.add(panelProblem);

        panelSolution.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelOverlapLabel.setText("<Traslape>");
        labelOverlapLabel.setMaximumSize(new java.awt.Dimension(120, 14));
        labelOverlapLabel.setMinimumSize(new java.awt.Dimension(120, 14));
        labelOverlapLabel.setPreferredSize(new java.awt.Dimension(120, 14));
        panelSolution.add(labelOverlapLabel);

        jLabel2.setText(":");
        panelSolution.add(jLabel2);

        labelOverlapValue.setText("<si/no>");
        labelOverlapValue.setMaximumSize(new java.awt.Dimension(50, 14));
        labelOverlapValue.setMinimumSize(new java.awt.Dimension(50, 14));
        labelOverlapValue.setPreferredSize(new java.awt.Dimension(50, 14));
        panelSolution.add(labelOverlapValue);

        labelOverlapDesc.setText("<desc traslape>");
        panelSolution.add(labelOverlapDesc);                
        
        panelInfo.add(panelSolution);

        // The information rows sit below the details table, in the south slot of panelDetails.
        panelDetails.add(panelInfo, java.awt.BorderLayout.SOUTH);

        tabbed.addTab("<Detalles>", panelDetails);


        panelCharacteres.setLayout(new java.awt.BorderLayout());

        insideInvalidCharactersPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("<Celdas  con caracteres invalidos>"));
        insideInvalidCharactersPanel.setLayout(new java.awt.BorderLayout());

        // Placeholder model, replaced in invalidCharacterTable by WarningCharacterTableModel.
        charTable.setModel(new javax.swing.table.DefaultTableModel(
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
        // Column reordering is disabled for the invalid-character table, so view and model column
        // positions stay the same.
        charTable.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(charTable);

        insideInvalidCharactersPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelCharacteres.add(insideInvalidCharactersPanel, java.awt.BorderLayout.CENTER);

        infoPanelInvalidCharacters.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        infoPanelInvalidCharacters.setMinimumSize(new java.awt.Dimension(100, 100));
        infoPanelInvalidCharacters.setLayout(new javax.swing.BoxLayout(infoPanelInvalidCharacters, javax.swing.BoxLayout.Y_AXIS));

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // jPanel1, jPanel2 and jPanel3 keep JPanel's default FlowLayout; each sits inside a
        // left-aligned panel so its caption and count stay together at the left.
        fmID.setText("Modos de falla con caracteres invalidos : ");
        jPanel1.add(fmID);

        nroFMID.setText("numero");
        jPanel1.add(nroFMID);

        jPanel4.add(jPanel1);

        infoPanelInvalidCharacters.add(jPanel4);

        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        causeID.setText("Causas con caracteres invalidos : ");
        jPanel2.add(causeID);

        nroCause.setText("numero");
        jPanel2.add(nroCause);

        jPanel5.add(jPanel2);

        infoPanelInvalidCharacters.add(jPanel5);

        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // This caption lacks the trailing colon, but initI18NResources sets all three captions
        // anyway.
        sympID.setText("Sintomas con caracteres invalidos");
        jPanel3.add(sympID);

        nroSymp.setText("numero");
        jPanel3.add(nroSymp);

        jPanel6.add(jPanel3);

        infoPanelInvalidCharacters.add(jPanel6);

        // The counts panel sits under the invalid-character table.
        panelCharacteres.add(infoPanelInvalidCharacters, java.awt.BorderLayout.PAGE_END);

        // Third tab, index 2, retitled in initI18NResources.
        tabbed.addTab("<Characters>", panelCharacteres);

        add(tabbed);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Returns the grouping panel built in initValues; it is null if read earlier.
     */
    public GroupingTablePanel getGroupPanel() {
        return groupPanel;
    }

    /**
     * The details model, used both as the table's data and as its BasicTuple renderer.
     */
    public WarningDetailsTableModel getModel() {
        return model;
    }
    
    public WarningCharacterTableModel getModelCharacters() {
        return this.modelCharacters;
    }    
    
    /**
     * Unboxes element by element, so {3, 0, 7} becomes int[] {3, 0, 7}; a null array gives null,
     * and a null element throws NullPointerException.
     */
    public static int[] toPrimitive(Integer[] array) {
            if (array == null) {
                return null;
            } else if (array.length == 0) {
                return new int[1];
            }
            final int[] result = new int[array.length];
            for (int i = 0; i < array.length; i++) {
                result[i] = array[i].intValue();
            }
            return result;
        }

    /**
     * Used by initI18NResources to set the three tab titles by index.
     */
    public javax.swing.JTabbedPane getTabbed() {
        return tabbed;
    }
    
    
}
