package cl.cgs.production.plugin;

import cl.cgs.production.ui.ProductionContext;
import cl.cgs.production.ui.ProductionPanel;
import cl.cgs.rmes.calculators.CalculatorPlugin;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JPanel;

/**
 * Plugin de produccion: la produccion real y meta de la cadena (guardadas en los datos de plug-in
 * de la raiz, clave mes.production) y su reporte. Fuera de un dialogo propio (marco de reportes) el
 * panel no tiene boton para cerrar.
 */
public class ProductionPlugin extends CalculatorPlugin {

    public static final String KEY = "mes.production";

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getName() {
        return Keys.get("Produccion");
    }

    @Override
    public String getToolbarLocation() {
        return PluginInterface.HIST;
    }

    @Override
    protected JPanel createPanel(Window window, Chain chain) {
        ProductionContext context = new ProductionContext(chain);
        context.setIsSuite(!(window instanceof Dialog));
        return new ProductionPanel(window, context);
    }
}
