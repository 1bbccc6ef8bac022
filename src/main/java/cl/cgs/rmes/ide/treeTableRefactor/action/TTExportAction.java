/*
 * Exports to a semicolon-separated file the failures of one subsystem that fall in the time
 * interval of one selected tree-table cell. setValuesToUse must run first to supply the
 * propagator, the interval cutter and the parent window; while the propagator is null the action
 * only warns. For a single selected cell it takes the subsystem from column 0, fetches its failure
 * list, picks intervals from the column, and clips each failure to each interval. It then asks for
 * a file and writes one line per clipped failure.
 */
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesSaveCSVFileChooser;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.CompositeFailure;
import cl.cgs.rmes.historicCore.propagationRf.HistoricFactory;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterPeriods;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

/**
 * Accion para exportar los datos obtenidos a un archivo.
 */
public class TTExportAction extends AbstractAction {

    private TTObject treeTable;
    /**
     * Source of per-subsystem failure data; null until setValuesToUse is called, which gates the
     * whole export.
     */
    private ISsPropagator hm;
    /**
     * Cutter whose interval list maps table columns from 3 onward to time intervals.
     */
    private IIntervalCutter interval;
    private Window parent;
    
    /**
     * Writer for the current export, replaced on each run.
     */
    PrintWriter out;
    private static final Logger log = Logger.getLogger(TTExportAction.class);


public TTExportAction(TTObject treeTable) {
        this.treeTable = treeTable;
    }


/*
 * Acción que genera el archivo con los resultados
 * @param e
 */
@Override
    public void actionPerformed(ActionEvent e) {

        if (hm != null) {
            int[] cols = treeTable.getSelectedColumns();
            int[] rows = treeTable.getSelectedRows();

            List<IInterval> intervalList = new ArrayList<IInterval>();

            // Exactly one row and one column must be selected. No selection leads to the first
            // warning below; more than one row or column leads to the second.
            if (cols.length <= 1 && rows.length <= 1) {
                if (cols.length == 1 && rows.length == 1) {

                    int row = rows[0];
                    int col = cols[0];
                    //obtengo los datos si es que son selecionado solo un subsistema y un intervalo
                    //no estoy del todo consiente si funciona para intervalo de numero determinados por el usuario
                    //TODO revisar el punto anterior.
                    Subsystem ss = (Subsystem) treeTable.getModel().getValueAt(row, 0);
                    // Failure list of the subsystem in the selected row, as held by the
                    // propagator.
                    PropagationData data = hm.getPropagationDataRate(ss);
                    List<IFailure> failList = data.getFailList();

                    // Columns 0 to 2 are fixed, so column 5 maps to the cutter's interval 2.
                    // Columns 0 and 1 add no interval, so nothing is collected and only the header
                    // is written.
                    if (col >= 3) {
                        //si es una columna de un intervalo  a observar
                        intervalList.add(interval.getIntervalList().get(col - 3));
                    } else if (col == 2) {
                        //para una columna de intervalo contiguo el general (hay que revisarlo
                        if (interval instanceof IntervalCutterDefault) {
                            IntervalCutterDefault intv = (IntervalCutterDefault) interval;
                            // The default cutter's full interval covers the whole span, so
                            // failures are clipped once, to it.
                            intervalList.add(intv.getFullInterval());
                        } else if (interval instanceof IntervalCutterPeriods) {
                            //TODO
                            //no se como consolidar los resultado de un intervalo que se realizo un calculo de los periodos
                            //hay que revizar esto
                            IntervalCutterPeriods intvp = (IntervalCutterPeriods) interval;
                            // The period cutter's own list replaces the empty one, so a failure
                            // spanning several periods yields one row per period.
                            intervalList = intvp.getIntervalList();
                        } //otro tipo de file to verificar
                    }
                    List<IFailure> listaFailure = new ArrayList<IFailure>();

                    // Each failure is tested against each interval in four cases: wholly inside,
                    // overhanging the end, overhanging the start, or covering it. A failure that
                    // lies outside, or meets the interval only at one end while extending away
                    // from it, matches no case and is dropped.
                    for (IInterval intv : intervalList) {
                        for (int i = 0; i < failList.size(); i++) {
                            IFailure falla = failList.get(i);

                            // Wholly inside: kept unclipped, and a composite failure is replaced
                            // by its elements as they are.
                            if (falla.getFrom() >= intv.getFrom() && falla.getTo() <= intv.getTo()) {

                                if (falla.isComposite()) {
                                    CompositeFailure comp = (CompositeFailure) falla;
                                    int n = comp.getElementCount();
                                    for (int index = 0; index < n; index++) {
                                        listaFailure.add(comp.getElementAt(index));
                                    }
                                } else {
                                    listaFailure.add(falla); //obtengo lo datos
                                }

                            } else if (falla.getFrom() >= intv.getFrom() && falla.getFrom()<intv.getTo() && falla.getTo() > intv.getTo()) {
                                //falla que parte despues del intv.from y su to es despues del intv.to
                                //crear una nueva falla con el from de falla y to del intv

                                IInterval newpi = new Interval(falla.getFrom(), intv.getTo());
                                // Overhangs the end: a failure from 8 to 12 against an interval
                                // from 0 to 10 becomes 8 to 10, keeping its date, type and impact.
                                // Even a composite becomes a single unit here.
                                IFailure newFailure = HistoricFactory.getInstance().createUnit(falla.getOrDate(), newpi, falla.getType(), falla.getImpact());
                                listaFailure.add(newFailure);
                            } else if (intv.getFrom() > falla.getFrom() && intv.getTo() >= falla.getTo() && falla.getTo()>intv.getFrom()) {
                                //falla que parte antes del intv.from y termina dentro del intervalo
                                IInterval newpi = new Interval(intv.getFrom(), falla.getTo());
                                // Overhangs the start: a failure from 2 to 6 against an interval
                                // from 4 to 10 becomes 4 to 6.
                                IFailure newFailure = HistoricFactory.getInstance().createUnit(falla.getOrDate(), newpi, falla.getType(), falla.getImpact());
                                listaFailure.add(newFailure);

                            } else if (intv.getFrom() > falla.getFrom() && falla.getTo() > intv.getTo()) {
                                //falla que es mayor u englobadora
                                IInterval newpi = new Interval(intv.getFrom(), intv.getTo());
                                // Covers the interval: a failure from 2 to 12 against an interval
                                // from 4 to 10 becomes exactly 4 to 10.
                                IFailure newFailure = HistoricFactory.getInstance().createUnit(falla.getOrDate(), newpi, falla.getType(), falla.getImpact());
                                listaFailure.add(newFailure);

                            }
                        }
                    }
                    // The chooser is shown with parent as its owner; if it returns no data,
                    // nothing is written.
                    MesSaveCSVFileChooser fc = new MesSaveCSVFileChooser(parent);
                    MesDataFileChooser fcData = fc.getData();

                    if (fcData != null) {
                        String filename = fcData.getExportableFileName();
                        try {
                            FileWriter fw = new FileWriter(filename);
                            BufferedWriter bw = new BufferedWriter(fw);
                            out = new PrintWriter(bw);
                            //Escribo las fallas correspondiente al subsistema en el periodo seleccionado
                            out.write("Nombre;Intervalo;Duracion[HRS];Tipo;Impacto" + Utilities.getLineSeparator());
                            // Day/month/year with 24-hour time, used for both ends of each
                            // interval.
                            SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy, HH:mm:ss");

                            // One line per collected failure. The subsystem name repeats on every
                            // line, and the duration is in hours as computed by RmesDateManager;
                            // values are joined with ';' as they are.
                            for (IFailure f : listaFailure) {
                                String nombre = ss.getName();
                                String intervalo = formater.format(f.getFrom()) + " - " + formater.format(f.getTo());
                                double duracion = RmesDateManager.durInHours(f.getFrom(), f.getTo());
                                String tipo = f.getType().name();
                                double impacto = f.getImpact();

                                out.write(nombre + ";" + intervalo + ";" + duracion + ";" + tipo + ";" + impacto + Utilities.getLineSeparator());
                            }
                            // Closing flushes the buffered lines to the file before the success
                            // message is shown.
                            out.close();
                            Utilities.showInfo(parent, Keys.Archivo_exportado_correctamente);
                        } catch (IOException ex) {
                            // A write error is only logged; the user sees no dialog.
                            java.util.logging.Logger.getLogger(TTExportAction.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                } else {
                    Utilities.showWarn(parent, Utilities.getString("Debe_selecionar_un_equipo_en_un_intervalo_de_tiempo"));
                }
            } else {
                Utilities.showWarn(parent, Utilities.getString("Debe_Selecionar_un_solo_equipo_en_un_intervalo_de_tiempo"));
            }
        } else {
            Utilities.showWarn(parent, Utilities.getString("Debe_realizar_el_calculo_primero"));
        }
    }
    
    /**
     * Must be called before the action fires; a null propagator makes it warn that the calculation
     * has to run first.
     */
    public void setValuesToUse(ISsPropagator hm, IIntervalCutter interval, Window parent) {
        this.hm = hm;
        this.interval = interval;
        this.parent = parent;
    }

    @Override
    public Object getValue(String key) {
        // Keys are matched as strings; any other key falls through to AbstractAction's stored
        // values.
        if (key.compareTo(AbstractAction.NAME) == 0) {
            return Utilities.getString("Exportar");
        } else if (key.compareTo(AbstractAction.SHORT_DESCRIPTION) == 0) {
            return Utilities.getString("Exportar");
        } else if (key.compareTo(AbstractAction.LONG_DESCRIPTION) == 0) {
            return Utilities.getString("Exportar");
        }
        return super.getValue(key);
    }
}
