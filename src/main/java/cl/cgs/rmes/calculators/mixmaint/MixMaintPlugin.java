/*
 * Registers the maintenance mix calculator under key "mes.mix" on the historic toolbar. Each
 * createPanel call wraps the given chain in a new MixMaintContext and builds a MixMaintMainPanel
 * around it.
 */
package cl.cgs.rmes.calculators.mixmaint;

import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.calculators.mixmaint.ui.MixMaintContext;
import cl.cgs.rmes.calculators.mixmaint.ui.MixMaintMainPanel;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;

import javax.swing.JPanel;

/**
 * Plugin del mix de mantencion (MC/MP...).
 */
public class MixMaintPlugin extends CalculatorPlugin {

    public static final String KEY = "mes.mix";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Mix_de_Mantencion");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    @Override
    protected JPanel createPanel(Window window, Chain chain) {
        // The window is passed through so the panel can open its dialogs relative to it.
        return new MixMaintMainPanel(window, new MixMaintContext(chain));
    }
}
