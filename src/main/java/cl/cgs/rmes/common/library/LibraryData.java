/*
 * Library item made of properties and an ordered list of configuration entries, persisted as one
 * reference plus one references group. Only the tag constructor initialises both fields. The
 * no-arg constructor leaves them null for restore to fill, so the list methods work only after one
 * of those two paths has run.
 */
package cl.cgs.rmes.common.library;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

public class LibraryData implements ODBPersistent {

    private LibraryPropertiesData propertiesData;
    private List<LibraryConfigurationData> configurationDataList;

    public LibraryData() {
    }

    public LibraryData(String tag) {
        propertiesData = new LibraryPropertiesData(tag);
        configurationDataList = new ArrayList<LibraryConfigurationData>();
    }

    public LibraryPropertiesData getPropertiesData() {
        return propertiesData;
    }

    public List<LibraryConfigurationData> getConfigurationDataList() {
        return configurationDataList;
    }

    public void addConfigurationData(LibraryConfigurationData cdata) {
        configurationDataList.add(cdata);
    }

    /**
     * index must lie between 0 and size minus 1, because List.get throws otherwise.
     */
    public LibraryConfigurationData getConfigurationData(int index) {
        return configurationDataList.get(index);
    }

    /**
     * LibraryConfigurationData defines no equals, so this removes the first element that is the
     * same object as cdata. An object not in the list leaves the list unchanged.
     */
    public void removeConfigurationData(LibraryConfigurationData cdata) {
        configurationDataList.remove(cdata);
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());

        e.setReference("propertiesData", propertiesData, ctx);
        e.addReferencesGroup("configurationDataList", "configurationData", configurationDataList, ctx);

        return e;
    }

    @Override
    public String getDescriptorName() {
        return "LibraryData";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        propertiesData = (LibraryPropertiesData) e.getReference("propertiesData", ctx);
        // A fresh list is filled on each restore, so any earlier list is replaced.
        configurationDataList = new ArrayList<LibraryConfigurationData>();
        e.getReferencesGroup("configurationDataList", configurationDataList, ctx);
    }
}
