/*
 * Keeps a set of uniquely named ProductionManagerContainer objects. The names list holds their
 * order and the map finds a container by its name. Every mutating method updates both structures,
 * and restore rebuilds both from the ODB element, so the two always hold the same names. Names
 * must be non-empty, unique and at most 256 bytes.
 */
package cl.cgs.production.model.manager;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductionManager
    implements ProductionManagerPersistent
{
    private static final String NULL_NAME = Keys.get("Nombre_nulo_o_vacio");

    private static final String NAME_EXISTS = Keys.get("El_nombre_ya_existe");

    private static final String NAME_DOESNT_EXISTS = Keys.get("El_nombre_no_existe");
    
    private static final String NAME_TOO_LONG = Keys.get("El_nombre_es_demasiado_largo");
    
    private List<String> names = new ArrayList<>();

    private Map<String, ProductionManagerContainer> map = new HashMap<>();

    public ProductionManager()
    {
    }

    public ProductionManagerContainer add(final String name)
        throws ProductionManagerException
    {
        if (name == null || name.isEmpty()) {
            throw new ProductionManagerException(NULL_NAME);
        }
        if (map.containsKey(name)) {
            throw new ProductionManagerException(NAME_EXISTS);
        }
                
        // The length limit counts bytes in the platform default charset, not characters.
        if(name.getBytes().length>256)
        {
            throw new ProductionManagerException(NAME_TOO_LONG);
        }
        names.add(name);
        ProductionManagerContainer element = new ProductionManagerContainer();
        element.setName(name);
        map.put(name, element);
        return element;
    }

    public void edit(final String oldname, final String name)
        throws ProductionManagerException
    {
        if (name == null || name.isEmpty()) {
            throw new ProductionManagerException(NULL_NAME);
        }
        // Renaming to the same name is a no-op that skips the existence and length checks.
        if (!oldname.equals(name)) {
            if (map.containsKey(name)) {
                throw new ProductionManagerException(NAME_EXISTS);
            }
            if(name.getBytes().length>256)
            {
                throw new ProductionManagerException(NAME_TOO_LONG);
            }

            // Inserting at the old index pushes the old name one place right, and remove(oldname)
            // then drops it, so the new name takes the old position. If oldname is absent, indexOf
            // gives -1 and add throws IndexOutOfBoundsException.
            int indexOf = names.indexOf(oldname);
            names.add(indexOf, name);
            names.remove(oldname);
            // The same container object is kept and only renamed, so references held elsewhere
            // stay valid.
            ProductionManagerContainer element = map.remove(oldname);
            element.setName(name);
            map.put(name, element);
        }
    }

    public void delete(final String name)
        throws ProductionManagerException
    {
        if (name == null || name.isEmpty()) {
            throw new ProductionManagerException(NULL_NAME);
        }
        if (!map.containsKey(name)) {
            throw new ProductionManagerException(NAME_DOESNT_EXISTS);
        }
        names.remove(name);
        map.remove(name);
    }

    /**
     * Unlike delete, names are not validated, and unknown names are ignored.
     */
    public void deleteAll(final List<String> list)
        throws ProductionManagerException
    {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (String name : list) {
            names.remove(name);
            map.remove(name);
        }
    }

    public ProductionManagerContainer get(final String name)
        throws ProductionManagerException
    {
        if (name == null || name.isEmpty()) {
            throw new ProductionManagerException(NULL_NAME);
        }
        if (!map.containsKey(name)) {
            throw new ProductionManagerException(NAME_DOESNT_EXISTS);
        }
        return map.get(name);
    }

    public List<String> getNames()
    {
        // Returns the live list, so changes made by callers bypass the checks above.
        return names;
    }

    public Map<String, ProductionManagerContainer> getMap()
    {
        return map;
    }

    @Override
    public String getDescriptorName()
    {
        // The stored descriptor is the class name, so moving or renaming the class changes what
        // persist writes.
        return getClass().getName();
    }

    public ODBElement persist(ODBContext ctx)
        throws ODBException
    {
        ODBElement element = ctx.createElement(getDescriptorName());
        // Names are stored as a group so their order survives a restore. The containers are stored
        // as referenced values under "map".
        element.addGroup("names", "name", names, ctx, String.class);
        element.addRefValueMap("map", map, ctx);
        return element;
    }

    @Override
    public void restore(ODBElement element, ODBContext ctx)
        throws ODBException
    {
        names = new ArrayList<String>();
        element.getGroup("names", names, String.class);
        map = new HashMap<String, ProductionManagerContainer>();
        element.getRefValueMap("map", map, String.class, ctx);
    }

    public void clearDeleted(Subsystem ssRoot)
    {
        // Passes the subsystem root to every container, each of which handles its own cleanup.
        for (ProductionManagerContainer element : map.values())
            element.clearDeleted(ssRoot);
    }
}
