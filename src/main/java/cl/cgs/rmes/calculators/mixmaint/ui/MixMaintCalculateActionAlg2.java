/*
 * Runs the second mixmaint algorithm when the action fires. The action first checks that the
 * panel's tree has at least one checked subsystem and that the context has at least one selected
 * indicator. It then asks for an interval, stores it in the shared context, and runs a task on the
 * calling thread. The task copies chain, interval and indicators from the context, calls
 * MixMaintCalculator.calculateAlg2 and keeps the result. The action writes that result back to the
 * context and refreshes the panel only when the result is non-null.
 */
package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.calculators.mixmaint.MixMaintCalculator;
import cl.cgs.rmes.calculators.mixmaint.MixSelectedIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.SimpleIntervalDialog;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;

/**
 * accion de calculo.
 */
public class MixMaintCalculateActionAlg2 extends AbstractAction {

    private Window window;
    /**
     * Shared with the task: the action writes the chosen interval and the result here, and the
     * task reads chain, interval and indicators from it.
     */
    private MixMaintContext context;
    private MixMaintMainPanel panel;

    /**
     * The window only parents the interval dialog; the panel supplies the checked tree nodes and
     * the cursor, and is refreshed after a result arrives.
     */
    public MixMaintCalculateActionAlg2(Window window, MixMaintContext context,
            MixMaintMainPanel panel) {
        this.window = window;
        this.context = context;
        this.panel = panel;

        // FIXME traducir
        putValue(NAME, "CalcularAlg2");
    }

    /**
     * implementar abstract.
     *
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // checkear si hay un subsystem seleccionado
        if (panel.getTree().getTreeTable().getSelectedNodesChecked().size() < 1) {
            Utilities.showWarn(null, Keys.get("Seleccione_al_menos_un_subsistema"));
            return;
        }

        // cursor espera
        panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // comprobar que hay al menos un indicador seleccionado
        if (context.getSelectedIndicators().getIndicatorSelectedCount() > 0) {
            // crear y mostrar el dialogo
            SimpleIntervalDialog calculateDialog = new SimpleIntervalDialog(window, context.getChain());
            calculateDialog.showMe();

            // A cancelled dialog leaves the context's interval and plugin data untouched and falls
            // through to restore the cursor.
            if (calculateDialog.isOk()) {
                // definir el intervalo en el contexto
                context.setInterval(calculateDialog.getInterval());

                // crear task
                MixMaintTaskAlg2 task = new MixMaintTaskAlg2(null, context);
                // run is called directly, so the calculation blocks the caller of actionPerformed
                // until it returns, while the wait cursor set above stays shown.
                task.run();

                // obtener datos del plugin
                context.setPluginData(task.getPluginData());

                // actualizar gui
                if (context.getPluginData() != null) {
                    panel.updateGuiAfterCalculate();
                }
            }

        } else {
            // mensaje de error
            Utilities.showWarn(panel, Utilities.getString("Se_debe_seleccionar_al_menos_un_indicador"));
        }

        // cursor default
        panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public class MixMaintTaskAlg2 extends IndeterminateMesTask {

        private PluginLogger logger = PluginServices.getLogger(MixMaintTask.class.getSimpleName());
        private Window parent;
        private Chain chain;
        private IInterval interval;
        private PluginCalculatorSimpleData pluginData;
        private MixSelectedIndicators mixSelectedIndicators;

        /**
         * Copies the context values when constructed, so the interval must be stored in the
         * context before the task is created, as the action does.
         */
        public MixMaintTaskAlg2(Window parent, MixMaintContext context) {
            this.parent = parent;
            this.chain = context.getChain();
            this.interval = context.getInterval();
            this.mixSelectedIndicators = context.getSelectedIndicators();
        }

        @Override
        public void run() {

            try {

                // hora inicio
                Date initDate = new Date();
                logger.info("Hora de inicio " + initDate);

                //Calcular el plugin de Mix Maint
                pluginData = MixMaintCalculator.calculateAlg2(chain, interval, mixSelectedIndicators);

                // hora fin
                Date endDate = new Date();
                logger.info("Hora de termino " + endDate + " - Duración: " + DurationUtil.getMillisToHoursMinutesSeconds(initDate, endDate));

            } catch (Exception ex) {
                logger.debug("Error en calculo Plugin Mix de Mantencion", ex);
                // On failure pluginData stays null, so the action stores null in the context and
                // skips the GUI update.
                Utilities.showException(parent, ex);
            }
        }

        /**
         * Plugin data.
         *
         * @return
         */
        public PluginCalculatorSimpleData getPluginData() {
            return pluginData;
        }
    }
}
