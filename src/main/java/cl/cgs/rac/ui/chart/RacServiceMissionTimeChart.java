/*
 * Produces a Swing panel holding an equipment's mission-time plot. One getPanel overload first
 * propagates the equipment's chain from its root subsystem over the interval and then hands the
 * propagator to the other overload. That overload picks the start time and asks MTPlotService for
 * the panel.
 */
package cl.cgs.rac.ui.chart;

import cl.cgs.rmes.calculators.missiontime.MTPlotService;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Window;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

public final class RacServiceMissionTimeChart {

    private static final PluginLogger LOGGER = PluginServices.getLogger(RacServiceMissionTimeChart.class);

    private RacServiceMissionTimeChart() {
        super();
    }

    /**
     * Returns null when propagation fails; otherwise it returns whatever the second overload
     * returns.
     */
    public static JPanel getPanel(Window ventana, Equipment eq, Date ndt, Date rt, IInterval interval) {

        try{

            ISsPropagator propagator = PropagatorFactory.createPropagator();
            Chain chain = Utilities.findChain(eq);
            Subsystem ssRoot = chain.getRootSubsystem();
            propagator.propagate(ssRoot, interval);
            return getPanel(ventana, eq, propagator, ndt, rt, interval);

        }catch(PropagationException ex){

        }

        return null;

    }

    public static JPanel getPanel(Window ventana, Equipment eq, ISsPropagator propagator, Date ndt, Date rt, IInterval interval) {

        //Panel vacio en caso de falla
        JPanel panel = new JPanel();	    

        try {

            //Obtener ultimo power Up
            Date lput = eq.getLastTuplePowerUp(interval);

            //Sin ultimo power Up: usar dos dias antes de rt
            if (lput == null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(rt);
                cal.add(Calendar.DAY_OF_YEAR, -2);
                lput = cal.getTime();
            }

            // If serve throws or returns something that is not a JPanel, the exception is logged
            // and the empty panel created above is returned.
            panel = (JPanel) MTPlotService.serve(ventana, propagator, eq, lput, rt, ndt);

        } catch (Exception e) {
                	
        	LOGGER.error("No es posible crear el gr\u00e1fico", e);            

        }

        return panel;

    }

}
