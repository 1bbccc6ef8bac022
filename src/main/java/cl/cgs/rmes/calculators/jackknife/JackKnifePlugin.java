/*
 * Registers the Jack Knife calculator in the historic toolbar and builds its panel: an options
 * button above a chart of the chain's equipment, plotting N against MTTR. A shared context holds
 * the interval and options, starting with the root subsystem's data interval, and the chart is
 * drawn once when the panel is created. Accepting the options dialog updates the context and calls
 * showChart again, which recomputes the dispersion and swaps the chart in the panel's centre.
 */
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.calculators.RmesCalculatorJackKnife;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Plugin Jack Knife: dispersion de los equipos de la cadena (numero de mantenciones correctivas N
 * contra su MTTR) en el intervalo elegido en sus opciones.
 */
public class JackKnifePlugin extends CalculatorPlugin {

    public static final String KEY = "mes.jackknife";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Jack_Knife");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    @Override
    protected JPanel createPanel(final Window window, Chain chain) {
        final JackKnifeContext context = new JackKnifeContext(chain);
        context.setInterval(Utilities.getDataIntervalOrDefault(chain.getRootSubsystem()));
        final JPanel panel = new JPanel(new BorderLayout());
        JButton buttonOptions = new JButton(Keys.get("Opciones"));
        buttonOptions.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final JKCalculateOptionsDialog dialog = new JKCalculateOptionsDialog(window, context);
                dialog.getButtonAccept().addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        IInterval interval = dialog.getInterval();
                        // A null interval returns early without disposing the dialog or touching
                        // the context, so the user stays in the dialog.
                        if (interval == null) {
                            return;
                        }
                        // The context is updated before showChart runs, because showChart reads
                        // the interval and the include-empty option from it.
                        context.setInterval(interval);
                        context.setSelectedTypes(dialog.getSelectedTypes());
                        context.setIncludeEmptyNodes(dialog.isIncludeEmpty());
                        dialog.dispose();
                        showChart(window, panel, context);
                    }
                });
                dialog.showMe();
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelButtons.add(buttonOptions);
        panel.add(panelButtons, BorderLayout.NORTH);
        // The first chart uses the default interval set above, before the user opens any options.
        showChart(window, panel, context);
        return panel;
    }

    /**
     * Grafico de los equipos de la cadena; sin los que no tienen datos si asi se eligio.
     */
    private static void showChart(Window window, JPanel panel, JackKnifeContext context) {
        Chain chain = context.getChain();
        Map<JackKnifeComparable, DispData> all = new RmesCalculatorJackKnife().disp(chain, context.getInterval(),
                Utilities.getSubsystemList(chain.getRootSubsystem()));
        Map<JackKnifeComparable, DispData> disp = new HashMap<>();
        // If the calculator returns null, the map stays empty and the chart shows no elements.
        if (all != null) {
            for (Map.Entry<JackKnifeComparable, DispData> entry : all.entrySet()) {
                // The cast requires every key from the calculator to be a subsystem comparable.
                // Entries whose subsystem is not equipment are skipped.
                Subsystem ss = ((JackKnifeComparableSubsystem) entry.getKey()).getSubsystem();
                if (!ss.isEquipment()) {
                    continue;
                }
                // Entries with N of zero are kept only when empty nodes are included. The same
                // flag also goes to JackKnifeDispData, which then lists those entries and counts
                // them in the N limit.
                if (context.isIncludeEmptyNodes() || entry.getValue().getN() > 0) {
                    disp.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // Any previous chart is removed from the centre, so a repeated redraw replaces it instead
        // of stacking. The layout cast relies on the panel having a BorderLayout, as createPanel
        // builds it.
        BorderLayout layout = (BorderLayout) panel.getLayout();
        if (layout.getLayoutComponent(BorderLayout.CENTER) != null) {
            panel.remove(layout.getLayoutComponent(BorderLayout.CENTER));
        }
        panel.add(new JackKnifeChartPanel(window, new JackKnifeChartPanelModel(new JackKnifeDispData(
                context.getInterval(), disp, context.isIncludeEmptyNodes()))), BorderLayout.CENTER);
        // Revalidate and repaint are needed because the panel's children changed after it was
        // shown.
        panel.revalidate();
        panel.repaint();
    }
}
