package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import java.awt.Dimension;
import java.util.Map;

import javax.swing.JLabel;

public class OeeReportGenerator {

    public static Map<Subsystem, OeeExportableObject> getOeeReportTableModels(Chain chain, IInterval interval, ISsPropagator propagator) {
        // Contexto de cálculo asociado a la cadena
        OeeContext context = new OeeContextImpl(chain);

        // Inicialización de las etiquetas de los mensajes del estado actual del cálculo
        OeeFailureModeMetricType[] metrics = OeeFailureModeMetricType.values();
        int m = metrics.length;
        JLabel[] metricsLabelArray = new JLabel[m];

        // Labels are stored by each metric's getIndex, not by loop position. Those indices must be
        // distinct and lie within 0..m-1, or a label is overwritten or the store throws.
        for (int i = m - 1; i >= 0; i--) {

            metricsLabelArray[metrics[i].getIndex()] = new JLabel(metrics[i].getName() + ": -");
            metricsLabelArray[metrics[i].getIndex()].setPreferredSize(new Dimension(150, 16));
        }

        // Instanciación del calculador de OEE
        OeeCalculator calculator = new OeeCalculator(
                context,
                chain.getRootSubsystem(),
                interval,
                metricsLabelArray,
                OeeContext.TYPES, propagator);

        // Desencadena el cálculo de OEE
        calculator.calculate();
        // The map is read only after calculate() has run, since it holds that calculation's
        // results per subsystem.
        return calculator.getOeeWebServicecObj();

    }
}
