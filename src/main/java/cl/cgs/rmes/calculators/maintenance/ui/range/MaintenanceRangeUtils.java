package cl.cgs.rmes.calculators.maintenance.ui.range;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

import java.util.ArrayList;
import java.util.List;

/**
 * Tipos de falla que muestran las tablas de microeventos por rango de impacto.
 */
public final class MaintenanceRangeUtils {

    private MaintenanceRangeUtils() {
    }

    /**
     * Tipos que no son mantencion correctiva, en el orden de FailureType (las MC se muestran
     * juntas en su propia columna).
     */
    public static FailureType[] loadConfigutatedTypes() {
        List<FailureType> list = new ArrayList<>();
        for (FailureType ft : FailureType.values()) {
            // Each FailureType falls in exactly one of the two arrays, split by isMc.
            if (!ft.isMc()) {
                list.add(ft);
            }
        }
        // Returns a new array on every call. It is empty when no type qualifies.
        return list.toArray(new FailureType[0]);
    }

    /**
     * Subtipos de mantencion correctiva, en el orden de FailureType.
     */
    public static FailureType[] loadSubtypesMc() {
        List<FailureType> list = new ArrayList<>();
        for (FailureType ft : FailureType.values()) {
            if (ft.isMc()) {
                list.add(ft);
            }
        }
        return list.toArray(new FailureType[0]);
    }
}
