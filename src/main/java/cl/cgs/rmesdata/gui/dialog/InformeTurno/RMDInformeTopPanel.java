/*
 * Builds a report panel with three stacked tables that show the top TOPX stops, performance losses
 * and novelties taken from per-equipment maps. Stops and performances are filtered, written as
 * tuples to a temporary repository that is imported into the chain, ranked by RMDTopCalculator and
 * mapped back to their source records; afterwards the repository that was in use is imported
 * again. Novelties are instead ranked by risk in memory. Header check boxes on every table write
 * column inclusion into the shared report configuration, and the getters expose the computed
 * lists.
 */
package cl.cgs.rmesdata.gui.dialog.InformeTurno;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUpdateCsvProcessor;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.load.repository.RMDRepositoryPreparerTask;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.preferences.report.RMDReportConfiguration;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDTopNoveltyTableModel;
import cl.cgs.rmesdata.transform.table.performance.base.RMDTopPerformanceTableModel;
import cl.cgs.rmesdata.transform.table.stops.base.RMDTopStopTableModel;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDCheckBoxHeader;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDHistoricCellRenderer;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDHistoricCheckBoxRenderer;
import cl.cgs.rmesdata.utilities.calculator.RMDCalculatorCase;
import cl.cgs.rmesdata.utilities.calculator.RMDCalculatorUtilities;
import cl.cgs.rmesdata.utilities.calculator.RMDTopCalculator;

import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Panel que muestra tablas con información de Top X de perdidas por producto de Detenciones,
 * Rendimiento y Novedades
 */
public class RMDInformeTopPanel extends javax.swing.JPanel {

    /**
     * Cantidad de elementos del top
     */
    public final static int TOPX = 3;

    /**
     * Top stops shown in the stop table; set by setStopList and null when calculateTopXStops
     * fails.
     */
    private List<IRMDStop> stopList;
    /**
     * Top performance records; stays null when performance is disabled, because initPerfTable then
     * never runs, and is also null after a failed calculation.
     */
    private List<IRMDPerformance> perfList;
    /**
     * Top novelties after sorting by risk and truncating; stays null when novelties are disabled.
     */
    private List<IRMDNovelty> novelList;
    /**
     * Shared report settings: the header check boxes read their initial state from it and write
     * each toggle back into it.
     */
    private final RMDReportConfiguration configuration;
    /**
     * Source stops grouped by equipment key; read by setStopList and again by the lookup that maps
     * calculator cases back to their original stop.
     */
    private Map<String, List<IRMDStop>> stopMap;
    private Map<String, List<IRMDPerformance>> perfMap;
    private Map<String, List<IRMDNovelty>> novMap;
    /**
     * The renderers are created in the table initialisers and attached to column ranges there;
     * cell renderers go on ordinary columns and check-box renderers on the listed index columns.
     */
    private RMDHistoricCellRenderer stopCellRenderer;
    private RMDHistoricCheckBoxRenderer stopCheckRenderer;
    private RMDHistoricCellRenderer perfCellRenderer;
    private RMDHistoricCheckBoxRenderer perfCheckRenderer;
    private RMDHistoricCellRenderer novCellRenderer;
    private RMDHistoricCheckBoxRenderer novCheckRenderer;

    /**
     * Plant model whose repository manager receives the temporary repository and whose root
     * subsystem is handed to the top calculator.
     */
    private Chain chain;

    /**
     * Time range handed to RMDTopCalculator when ranking stops and performances.
     */
    private Interval interval;

    /**
     * The maps are kept by reference, not copied, and initComponents must run before the
     * init*Table calls, because those calls replace models on tables that initComponents creates.
     */
    public RMDInformeTopPanel(Chain chain, Interval interval, Map<String, List<IRMDStop>> stops,
                              Map<String, List<IRMDPerformance>> perfs, Map<String, List<IRMDNovelty>> novs,
                              RMDReportConfiguration configuration) {
        this.interval = interval;
        this.configuration = configuration;
        this.chain = chain;
        stopMap = stops;
        perfMap = perfs;
        novMap = novs;
        initComponents();

        // The stop table is always built; the other two depend on the properties managers.
        initStopTable();

        // When performance is disabled its subpanel is taken out of the layout, so perfList keeps
        // its default null value.
        if (PerformancePropertiesManager.hasPerformance()) {
            initPerfTable();

        } else {
            this.remove(subPanelPerformance);
        }

        // Same pattern for novelties: either fill the table or drop the subpanel from the
        // BoxLayout.
        if (NoveltyPropertiesManager.hasNovelty()) {
            initNoveltyTable();

        } else {
            this.remove(subPanelNovelty);
        }

    }

    /**
     * Computes the top stops inside an indeterminate progress task, then installs a model over the
     * result, fixed column widths and a check-box header plus renderer on every visible column.
     */
    private void initStopTable() {
        // The dialog parent is null, so the progress display is not tied to this panel.
        Utilities.runIndeterminateTask(null,
                new IndeterminateMesTask() {

                    @Override
                    public void run() {
                        setProgressMessage(Keys.Calculando + ": Top " + TOPX + " " + Keys.Detenciones);
                        setStopList();
                    }
                });

        // The model reads stopList, which setStopList assigns inside the task above; it holds null
        // if calculateTopXStops reported an error.
        RMDTopStopTableModel model = new RMDTopStopTableModel(stopList);

        topStopTable.setModel(model);
        // Column reordering and resizing are blocked because the loop below attaches header
        // renderers and cell renderers by fixed column index.
        topStopTable.getTableHeader().setReorderingAllowed(false);
        topStopTable.getTableHeader().setResizingAllowed(false);
        setStopColsWid(topStopTable);

        stopCellRenderer = new RMDHistoricCellRenderer(
                topStopTable.getColumnModel(), false);
        stopCheckRenderer = new RMDHistoricCheckBoxRenderer();

        // Each header gets its own listener and a check box that starts with the configuration's
        // current inclusion flag for that column name.
        for (int i = 0; i < RMDStop.NUMBER_OF_FIELDS_VISIBLE; i++) {
            String colName = RMDStop.getKeyFromIndex(i);
            TableColumn tc = topStopTable.getColumnModel().getColumn(i);
            tc.setHeaderRenderer(new RMDCheckBoxHeader(colName,
                    new StopHeaderListener(),
                    configuration.isColumnsTopStopIncluded(colName)));

            // Columns 0, 13, 16 and 23 use the check-box renderer and every other visible column
            // uses the shared cell renderer; these indexes are positions in the stop model, so
            // they must be kept in step with any change to RMDStop's column order.
            if (i != 0 && i != 13 && i != 16 && i !=23) {
                topStopTable.getColumnModel().getColumn(i).
                        setCellRenderer(stopCellRenderer);
            } else {
                topStopTable.getColumnModel().getColumn(i).
                        setCellRenderer(stopCheckRenderer);
            }
        }

        // Repaints the rows once the renderers are in place.
        model.fireTableDataChanged();
    }

    /**
     * Updates the configuration when a stop column header's check box is toggled.
     */
    class StopHeaderListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            Object source = e.getSource();
            // Events whose source is not a button are ignored; the source is then cast to
            // RMDCheckBoxHeader to read the column name and selection state.
            if (!(source instanceof AbstractButton)) {
                return;
            }
            RMDCheckBoxHeader header = (RMDCheckBoxHeader) source;
            configuration.includeColumnTopStop(header.getColumnName(), header.isSelected());
        }
    }

    /**
     * Performance counterpart of initStopTable: same task, model, width and renderer steps over
     * perfList.
     */
    private void initPerfTable() {

        Utilities.runIndeterminateTask(null,
                new IndeterminateMesTask() {

                    @Override
                    public void run() {
                        setProgressMessage(Keys.Calculando + ": Top " + TOPX + " " + Keys.Detenciones);
                        setPerformanceList();
                    }
                });

        RMDTopPerformanceTableModel model = new RMDTopPerformanceTableModel(perfList);

        topPerformanceTable.setModel(model);
        topPerformanceTable.getTableHeader().setReorderingAllowed(false);
        topPerformanceTable.getTableHeader().setResizingAllowed(false);
        setPerfColsWid(topPerformanceTable);

        perfCellRenderer = new RMDHistoricCellRenderer(
                topPerformanceTable.getColumnModel(), false);
        perfCheckRenderer = new RMDHistoricCheckBoxRenderer();

        for (int i = 0; i < RMDPerformance.NUMBER_OF_FIELDS_VISIBLE; i++) {
            String colName = RMDPerformance.getKeyFromIndex(i);
            TableColumn tc = topPerformanceTable.getColumnModel().getColumn(i);
            tc.setHeaderRenderer(new RMDCheckBoxHeader(colName,
                    new PerformanceHeaderListener(),
                    configuration.isColumnsTopPerformanceIncluded(colName)));

            // Only columns 0 and 14 of the performance model get the check-box renderer.
            if (i != 0 && i != 14) {
                topPerformanceTable.getColumnModel().getColumn(i).
                        setCellRenderer(perfCellRenderer);
            } else {
                topPerformanceTable.getColumnModel().getColumn(i).
                        setCellRenderer(perfCheckRenderer);
            }
        }

        model.fireTableDataChanged();
    }

    /**
     * Performance twin of StopHeaderListener, writing through includeColumnTopPerformance.
     */
    class PerformanceHeaderListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            Object source = e.getSource();
            if (!(source instanceof AbstractButton)) {
                return;
            }
            RMDCheckBoxHeader header = (RMDCheckBoxHeader) source;
            configuration.includeColumnTopPerformance(header.getColumnName(), header.isSelected());
        }
    }

    /**
     * Unlike the other two tables, the novelty list is computed directly on the calling thread
     * with no progress task, since it is only an in-memory sort.
     */
    private void initNoveltyTable() {

        setNoveltyList();
        RMDTopNoveltyTableModel model = new RMDTopNoveltyTableModel(novelList);
        topNoveltyTable.setModel(model);
        topNoveltyTable.getTableHeader().setReorderingAllowed(false);
        topNoveltyTable.getTableHeader().setResizingAllowed(false);

        setNovelColsWid(topNoveltyTable);

        novCellRenderer = new RMDHistoricCellRenderer(topNoveltyTable.getColumnModel(), false);
        novCheckRenderer = new RMDHistoricCheckBoxRenderer();

        for (int i = 0; i < RMDNovelty.NUMBER_OF_FIELDS_VISIBLE; i++) {
            String colName = RMDNovelty.getKeyFromIndex(i);
            TableColumn tc = topNoveltyTable.getColumnModel().getColumn(i);
            tc.setHeaderRenderer(new RMDCheckBoxHeader(colName,
                    new NoveltyHeaderListener(),
                    configuration.isColumnsTopNoveltyIncluded(colName)));

            // Columns 0, 7 and 16 of the novelty model use the check-box renderer.
            if (i != 0 && i != 7 && i != 16) {
                topNoveltyTable.getColumnModel().getColumn(i).
                        setCellRenderer(novCellRenderer);
            } else {
                topNoveltyTable.getColumnModel().getColumn(i).
                        setCellRenderer(novCheckRenderer);
            }
        }

        model.fireTableDataChanged();
    }

    /**
     * Novelty twin of StopHeaderListener, writing through includeColumnTopNovelty.
     */
    class NoveltyHeaderListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            Object source = e.getSource();
            if (!(source instanceof AbstractButton)) {
                return;
            }
            RMDCheckBoxHeader header = (RMDCheckBoxHeader) source;
            configuration.includeColumnTopNovelty(header.getColumnName(), header.isSelected());
        }
    }

    /**
     * Collects every active stop from all equipment lists, skipping status 6, into one list. The
     * order follows the map's key iteration, then passes the list to the repository-based ranking.
     */
    private void setStopList() {

        List<IRMDStop> fullList = new ArrayList<>();

        for (String equipo : stopMap.keySet()) {
            for (IRMDStop stop : stopMap.get(equipo)) {
                // Status 6 is excluded before the active check, so such a stop is dropped even
                // when it is active.
                if (stop.getStatus() == 6) {
                    continue;
                }
                if (stop.isActiva()) {
                    fullList.add(stop);
                }
            }
        }
        stopList = calculateTopXStops(fullList);
    }

    /**
     * Same filter as setStopList applied to performance records: status 6 is skipped and only
     * active ones are kept.
     */
    private void setPerformanceList() {

        List<IRMDPerformance> fullList = new ArrayList<>();

        for (String equipo : perfMap.keySet()) {
            for (IRMDPerformance perf : perfMap.get(equipo)) {
                if (perf.getStatus() == 6) {
                    continue;
                }
                if (perf.isActiva()) {
                    fullList.add(perf);
                }
            }
        }
        perfList = calculateTopXPerformances(fullList);
    }

    /**
     * Novelties are not filtered: every entry of every equipment list goes into a new list, so
     * truncating it later leaves the map's lists untouched.
     */
    private void setNoveltyList() {

        List<IRMDNovelty> fullList = new ArrayList<>();

        for (String equipo : novMap.keySet()) {
            fullList.addAll(novMap.get(equipo));
        }
        novelList = calculateTopXNovelty(fullList);
    }

    /**
     * Turns the stops into tuples and a temporary CSV file, builds a repository from it, and
     * imports that repository into the plant in place of the current one. It runs RMDTopCalculator
     * for TOPX cases and maps each case back to a stop in stopMap. On any exception it shows an
     * error dialog and returns null, and the cursor is reset on both paths.
     */
    private List<IRMDStop> calculateTopXStops(List<IRMDStop> stops) {
        
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String mensajeError;
        List<Tuple> newTuples;
        List<File> files;
        RMDRepositoryPreparerTask preparer;
        File newfile;
        RepositoryUpdateCsvProcessor procesor;
        IRepository repo;
        IRepository usedRepo;
        List<RMDCalculatorCase> cases;

        try {
            files = new ArrayList<>();
            preparer = new RMDRepositoryPreparerTask();
            preparer.setTuplesFromStops(stops, true);
            // The preparer runs as an indeterminate task; its tuples, temp file and exception are
            // read back afterwards.
            Utilities.runIndeterminateTask(null, preparer);
            newTuples = preparer.getTuples();
            newfile = preparer.getTmpFile();

            // If getEx returns null here, throwing null raises a NullPointerException, which lands
            // in the missing-information branch below.
            if (newTuples == null || newfile == null) {
                throw preparer.getEx();
            }
            files.add(newfile);
            procesor = new RepositoryUpdateCsvProcessor(newfile, chain, "RMD");
            // The CSV file is parsed into a fresh repository of the chain with the given name; it
            // exists only for this calculation.
            repo = procesor.createBasicRepository(false).getProcessedRepository();

            IRepositoryManager manager = chain.getRepositoryManager();

            usedRepo = null;
            List<IRepository> repositories = manager.getRepositories();

            // The loop does not break, so if several repositories report isUsed, the last one in
            // list order is the one imported again afterwards.
            if (!repositories.isEmpty()) {
                for (IRepository rep : repositories) {
                    if (rep.isUsed()) {
                        usedRepo = rep;
                    }
                }
            }

            // Se carga temporalmente el repositorio generado para calcular el top
            manager.importToPlant(repo, chain);
            try {
                RMDTopCalculator calculator = new RMDTopCalculator();
                cases = new ArrayList<>();
                // The ranking runs against whatever repository is currently imported, which is why
                // the temporary one must be imported first.
                cases = calculator.Calculate(interval, chain.getRootSubsystem(), TOPX);
            } finally {
                // The temporary repository is removed before the previous one is re-imported, so the
                // plant ends with the same used repository it had before this call. These lines also
                // run when the calculation throws after the import.
                manager.remove(repo, chain);
                // The temp file is deleted inside the finally block, so it is removed even when
                // the calculation throws.
                newfile.delete();

                if (usedRepo != null) {
                    manager.importToPlant(usedRepo, chain);
                }
            }

            List<IRMDStop> topStops = new ArrayList<>();

            // The result follows the calculator's case order; each case is resolved against the
            // full stopMap, not the filtered list.
            for (RMDCalculatorCase cCase : cases) {
                
                IRMDStop stop = RMDCalculatorUtilities.findCaseStopOrigin(cCase, stopMap);
                topStops.add(stop);
            }

            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            return topStops;

        } catch (CsvExporterException ex) {
            mensajeError = Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes")
                    + " " + ex.getMessage();
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ex) {
            mensajeError = Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes_Falta_informacion")
                    + " ";
        } catch (Exception ex) {
            mensajeError = Keys.get("Error_al_guardar_los_datos_en_el_repositorio")
                    + " " + ex.getMessage();
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // The dialog uses INFORMATION_MESSAGE even for these errors, and null as its parent.
        JOptionPane.showMessageDialog(null,
                mensajeError,
                Keys.get("Error"),
                JOptionPane.INFORMATION_MESSAGE);
        // Callers store this null as the list, so the table model is built over null.
        return null;
    }

    /**
     * Performance version of calculateTopXStops: identical repository swap, calculation and
     * restore, except the preparer is fed performances and cases are resolved with
     * findCasePerformanceOrigin against perfMap.
     */
    private List<IRMDPerformance> calculateTopXPerformances(List<IRMDPerformance> perfs) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String mensajeError;
        List<Tuple> newTuples;
        List<File> files;
        RMDRepositoryPreparerTask preparer;
        File newfile;
        RepositoryUpdateCsvProcessor procesor;
        IRepository repo;
        IRepository usedRepo;
        List<RMDCalculatorCase> cases;

        try {
            files = new ArrayList<>();
            preparer = new RMDRepositoryPreparerTask();
            preparer.setTuplesFromPerformances(perfs);
            Utilities.runIndeterminateTask(null, preparer);
            newTuples = preparer.getTuples();
            newfile = preparer.getTmpFile();

            if (newTuples == null || newfile == null) {
                throw preparer.getEx();
            }

            files.add(newfile);
            procesor = new RepositoryUpdateCsvProcessor(newfile, chain, "RMD");
            repo = procesor.createBasicRepository(false).getProcessedRepository();

            IRepositoryManager manager = chain.getRepositoryManager();

            usedRepo = null;
            List<IRepository> repositories = manager.getRepositories();

            // Again the last repository reporting isUsed is the one imported back.
            if (!repositories.isEmpty()) {
                for (IRepository rep : repositories) {
                    if (rep.isUsed()) {
                        usedRepo = rep;
                    }
                }
            }

            // Se carga temporalmente el repositorio generado para calcular el top
            manager.importToPlant(repo, chain);
            // Removal of the temporary repository, deletion of the file and re-import of the
            // previous repository run even if the calculation throws.
            try {
                RMDTopCalculator calculator = new RMDTopCalculator();
                cases = new ArrayList<>();
                cases = calculator.Calculate(interval, chain.getRootSubsystem(), TOPX);
            } finally {
                manager.remove(repo, chain);
                newfile.delete();

                if (usedRepo != null) {
                    manager.importToPlant(usedRepo, chain);
                }
            }

            List<IRMDPerformance> topPerfs = new ArrayList<>();

            for (RMDCalculatorCase cCase : cases) {
                IRMDPerformance perf = RMDCalculatorUtilities.findCasePerformanceOrigin(cCase, perfMap);
                topPerfs.add(perf);
            }

            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return topPerfs;

        } catch (CsvExporterException ex) {
            mensajeError = Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes")
                    + " " + ex.getMessage();
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ex) {
            mensajeError = Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes_Falta_informacion")
                    + " ";
        } catch (Exception ex) {
            mensajeError = Keys.get("Error_al_guardar_los_datos_en_el_repositorio")
                    + " " + ex.getMessage();
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        JOptionPane.showMessageDialog(null,
                mensajeError,
                Keys.get("Error"),
                JOptionPane.INFORMATION_MESSAGE);
        return null;
    }

    /**
     * Sorts the given list in place by descending risk and cuts it to TOPX entries. For example,
     * risks 2, 9, 5, 9, 1 become 9, 9, 5, 2, 1 and then 9, 9, 5.
     */
    private List<IRMDNovelty> calculateTopXNovelty(List<IRMDNovelty> noveltys) {

        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Collections.sort is stable, so novelties with equal risk keep the order they had in the
        // input list.
        Collections.sort(noveltys, new Comparator<IRMDNovelty>() {

            @Override
            public int compare(IRMDNovelty o1, IRMDNovelty o2) {
                return (o1.getRisk() > o2.getRisk())
                        ? -1
                        : (o1.getRisk() == o2.getRisk()
                        ? 0
                        : 1);
            }
        });

        // Clearing the subList view removes the tail from the backing list itself; lists of TOPX
        // or fewer items, including empty ones, are returned as they are.
        if (noveltys.size() > TOPX) {
            List<IRMDNovelty> templist = noveltys.subList(TOPX, noveltys.size());
            templist.clear();
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        return noveltys;
    }

    /**
     * The three getters return the panel's own lists, which may be null when a calculation failed
     * or a section was disabled.
     */
    public List<IRMDStop> getStopList() {
        return stopList;
    }

    public List<IRMDPerformance> getPerfList() {
        return perfList;
    }

    public List<IRMDNovelty> getNovelList() {
        return novelList;
    }

    /**
     * With auto-resize off the preferred widths are kept and the table scrolls horizontally; each
     * column index is looked up by key through StopModeManager rather than hard-coded.
     */
    private void setStopColsWid(JTable table) {
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_VALIDADA)).setPreferredWidth(50);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_FECHA_INICIO)).setPreferredWidth(140);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_FECHA_TERMINO)).setPreferredWidth(140);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_DURACION)).setPreferredWidth(80);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_CODIGO_EQUIPO)).setPreferredWidth(150);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_COSTO)).setPreferredWidth(60);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_TIPO)).setPreferredWidth(240);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_DESTINO)).setPreferredWidth(150);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_ORDEN)).setPreferredWidth(150);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_AVISO)).setPreferredWidth(150);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_ENVIAR_AVISO)).setPreferredWidth(100);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_USUARIO_ULTIMA_MOD)).setPreferredWidth(150);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_FECHA_ULTIMA_MOD)).setPreferredWidth(150);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_DET_SISTEMA)).setPreferredWidth(100);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_SINTOMA)).setPreferredWidth(280);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_MODO)).setPreferredWidth(280);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_CAUSA)).setPreferredWidth(280);
        table.getColumnModel().getColumn(StopModeManager.getIndexFromKey(RMDStop.KEY_COMENTARIO)).setPreferredWidth(300);
    }

    /**
     * Widths here are looked up through PerformanceModeManager by Keys entries. Some columns get a
     * minimum width instead of a preferred one, so the user cannot shrink them below it.
     */
    private void setPerfColsWid(JTable table) {
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.getColumnModel().getColumn(PerformanceModeManager.getIndexFromKey(Keys.Validar)).setPreferredWidth(50);
        table.getColumnModel().getColumn(PerformanceModeManager.getIndexFromKey(Keys.Validar)).setPreferredWidth(50);
        table.getColumnModel().getColumn(PerformanceModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)).setPreferredWidth(140);
        table.getColumnModel().getColumn(PerformanceModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)).setPreferredWidth(140);
        table.getColumnModel().getColumn(PerformanceModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)).setMinWidth(200);
        table.getColumnModel().getColumn(PerformanceModeManager.getIndexFromKey(Keys.Rendimiento)).setMinWidth(80);
        table.getColumnModel().getColumn(PerformanceModeManager.getIndexFromKey(Keys.Modo)).setMinWidth(250);
        table.getColumnModel().getColumn(PerformanceModeManager.getIndexFromKey(Keys.Causa)).setMinWidth(250);
        table.getColumnModel().getColumn(PerformanceModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)).setPreferredWidth(150);
        table.getColumnModel().getColumn(PerformanceModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion)).setPreferredWidth(150);
        table.getColumnModel().getColumn(PerformanceModeManager.getIndexFromKey(Keys.Comentario)).setMinWidth(500);
    }

    /**
     * Novelty widths follow the same key-to-index lookup through NoveltyModeManager, with
     * preferred widths only.
     */
    private void setNovelColsWid(JTable table) {
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        table.getColumnModel().getColumn(NoveltyModeManager.getIndexFromKey(Keys.Validar)).setPreferredWidth(50);
        table.getColumnModel().getColumn(NoveltyModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)).setPreferredWidth(140);
        table.getColumnModel().getColumn(NoveltyModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)).setPreferredWidth(150);
        table.getColumnModel().getColumn(NoveltyModeManager.getIndexFromKey(Keys.Costo)).setPreferredWidth(60);
        table.getColumnModel().getColumn(NoveltyModeManager.getIndexFromKey(Keys.Tipo)).setPreferredWidth(240);
        table.getColumnModel().getColumn(NoveltyModeManager.getIndexFromKey(Keys.Orden)).setPreferredWidth(150);
        table.getColumnModel().getColumn(NoveltyModeManager.getIndexFromKey(Keys.Aviso)).setPreferredWidth(150);
        table.getColumnModel().getColumn(NoveltyModeManager.getIndexFromKey(Keys.Enviar_Aviso)).setPreferredWidth(100);
        table.getColumnModel().getColumn(NoveltyModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)).setPreferredWidth(150);
        table.getColumnModel().getColumn(NoveltyModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion)).setPreferredWidth(150);
        table.getColumnModel().getColumn(NoveltyModeManager.getIndexFromKey(Keys.Sintoma)).setPreferredWidth(280);
        table.getColumnModel().getColumn(NoveltyModeManager.getIndexFromKey(Keys.Modo)).setPreferredWidth(280);
        table.getColumnModel().getColumn(NoveltyModeManager.getIndexFromKey(Keys.Causa)).setPreferredWidth(280);
        table.getColumnModel().getColumn(NoveltyModeManager.getIndexFromKey(Keys.Comentario)).setPreferredWidth(300);
    }

    /**
     * Crea los subpaneles y tablas de detenciones, rendimiento y novedades.
     */
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        // Builds three titled subpanels stacked vertically, each holding a table in a scroll pane;
        // the 4 by 4 placeholder models are replaced by the init*Table methods.
        subPanelStop = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        topStopTable = new javax.swing.JTable();
        subPanelPerformance = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        topPerformanceTable = new javax.swing.JTable();
        subPanelNovelty = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        topNoveltyTable = new javax.swing.JTable();

        // PAGE_AXIS stacks the subpanels top to bottom, so removing one in the constructor closes
        // the gap it would have taken.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));

        subPanelStop.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), Keys.Detenciones));
        subPanelStop.setLayout(new javax.swing.BoxLayout(subPanelStop, javax.swing.BoxLayout.LINE_AXIS));

        topStopTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane1.setViewportView(topStopTable);

        subPanelStop.add(jScrollPane1);

        add(subPanelStop);

        subPanelPerformance.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), Keys.Perdida_por_Rendimiento));
        subPanelPerformance.setLayout(new javax.swing.BoxLayout(subPanelPerformance, javax.swing.BoxLayout.LINE_AXIS));

        topPerformanceTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane2.setViewportView(topPerformanceTable);

        subPanelPerformance.add(jScrollPane2);

        add(subPanelPerformance);

        // This title is looked up through Utilities.getString, while the other two use Keys
        // constants.
        subPanelNovelty.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), Utilities.getString("Novedades")));
        subPanelNovelty.setLayout(new javax.swing.BoxLayout(subPanelNovelty, javax.swing.BoxLayout.LINE_AXIS));

        topNoveltyTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane3.setViewportView(topNoveltyTable);

        subPanelNovelty.add(jScrollPane3);

        add(subPanelNovelty);
    }

    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    /**
     * The subpanel fields are what the constructor removes when a section is disabled.
     */
    private javax.swing.JPanel subPanelNovelty;
    private javax.swing.JPanel subPanelPerformance;
    private javax.swing.JPanel subPanelStop;
    /**
     * The table fields receive their real models, widths and renderers after initComponents, in
     * the init*Table methods.
     */
    private javax.swing.JTable topNoveltyTable;
    private javax.swing.JTable topPerformanceTable;
    private javax.swing.JTable topStopTable;
}
