/*
 * Registers the mission-time calculator on the historic toolbar and builds its panel, with an
 * equipment combo, three date choosers (LPUT, RT, NDT) and a Calculate button across the top.
 * Pressing Calculate checks that nothing is missing and runs a fresh propagation over the whole
 * chain for its data interval. It then asks MTPlotService for an MTSubsystemPanel for the chosen
 * equipment and dates, which replaces whatever held the center. A propagation or runtime error is
 * shown as a message, and the previous result stays in place.
 */
package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Plugin de tiempo de mision: para un equipo, la confiabilidad desde su ultima puesta en marcha
 * (LPUT) hasta la fecha de retorno (RT) y la de no desempenho (NDT), con su grafico.
 */
public class MissionTimePlugin extends CalculatorPlugin {

    public static final String KEY = "mes.missiontime";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Tiempo_de_Mision");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    @Override
    protected JPanel createPanel(final Window window, final Chain chain) {
        final JPanel panel = new JPanel(new BorderLayout());
        List<Equipment> equipments = new ArrayList<>();
        // Only the Equipment instances in the root's subsystem list enter the combo. A chain with
        // no equipment gives an empty combo, and Calculate then only warns.
        for (Subsystem ss : Utilities.getSubsystemList(chain.getRootSubsystem())) {
            if (ss instanceof Equipment) {
                equipments.add((Equipment) ss);
            }
        }
        final JComboBox<Equipment> comboEquipment = new JComboBox<>(equipments.toArray(new Equipment[0]));
        // Shows each subsystem's name instead of its toString. A null value, as in an empty combo,
        // renders as empty text.
        comboEquipment.setRenderer(new DefaultListCellRenderer() {
            @Override
            public java.awt.Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                setText(value == null ? "" : ((Subsystem) value).getName());
                return this;
            }
        });
        // All three default dates come from the end of the data interval: LPUT at that end, RT one
        // day later (24*3600*1000 = 86,400,000 ms) and NDT thirty days later (2,592,000,000 ms).
        // The 24L and 30L literals keep the products in long arithmetic, because 30*24*3600*1000
        // in int would overflow.
        IInterval dataInterval = Utilities.getDataIntervalOrDefault(chain.getRootSubsystem());
        final JDateChooser chooserLput = new JDateChooser(dataInterval.getToAsDate());
        final JDateChooser chooserRt = new JDateChooser(new Date(dataInterval.getToAsDate().getTime() + 24L * 3600 * 1000));
        final JDateChooser chooserNdt = new JDateChooser(new Date(dataInterval.getToAsDate().getTime() + 30L * 24 * 3600 * 1000));
        JButton buttonCalculate = new JButton(Keys.get("Calcular"));
        buttonCalculate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Equipment eq = (Equipment) comboEquipment.getSelectedItem();
                // A missing equipment or any empty date chooser gives the same warning and stops
                // before any propagation.
                if (eq == null || chooserLput.getDate() == null || chooserRt.getDate() == null
                        || chooserNdt.getDate() == null) {
                    Utilities.showWarn(panel, Keys.get("Debe_seleccionar_un_equipo"));
                    return;
                }
                try {
                    // Each click builds a new propagator and propagates from the root over the
                    // data interval, read again at that moment, before the plot service uses it.
                    ISsPropagator propagator = PropagatorFactory.createPropagator();
                    propagator.propagate(chain.getRootSubsystem(),
                            Utilities.getDataIntervalOrDefault(chain.getRootSubsystem()));
                    MTSubsystemPanel eqPanel = MTPlotService.serve(window, propagator, eq, chooserLput.getDate(),
                            chooserRt.getDate(), chooserNdt.getDate());
                    // A previous result may occupy CENTER. It is removed first so that only one
                    // result panel stays a child of this panel. revalidate and repaint then lay
                    // out and draw the new one.
                    BorderLayout layout = (BorderLayout) panel.getLayout();
                    if (layout.getLayoutComponent(BorderLayout.CENTER) != null) {
                        panel.remove(layout.getLayoutComponent(BorderLayout.CENTER));
                    }
                    panel.add(eqPanel, BorderLayout.CENTER);
                    panel.revalidate();
                    panel.repaint();
                } catch (PropagationException | RuntimeException ex) {
                    // Exceptions without a message, such as a bare NullPointerException, fall back
                    // to toString so the dialog never shows null.
                    Utilities.showError(panel, ex.getMessage() != null ? ex.getMessage() : ex.toString());
                }
            }
        });
        JPanel panelTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelTop.add(new JLabel(Keys.Equipo));
        panelTop.add(comboEquipment);
        panelTop.add(new JLabel("LPUT"));
        panelTop.add(chooserLput);
        panelTop.add(new JLabel("RT"));
        panelTop.add(chooserRt);
        panelTop.add(new JLabel("NDT"));
        panelTop.add(chooserNdt);
        panelTop.add(buttonCalculate);
        panel.add(panelTop, BorderLayout.NORTH);
        return panel;
    }
}
