/*
 * Static test helpers that build catalogs and failure modes and register them with a chain's
 * Simoca manager. makeCatalog and makeFm add each new object to the manager's lists. addToCatalog
 * attaches failure modes to a catalog, and linkEquipmentToCatalog maps an equipment nickname to a
 * catalog.
 */
package cl.cgs.rmes.test.utilities;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CatalogRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

public final class SimocaMaker {
    public static CatalogRf makeCatalog(Chain chain, String name, String code) {
        CatalogRf catalog = new CatalogRf(name);
        catalog.setCode(code);
        chain.getSimocaManager().getListCatalogs().add(catalog);
        return catalog;
    }

    public static FailureModeRf makeFm(Chain chain, String name, String code, TupleType tt) {
        FailureModeRf fm = new FailureModeRf(name);
        fm.setCode(code);
        fm.setTupleType(tt);
        chain.getSimocaManager().getListFailureModes().add(fm);
        return fm;
    }

    /**
     * Only adds modes to the catalog's own list in argument order; registering them with the
     * manager is done by makeFm.
     */
    public static void addToCatalog(CatalogRf cat, FailureModeRf... fms) {
        for (FailureModeRf fm : fms) {
            cat.getListFailureModes().add(fm);
        }
    }

    public static void linkEquipmentToCatalog(Chain chain, Equipment eq, CatalogRf catalog) {
        SimocaManagerNew sm = chain.getSimocaManager();
        // Keyed by the equipment's nickname rather than by the equipment object.
        sm.getMapSsToCatalog().put(eq.getNickname(), catalog);
    }
}
