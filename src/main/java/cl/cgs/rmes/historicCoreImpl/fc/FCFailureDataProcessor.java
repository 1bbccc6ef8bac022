package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.util.PropagationData;

import java.util.List;

/**
 * {@code FCFailureDataProcessor} es un Singleton con un método ({@link #processFailureData(Subsystem, PropagationData, FCAvailCalculatorContext, boolean)}) que unifica el procesamiento de la data
 * de las Fallas del PropagationData.
 * <p>
 * Si el Subsystem no es un equipo, se acumulan en él las Fallas de todos sus hijos.
 *
 */
public class FCFailureDataProcessor {

    private static FCFailureDataProcessor instance;

    private FCFailureDataProcessor() {
    }

    public static FCFailureDataProcessor getInstance() {
        if (instance == null) {
            instance = new FCFailureDataProcessor();
        }
        return instance;
    }

    /**
     * Procesará la data de las Fallas del @param ssData, con sus hijos, si
     * procediera, es decir, si el Subsys NO fuera un equipo...
     *
     * @param ss
     * @param ssData
     * @param context
     * @param delete si se elimina la data de producción de cada hijo procesado
     */
    public void processFailureData(Subsystem ss, PropagationData ssData, FCAvailCalculatorContext context, boolean delete) {

        // Equipment keeps its own failures; only other nodes collect their children's failures.
        MesNodeType type = ss.getMesNodeType();
        if (!type.isEquipment()) {

        	// Failures are added straight into ssData's own list, so calling this twice adds the
        	// children's failures twice.
        	List<IFailure> failList = ssData.getFailures();
            //recorro a todos los hijos y acumulo sus Failures, agregandolo al SS Padre.
            for (Subsystem child : ss.getChilds()) {
                // Every child must already be cached in context, so this relies on a post-order
                // pass.
                PropagationData childData = context.getCache(child, 0);
                for (IFailure fail : childData.getFailures()) {
                    // Cloned with the child as owner, so scaling does not change the child's own
                    // records.
                    IFailure duplicate = fail.clone(child);
                    if (type.equals(MesNodeType.FRACTION)) {
                        // Under a FRACTION node each child's failures are weighted by that child's
                        // impact.
                        duplicate.scaleFailures(child.getImpact());
                    }
                    failList.add(duplicate);
                }

                if (delete) {
                    // Removed only after its failures have been copied; later lookups of this
                    // child in context cannot expect its production data.
                    context.removeProductionData(child);
                }
            }
        }
    }
}
