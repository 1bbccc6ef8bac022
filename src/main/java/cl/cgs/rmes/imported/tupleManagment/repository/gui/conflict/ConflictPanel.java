/*
 * Shows a two-tab report for a file whose tuples have conflicts. The summary tab holds a message,
 * the file path, the total and conflicting line counts, and a table of how often each conflict
 * kind occurs. The details tab holds a grouping table of the conflicting tuples and an information
 * box about the selected cell. The constructor builds the Swing form, then replaces the
 * placeholder texts with localized keys, then loads the data from the tuple processor. Each step
 * relies on components created by the one before it, so the order cannot change.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict;

import cl.cgs.rmes.ide.components.tables.GroupingTablePanel;
import cl.cgs.rmes.imported.tupleIO.ITupleProcessor;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTuple;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableCopyMultipleAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class ConflictPanel extends JPanel {

    private ITupleProcessor btr;

    /** Creates new form ConflictPanel */
    public ConflictPanel(ITupleProcessor btr) {
        // initComponents must come first because both later steps dereference the labels, tabs and
        // panels it creates; initValues comes last so its data texts overwrite the placeholders.
        this.btr = btr;
        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Replaces the angle-bracket placeholder texts set in initComponents with localized strings;
     * the borders of the two detail panels are retitled through a cast to TitledBorder.
     */
    private void initI18NResources() {
        // Tab indices 0 and 1 follow the order of the two addTab calls in initComponents, summary
        // first and details second.
        tabbed.setTitleAt(0, Keys.Resumen);
        tabbed.setTitleAt(1, Keys.Detalles);

        labelMessage.setText(Keys.Su_fichero_presenta_conflictos_y_no_podra_ser_cargado_como_repositorio);
        labelMsg00.setText(Keys.Fichero);
        labelMsg01.setText(Keys.Cantidad_de_lineas_totales);
        labelMsg02.setText(Keys.Cantidad_de_lineas_con_conflictos);

        labelLineLabel.setText(Keys.Linea);
        labelFieldLabel.setText(Keys.Campo);
        labelConflictLabel.setText(Keys.Conflicto);
        labelSolutionLabel.setText(Keys.Sugerencia);

        ((TitledBorder) panelTableDetails.getBorder()).setTitle(Keys.Detalles);
        ((TitledBorder) panelDetailsInfo.getBorder()).setTitle(Keys.Informacion);

    }

    /**
     * Fetches the conflicting tuples once and feeds the same list to the per-kind counter, the
     * details table model and the conflicting line count.
     */
    private void initValues() {
        List<BasicTuple> badTupleList = btr.getConflictTuples();
        // One slot per Conflict constant, indexed by conflict.getIndex(), so that value must lie
        // in 0 to values().length - 1 or the increment below throws.
        int[] counter = new int[Conflict.values().length];
        for (BasicTuple bt : badTupleList) {
            // Every TupleField of every conflicting tuple is checked, so one tuple adds one to the
            // counter for each conflicting field. For example, a tuple with conflicts of the same
            // kind in two fields adds 2 to that kind's slot.
            TupleField[] fields = TupleField.values();
            for (TupleField f : fields) {
                Conflict conflict = bt.getConflictForField(f);
                if (conflict != null) {
                    int index = conflict.getIndex();
                    counter[index]++;
                }
            }
        }

        // table resume
        tableResume.setModel(new ConflictResumeTableModel(counter));
        // Context menu on the summary table offering select-all and copy of the selected rows.
        JPopupMenu resumePopup = new JPopupMenu();
        resumePopup.add(new TableSelectAllAction(tableResume));
        resumePopup.add(new TableCopyMultipleAction(tableResume));
        tableResume.setComponentPopupMenu(resumePopup);

        // table details
        modelDetails = new ConflictDetailsTableModel(badTupleList);
        groupPanel = new GroupingTablePanel(modelDetails);
        panelTableDetails.add(groupPanel);
        JTable table = groupPanel.getTable();
        // The details model also serves as the cell renderer for BasicTuple values, so cell
        // display and table data come from one object.
        table.setDefaultRenderer(BasicTuple.class, modelDetails);
        // Column selection lets the user select a single cell; the status bar listener needs both
        // the selected row and the selected column to name the field and its conflict.
        table.setColumnSelectionAllowed(true);
        // The same listener handles mouse clicks and arrow-key releases, and writes the line,
        // field, conflict and suggestion of the selected cell into the information labels.
        ConflictStatusBarListener statusBarAction = new ConflictStatusBarListener(table, labelConflictValue, labelSolutionValue, labelLineValue, labelFieldValue);
        table.addMouseListener(statusBarAction);
        table.addKeyListener(statusBarAction);
        // Applies the column widths that the details model reports to the wrapped table.
        TableUtilities.widths(table, modelDetails.getSizes());

        // value labels
        labelLineValue.setText(Keys.Ninguna);
        // The information box shows the "none" texts until the listener fills it from a selected
        // cell.
        labelFieldValue.setText(Keys.Ninguno);
        labelConflictValue.setText(Keys.Ninguno);
        labelSolutionValue.setText(Keys.Ninguna);
        labelValue00.setText(btr.getFile().getAbsolutePath());
        labelValue01.setText(Integer.toString(btr.getLinesCount()));
        // This counts tuples, which are lines, not conflicts. A single line with three conflicting
        // fields adds 1 here but 3 across the summary table.
        labelValue02.setText(Integer.toString(badTupleList.size()));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds the component tree with placeholder texts; the real texts and table models are
        // set afterwards by initI18NResources and initValues.
        tabbed = new JTabbedPane();
        panelResume = new JPanel();
        panelMessage = new JPanel();
        labelMessage = new JLabel();
        panelFile = new JPanel();
        labelMsg00 = new JLabel();
        points3 = new JLabel();
        labelValue00 = new JLabel();
        panelTotalLines = new JPanel();
        labelMsg01 = new JLabel();
        points01 = new JLabel();
        labelValue01 = new JLabel();
        panelConflictLines = new JPanel();
        labelMsg02 = new JLabel();
        points02 = new JLabel();
        labelValue02 = new JLabel();
        scrollTableResume = new JScrollPane();
        tableResume = new JTable();
        panelDetails = new JPanel();
        panelTableDetails = new JPanel();
        panelDetailsInfo = new JPanel();
        panelLine = new JPanel();
        labelLineLabel = new JLabel();
        jLabel3 = new JLabel();
        labelLineValue = new JLabel();
        panelField = new JPanel();
        labelFieldLabel = new JLabel();
        jLabel8 = new JLabel();
        labelFieldValue = new JLabel();
        panelProblem = new JPanel();
        labelConflictLabel = new JLabel();
        jLabel1 = new JLabel();
        labelConflictValue = new JLabel();
        panelSolution = new JPanel();
        labelSolutionLabel = new JLabel();
        jLabel2 = new JLabel();
        labelSolutionValue = new JLabel();

        // Stacks the tabbed pane vertically inside this panel; the tabbed pane is its only child.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        panelResume.setLayout(new BoxLayout(panelResume, BoxLayout.Y_AXIS));

        // Titled border with an empty title, used only as a frame; initI18NResources does not
        // retitle it.
        panelMessage.setBorder(BorderFactory.createTitledBorder(""));
        labelMessage.setFont(new Font("Tahoma", Font.BOLD, 11));
        labelMessage.setText("<Su fichero presenta conflictos y no podra ser cargado como repositorio>");
        panelMessage.add(labelMessage);

        panelResume.add(panelMessage);

        panelFile.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelMsg00.setText("<Fichero>");
        // Fixing the minimum, preferred and maximum size to 200 by 14 gives all three caption
        // labels the same width, so the colons and values line up in the left-aligned flow rows.
        labelMsg00.setMaximumSize(new Dimension(200, 14));
        labelMsg00.setMinimumSize(new Dimension(200, 14));
        labelMsg00.setPreferredSize(new Dimension(200, 14));
        panelFile.add(labelMsg00);

        points3.setText(":");
        panelFile.add(points3);

        labelValue00.setText("<value>");
        panelFile.add(labelValue00);

        panelResume.add(panelFile);

        panelTotalLines.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelMsg01.setText("<Cantidad de lineas totales>");
        labelMsg01.setMaximumSize(new Dimension(200, 14));
        labelMsg01.setMinimumSize(new Dimension(200, 14));
        labelMsg01.setPreferredSize(new Dimension(200, 14));
        panelTotalLines.add(labelMsg01);

        points01.setText(":");
        panelTotalLines.add(points01);

        labelValue01.setText("<total>");
        panelTotalLines.add(labelValue01);

        panelResume.add(panelTotalLines);

        panelConflictLines.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelMsg02.setText("<Cantidad de lineas con conflictos>");
        labelMsg02.setMaximumSize(new Dimension(200, 14));
        labelMsg02.setMinimumSize(new Dimension(200, 14));
        labelMsg02.setPreferredSize(new Dimension(200, 14));
        panelConflictLines.add(labelMsg02);

        points02.setText(":");
        panelConflictLines.add(points02);

        labelValue02.setText("<total>");
        panelConflictLines.add(labelValue02);

        panelResume.add(panelConflictLines);

        scrollTableResume.setBorder(null);
        scrollTableResume.setMaximumSize(null);
        // Throwaway four-by-four model that initValues replaces with ConflictResumeTableModel.
        tableResume.setModel(new DefaultTableModel(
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
        // Clearing the fixed sizes lets the table size itself from its model inside the scroll
        // pane.
        tableResume.setMaximumSize(null);
        tableResume.setMinimumSize(null);
        tableResume.setPreferredSize(null);
        scrollTableResume.setViewportView(tableResume);

        panelResume.add(scrollTableResume);

        // Becomes tab index 0, which initI18NResources retitles.
        tabbed.addTab("<Resumen>", panelResume);

        panelDetails.setLayout(new BorderLayout());

        // Must stay a TitledBorder, because initI18NResources casts getBorder() to that type to
        // set the localized title.
        panelTableDetails.setBorder(BorderFactory.createTitledBorder("<Detalles>"));
        // Left empty here; initValues adds the grouping table panel, which then spans the line
        // axis.
        panelTableDetails.setLayout(new BoxLayout(panelTableDetails, BoxLayout.LINE_AXIS));

        panelDetails.add(panelTableDetails, BorderLayout.CENTER);

        panelDetailsInfo.setBorder(BorderFactory.createTitledBorder("<Informacion>"));
        panelDetailsInfo.setLayout(new BoxLayout(panelDetailsInfo, BoxLayout.Y_AXIS));

        panelLine.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelLineLabel.setText("<Linea>");
        // Captions in the information box get a fixed width of 80 by 14 so their colons align.
        labelLineLabel.setMaximumSize(new Dimension(80, 14));
        labelLineLabel.setMinimumSize(new Dimension(80, 14));
        labelLineLabel.setPreferredSize(new Dimension(80, 14));
        panelLine.add(labelLineLabel);

        jLabel3.setText(":");
        panelLine.add(jLabel3);

        labelLineValue.setText("<line>");
        labelLineValue.setMaximumSize(new Dimension(80, 14));
        labelLineValue.setMinimumSize(new Dimension(80, 14));
        labelLineValue.setPreferredSize(new Dimension(80, 14));
        panelLine.add(labelLineValue);

        panelDetailsInfo.add(panelLine);

        panelField.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelFieldLabel.setText("<Campo>");
        labelFieldLabel.setMaximumSize(new Dimension(80, 14));
        labelFieldLabel.setMinimumSize(new Dimension(80, 14));
        labelFieldLabel.setPreferredSize(new Dimension(80, 14));
        panelField.add(labelFieldLabel);

        jLabel8.setText(":");
        panelField.add(jLabel8);

        labelFieldValue.setText("<field>");
        panelField.add(labelFieldValue);

        panelDetailsInfo.add(panelField);

        panelProblem.setLayout(new FlowLayout(FlowLayout.LEFT));

        // The placeholder reads "Problema", but initI18NResources replaces it with the Conflicto
        // key.
        labelConflictLabel.setText("<Problema>");
        labelConflictLabel.setMaximumSize(new Dimension(80, 14));
        labelConflictLabel.setMinimumSize(new Dimension(80, 14));
        labelConflictLabel.setPreferredSize(new Dimension(80, 14));
        panelProblem.add(labelConflictLabel);

        jLabel1.setText(":");
        panelProblem.add(jLabel1);

        labelConflictValue.setText("<problem>");
        panelProblem.add(labelConflictValue);

        panelDetailsInfo.add(panelProblem);

        panelSolution.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelSolutionLabel.setText("<Sugerencia>");
        labelSolutionLabel.setMaximumSize(new Dimension(80, 14));
        labelSolutionLabel.setMinimumSize(new Dimension(80, 14));
        labelSolutionLabel.setPreferredSize(new Dimension(80, 14));
        panelSolution.add(labelSolutionLabel);

        jLabel2.setText(":");
        panelSolution.add(jLabel2);

        labelSolutionValue.setText("<solution>");
        panelSolution.add(labelSolutionValue);

        panelDetailsInfo.add(panelSolution);

        // The information box sits under the details table, which takes the center.
        panelDetails.add(panelDetailsInfo, BorderLayout.SOUTH);

        // Becomes tab index 1, also retitled in initI18NResources.
        tabbed.addTab("<Detalles>", panelDetails);

        add(tabbed);

    }


    // Variables declaration
    private ConflictDetailsTableModel modelDetails;
    /**
     * Assigned in initValues, not in initComponents; it holds the details table that the status
     * bar listener reads.
     */
    private GroupingTablePanel groupPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel8;
    private JLabel labelConflictLabel;
    private JLabel labelConflictValue;
    private JLabel labelFieldLabel;
    private JLabel labelFieldValue;
    private JLabel labelLineLabel;
    private JLabel labelLineValue;
    private JLabel labelMessage;
    private JLabel labelMsg00;
    private JLabel labelMsg01;
    private JLabel labelMsg02;
    private JLabel labelSolutionLabel;
    private JLabel labelSolutionValue;
    private JLabel labelValue00;
    private JLabel labelValue01;
    private JLabel labelValue02;
    private JPanel panelConflictLines;
    private JPanel panelDetails;
    private JPanel panelDetailsInfo;
    private JPanel panelField;
    private JPanel panelFile;
    private JPanel panelLine;
    private JPanel panelMessage;
    private JPanel panelProblem;
    private JPanel panelResume;
    private JPanel panelSolution;
    private JPanel panelTableDetails;
    private JPanel panelTotalLines;
    private JLabel points01;
    private JLabel points02;
    private JLabel points3;
    private JScrollPane scrollTableResume;
    private JTabbedPane tabbed;
    private JTable tableResume;
    // End of variables declaration
}
