package cl.cgs.rmes.imported.tupleManagment.repository.gui.task;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.warning.Warning;
import cl.cgs.rmes.resources.Utilities;

/**
 * Revisa si el modo de falla, la causa o el s&iacute;ntoma de una tupla existen en el
 * cat&aacute;logo de fallas. S&oacute;lo se revisan los subsistemas que tienen cat&aacute;logo
 * asignado, y s&oacute;lo los c&oacute;digos informados (distintos de vac&iacute;o y de "-1").
 */
public class SimocaChecker {

    /**
     * @return true si la tupla presenta la alarma indicada (el c&oacute;digo no existe).
     */
    public boolean checkTuple(Tuple tuple, Subsystem ss, Warning warning) {
        Chain chain = Utilities.findChain(ss);
        // A subsystem that belongs to no chain raises no alarm.
        if (chain == null) {
            return false;
        }
        SimocaManagerNew manager = chain.getSimocaManager();
        // If this nick has no catalog, no alarm of any kind is raised.
        if (manager.getCatalogFromSs(ss.getNickname()) == null) {
            return false;
        }
        switch (warning) {
            case FAILUREMODE_NOT_FOUND:
                // Failure modes are looked up per subsystem, while causes and symptoms are looked
                // up by code alone.
                return isInformed(tuple.getFailureModeId())
                        && manager.getFailureMode(tuple.getFailureModeId(), ss) == null;
            case CAUSE_NOT_FOUND:
                return isInformed(tuple.getCauseId())
                        && manager.getCause(tuple.getCauseId()) == null;
            case SYMPTOM_NOT_FOUND:
                return isInformed(tuple.getSymptomId())
                        && manager.getSymptom(tuple.getSymptomId()) == null;
            default:
                // Other warning kinds are not catalog checks, so they always return false here.
                return false;
        }
    }

    private static boolean isInformed(String code) {
        // null, "" and Tuple.NO_ID count as not informed and never raise an alarm.
        return code != null && !code.isEmpty() && !Tuple.NO_ID.equals(code);
    }
}
