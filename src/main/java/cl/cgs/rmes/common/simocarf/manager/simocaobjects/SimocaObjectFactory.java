package cl.cgs.rmes.common.simocarf.manager.simocaobjects;

import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.SimocaObjectTypesEnum;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.util.Arrays;
import java.util.List;

/**
 * Crea los objetos SIMOCA a partir de los campos de una l&iacute;nea de archivo. Cada l&iacute;nea
 * trae el c&oacute;digo y el nombre; la de un modo de falla trae adem&aacute;s su tipo de tiempo.
 */
public final class SimocaObjectFactory {

    private SimocaObjectFactory() {
    }

    /**
     * Crea el objeto del tipo dado.
     *
     * @param type tipo de objeto que trae la l&iacute;nea.
     * @param data campos de la l&iacute;nea: c&oacute;digo, nombre y, para un modo de falla, el tipo
     * de tiempo (si falta, MCM).
     * @param simocaManager administrador al que se agregar&aacute; el objeto; si ya tiene uno del
     * mismo tipo y c&oacute;digo la l&iacute;nea se omite.
     * @return el objeto, o null si la l&iacute;nea est&aacute; vac&iacute;a o el c&oacute;digo ya
     * existe.
     * @throws IllegalArgumentException si la l&iacute;nea no trae nombre o trae un tipo de tiempo
     * desconocido.
     */
    public static ISO createSimocaObject(SimocaObjectTypesEnum type, String[] data,
            SimocaManagerNew simocaManager) throws IllegalArgumentException {

        // A missing or blank code marks an empty line. It is skipped with null before any other
        // check, so blank lines never raise errors.
        if (data == null || data.length == 0 || data[0] == null || data[0].trim().isEmpty()) {
            return null;
        }
        // Only the code and name are required here, and fields past the third are ignored for
        // every type.
        if (data.length < 2 || data[1].trim().isEmpty()) {
            throw new IllegalArgumentException(type.getName() + ": se esperaban "
                    + type.getFieldsCountFromFile() + " campos en " + Arrays.toString(data));
        }
        String code = data[0].trim();
        String name = data[1].trim();

        // Duplicates are matched on the trimmed code, exactly and case-sensitively. With no
        // manager, every line is created.
        if (simocaManager != null && exists(type, code, simocaManager)) {
            return null;
        }

        switch (type) {
            case FailureMode:
                FailureModeRf fm = new FailureModeRf(name, code);
                // A missing or blank third field leaves the failure mode's own default time type.
                if (data.length > 2 && !data[2].trim().isEmpty()) {
                    // valueOfRmes gives null for an unrecognized name. That null becomes an error
                    // instead of being stored as the time type.
                    TupleType tt = TupleType.valueOfRmes(data[2].trim());
                    if (tt == null) {
                        throw new IllegalArgumentException(type.getName()
                                + ": tipo de tiempo desconocido: " + data[2]);
                    }
                    fm.setTupleType(tt);
                }
                return fm;
            case Cause:
                return new CauseRf(name, code);
            case Symptom:
                return new SymptomRf(name, code);
            case Effect:
                return new EffectRf(name, code);
            case Catalog:
                return new CatalogRf(name, code);
            default:
                throw new IllegalArgumentException("Tipo no soportado: " + type);
        }
    }

    /**
     * Linear scan of the manager's list for the given type, skipping null entries. Types without a
     * list never count as duplicates.
     */
    private static boolean exists(SimocaObjectTypesEnum type, String code, SimocaManagerNew manager) {
        List<ISO> list;
        switch (type) {
            case FailureMode:
                list = manager.getListFailureModes();
                break;
            case Cause:
                list = manager.getListCauses();
                break;
            case Symptom:
                list = manager.getListSymptoms();
                break;
            case Effect:
                list = manager.getListEffects();
                break;
            case Catalog:
                list = manager.getListCatalogs();
                break;
            default:
                return false;
        }
        for (ISO iso : list) {
            if (iso != null && code.equals(iso.getCode())) {
                return true;
            }
        }
        return false;
    }
}
