/*
 * Registers the historic mean-times calculator: a fixed key, a localized name from Keys and the
 * HIST toolbar location, and a panel built for a given chain.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;

import javax.swing.JPanel;

/**
 * Plugin de tiempos medios historicos (MTBF, MTTR, MTBS... por periodo).
 */
public class MTHPlugin extends CalculatorPlugin {

    public static final String KEY = "mes.statisticshist";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Tiempos_Medios_Historicos");
    }

    @Override
    public String getToolbarLocation() {
        // Same toolbar location as the stockpile plug-in, so both show up in the HIST group.
        return PluginInterface.HIST;
    }

    @Override
    protected JPanel createPanel(Window window, Chain chain) {
        // Each call wraps the chain in a new MTHContext and hands it, with the owner window, to a
        // new MTHPanel.
        return new MTHPanel(window, new MTHContext(chain));
    }
}
