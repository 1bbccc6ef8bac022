/*
 * Splits the selected stop into consecutive pieces at cut dates the user chooses. setValues
 * captures the selected stop and builds one date spinner per cut, placed between labels for the
 * stop's start and end. accept checks that the cuts rise strictly inside the stop and pastes a new
 * stop for each piece after the first cut. It then shortens the original to end at the first cut
 * and refreshes the table model. The cuts list is the state shared by these two steps, so
 * setValues must run before showMe.
 */
package cl.cgs.rmesdata.gui.dialog.form;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.RMDMainPanel;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;
import cl.cgs.rmesdata.transform.tree.RMDTree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.border.EmptyBorder;

/**
 * Dialogo para desglosar la detencion seleccionada en varias: se eligen las fechas en que se
 * corta (repartidas por igual al abrir); la original termina en el primer corte y cada tramo
 * siguiente es una detencion nueva que hereda sus datos.
 */
public class RMDEditDisjoinDialog extends javax.swing.JDialog {

    private RMDStopTable table;
    private IRMDStop stop;
    /**
     * One spinner per cut, in ascending order, rebuilt on each setValues call.
     */
    private final List<JSpinner> cuts = new ArrayList<JSpinner>();
    private JPanel center;

    public RMDEditDisjoinDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Keys.get("Desglosar"));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton okButton = new JButton(Keys.Aceptar);
        okButton.addActionListener(evt -> accept());
        JButton cancelButton = new JButton(Keys.Cancelar);
        cancelButton.addActionListener(evt -> close());
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * @param table tabla de detenciones, con la detencion a desglosar seleccionada
     * @param tree arbol de equipos
     * @param subsystem equipo seleccionado
     * @param panel panel principal
     * @param newComponents numero de detenciones nuevas (cortes)
     */
    public void setValues(RMDStopTable table, RMDTree tree, Subsystem subsystem, RMDMainPanel panel, int newComponents) {
        this.table = table;
        // The stop is captured here, so a later change of the table selection does not alter what
        // accept splits.
        this.stop = table.getSelectedStop();
        SimpleDateFormat formatter = new SimpleDateFormat(StopFormPanel.DATE_FORMAT);
        Date inicio = stop.getFechaInicioDetencion();
        Date termino = stop.getFechaTerminoDetencion();

        center = new JPanel(new GridLayout(0, 2, 10, 6));
        center.setBorder(new EmptyBorder(10, 10, 10, 10));
        center.add(new JLabel(Keys.Fecha_Inicio_Parada));
        center.add(new JLabel(inicio == null ? "" : formatter.format(inicio)));
        cuts.clear();
        for (int i = 1; i <= newComponents; i++) {
            JSpinner spinner = new JSpinner(new SpinnerDateModel());
            spinner.setEditor(new JSpinner.DateEditor(spinner, StopFormPanel.DATE_FORMAT));
            // Cuts are spread evenly over the stop; an open stop gets them one hour apart.
            if (inicio != null && termino != null) {
                // Example: start 10:00, end 14:00 and three cuts give a step of 4h/4 = 1h, so the
                // cuts default to 11:00, 12:00 and 13:00. Without a start the spinner keeps the
                // model's default, the current time.
                long step = (termino.getTime() - inicio.getTime()) / (newComponents + 1);
                spinner.setValue(new Date(inicio.getTime() + step * i));
            } else if (inicio != null) {
                // 3600000 ms is one hour, so cut i defaults to i hours after the start.
                spinner.setValue(new Date(inicio.getTime() + 3600000L * i));
            }
            cuts.add(spinner);
            center.add(new JLabel(Keys.get("Corte") + " " + i));
            center.add(spinner);
        }
        center.add(new JLabel(Keys.Fecha_Termino_Parada));
        center.add(new JLabel(termino == null ? "" : formatter.format(termino)));
        getContentPane().add(center, BorderLayout.CENTER);
        pack();
    }

    private void accept() {
        Date inicio = stop.getFechaInicioDetencion();
        Date termino = stop.getFechaTerminoDetencion();
        if (inicio == null) {
            JOptionPane.showMessageDialog(this, Keys.get("La_detencion_debe_tener_una_fecha_de_inicio"));
            return;
        }
        // The cuts must rise strictly inside the stop.
        List<Date> limits = new ArrayList<Date>();
        limits.add(inicio);
        for (JSpinner spinner : cuts) {
            Date cut = (Date) spinner.getValue();
            // Each cut must be strictly later than the previous limit (the start, for the first
            // cut) and, when the stop has an end, strictly earlier than that end. The first
            // failure aborts with nothing changed.
            if (!cut.after(limits.get(limits.size() - 1)) || (termino != null && !cut.before(termino))) {
                JOptionPane.showMessageDialog(this, Keys.Las_fechas_seleccionadas_son_inconsistentes,
                        Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            limits.add(cut);
        }
        // The end is appended even when it is null, so the last piece of an open stop stays open.
        limits.add(termino);

        List<Boolean> minFields = RMDDataManager.getInstance().getData().getStopMinFields();
        RMDStopTableModel model = (RMDStopTableModel) table.getModel();
        String nickname = stop.getCodigoEquipo();
        // Pieces run from each cut to the next limit; the span from the start to the first cut
        // stays with the original. With limits 10, 11, 12, 13 and 14 this creates 11-12, 12-13 and
        // 13-14.
        for (int i = 1; i < limits.size() - 1; i++) {
            Date start = limits.get(i);
            Date end = limits.get(i + 1);
            // Duration is in milliseconds and is 0 for an open piece; 11:00 to 12:00 gives
            // 3,600,000.
            Long duracion = end == null ? 0L : end.getTime() - start.getTime();
            IRMDStop part = StopModeManager.create(start, end, duracion, nickname);
            // Each piece inherits from the original first, and its own open flag is set afterwards
            // from its end.
            part.inheritStop(stop);
            part.setAbierta(end == null);
            model.pasteStop(part);
        }
        // The original now ends at the first cut and is always closed, with its duration measured
        // from its own start.
        stop.setFechaTerminoDetencion(limits.get(1));
        stop.setDuracionDetencion(limits.get(1).getTime() - inicio.getTime());
        stop.setAbierta(false);
        stop.updateUltimaModificacion(true);
        // The status is recomputed with the configured minimum fields after the dates change.
        stop.setStatus(minFields);
        // Overlaps are recalculated only after every piece is pasted and the original is
        // shortened; the table is then told to redraw.
        model.setOverlaps();
        model.fireTableDataChanged();
        close();
    }

    private void close() {
        setVisible(false);
        dispose();
    }

    public void showMe() {
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
}
