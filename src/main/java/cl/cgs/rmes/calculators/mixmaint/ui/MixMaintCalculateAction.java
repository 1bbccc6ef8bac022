package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.calculators.mixmaint.MixSelectedIndicators;
import cl.cgs.rmes.calculators.mixmaint.MixSelectionDialog;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * accion de calculo.
 */
public class MixMaintCalculateAction extends AbstractAction {

    /**
     * The window is only used as the owner of the selection dialog.
     */
    private Window window;
    private MixMaintContext context;
    private MixMaintMainPanel panel;

    public MixMaintCalculateAction(Window window, MixMaintContext context,
            MixMaintMainPanel panel) {
        this.window = window;
        this.context = context;
        this.panel = panel;

        putValue(NAME, Keys.Calcular);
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
            // With no subsystem checked, the action returns before the cursor is changed.
            Utilities.showWarn(null, Keys.get("Seleccione_al_menos_un_subsistema"));
            return;
        }

        // cursor espera
        panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // intervalo
        IInterval intv;
        // si ya tiene un intervalo
        if (context.getInterval() != null) {
            // A previously chosen interval is reused; otherwise the default for the root subsystem
            // is used.
            intv = context.getInterval();
        } else {
            intv = Utilities.getDataIntervalOrDefault(context.getChain().getRootSubsystem());
        }
        //Dialogo de seleccion de indicadores e intervalo
        MixSelectionDialog dialog = new MixSelectionDialog(window, context.getSelectedIndicators(), intv);
        //Desplegar la ventana
        dialog.showMe();

        //Si el usuario acepto el dialogo
        if (dialog.isOk()) {
            //Definir el nuevo intervalo en el contexto
            context.setInterval(dialog.getInterval());
            //Obtener los indicadores seleccionados
            MixSelectedIndicators indicatorsSelected = dialog.getSelectedIndicators();
            //Verificar el estado de los indicadores
            boolean mcSelected = indicatorsSelected.isMcSelected();
            // The flags are copied into a new object so the context does not share the dialog's
            // instance.
            boolean mpSelected = indicatorsSelected.isMpSelected();
            boolean mpoSelected = indicatorsSelected.isMpoSelected();
            boolean miSelected = indicatorsSelected.isMiSelected();
            boolean mpcSelected = indicatorsSelected.isMpcSelected();
            boolean moSelected = indicatorsSelected.isMoSelected();
            boolean mgpSelected = indicatorsSelected.isMgpSelected();
            boolean mcaSelected = indicatorsSelected.isMcaSelected();
            //Crear objeto para indicadores seleccionados
            MixSelectedIndicators mixSelInd = new MixSelectedIndicators(mcSelected, mpSelected, mpoSelected, miSelected, mpcSelected, moSelected, mgpSelected, mcaSelected);
            //Almacenar los indicadores seleccionados en el contexto
            context.setSelectedIndicators(mixSelInd);

            // creamos task
            MixMaintTask task = new MixMaintTask(null, context);
            // The task runs synchronously on the calling thread, so the interface is blocked until
            // it finishes.
            task.run();

            // obtenemos valores
            context.setPluginData(task.getPluginData());

            // actualizamos panel
            if (context.getPluginData() != null) {
                // Null results mean the calculation failed, so the GUI is only updated when data
                // exists.
                panel.updateGuiAfterCalculate();
            }
        }

        // cursor default
        panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
