/*
 * Registers the stockpile calculator: a fixed key, a localized name from Keys, the HIST toolbar
 * location, and a panel built for a given chain.
 */
package cl.cgs.rmes.calculators.stockpile;

import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;

import javax.swing.JPanel;

/**
 * Plugin de acopios (stockpile).
 */
public class StockPilePlugin extends CalculatorPlugin {

    public static final String KEY = "mes.stockpile";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Stockpile");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    @Override
    protected JPanel createPanel(Window window, Chain chain) {
        // Each call wraps the chain in a new StockPileContext and passes it, with the owner
        // window, to a new StockpilePanel.
        return new StockpilePanel(window, new StockPileContext(chain));
    }
}
