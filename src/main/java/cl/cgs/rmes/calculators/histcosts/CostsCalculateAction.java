/*
 * Runs a historical costs calculation. actionPerformed shows CostsCalculateDialog, preloaded with
 * the earlier intervals when a previous result exists, and on OK stores the chosen full interval
 * in the shared CostsContext. The calculation then runs in a SwingWorker under an indeterminate
 * task and replaces the context's result with a new CostsCalculateContext. done() then notifies
 * listeners through fireCalculateDone. setContext must be called before the action fires.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 *
 * Action para calcular costos históricos.
 *
 */
public class CostsCalculateAction extends SimpleAction {

    private Component parentComponent;
    private CostsContext context;

    public CostsCalculateAction() {
        super(Keys.Calcular);
    }

    public void setContext(CostsContext context) {
        this.context = context;
    }

    public Component getParentComponent() {
        return parentComponent;
    }

    public void setParentComponent(Component parentComponent) {
        this.parentComponent = parentComponent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        CostsCalculateDialog dialog = new CostsCalculateDialog(parentComponent, context);

        //si el contexto cuenta con calculos previos setear en el dialogo como mostrar un interval
        //seleccionado.
        if (context.getCalculateContext() != null
                && context.getCalculateContext().getIntervals() != null) {
            dialog.loadIntervals(context.getCalculateContext().getIntervals(), context.getInterval());
        }


        dialog.showMe();
        if (dialog.isOk()) {
            // The full interval and the interval list are both taken from the dialog before the
            // worker starts, and they are final so the worker can read them.
            final IInterval fullUserInterval = dialog.getFullUserInterval();
            //guardar el intervalo de usuario
            context.setInterval(fullUserInterval);
            final List<IInterval> intervalList = dialog.getIntervalList();


            Utilities.runIndeterminateTask(parentComponent, new SwingWorker<Object, Object>() {

                @Override
                protected Object doInBackground() {
                    try {
                        fullUserInterval.setName(Keys.get("Acumulado"));

                        // The previous result is cleared first, so a failed calculation leaves the
                        // context with no result rather than a stale one.
                        context.setCalculateContext(null); //resetear los calculos

                        Chain chain = context.getChain();
                        CostsOptions opts = context.getOptions();

                        CostsCalculator calculator = new CostsCalculator(chain, opts);
                        calculator.calculate(fullUserInterval, intervalList);


                        CostsCalculateContext ccontext = new CostsCalculateContext();
                        ccontext.setFullInterval(fullUserInterval);
                        ccontext.setIntervals(intervalList);
                        ccontext.setData(calculator.getMatrix());

                        context.setCalculateContext(ccontext);

                    } catch (FCCalculatorException ex) {
                        return ex;
                    }
                    return null;
                }

                @Override
                public void done() {
                    try {
                        Object error = get();
                        if (error != null) {
                            FCCalculatorException ex = (FCCalculatorException) error;

                            ex.printStackTrace();
                        }
                        context.fireCalculateDone();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    } catch (ExecutionException ex) {
                        ex.printStackTrace();
                        Utilities.showWarn(parentComponent, Keys.get("Error_al_calcular"));
                    }
                }
            });
        }
    }
}
