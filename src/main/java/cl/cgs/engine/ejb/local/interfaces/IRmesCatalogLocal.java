package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.transportadores.EngineCatalog;

import java.util.List;

import javax.ejb.Local;

/**
 * Local view of the plant catalog store.
 */
@Local
public interface IRmesCatalogLocal {

    /**
     * @return the catalog of the given plant.
     */
    public EngineCatalog getRmesCatalog(int plantId);

    /**
     * @return whether the catalog was stored.
     */
    public boolean uploadCatalog(EngineCatalog catalog);

    /**
     * Returns every catalog held for the plant, not just one.
     */
    public List<EngineCatalog> getAllCatalogs(int plantId);
}
