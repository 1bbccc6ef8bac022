package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;

import javax.swing.JPanel;

/**
 * Plugin historico de disponibilidad, utilizacion y utilizacion efectiva por periodo.
 */
public class AUUEPlugin extends CalculatorPlugin {

    public static final String KEY = "mes.auuehist";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Disponibilidad_Utilizacion_Historica");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    @Override
    protected JPanel createPanel(Window window, Chain chain) {
        AUUEContext context = new AUUEContext(chain);
        AUUEPanelReport panel = new AUUEPanelReport(window, context);
        panel.getButtonCalculate().setAction(new AUUECalculateAction(window, context, panel));
        return panel;
    }
}
