/*
 * Persistable per-subsystem OEE settings: use flags keyed by integer index, performance and
 * quality ratios, instant capacity, result data and catalogs looked up by name;
 * OeeResultData.setTupleLoss reads the flags and ratios.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.common.Subsystem;
import cl.garvonix.odb.core.ODBPersistent;

public interface OeeSubsystemSettings extends ODBPersistent {

    public Subsystem getSubsystem();

    public double getInstantCapacity();

    public OeeResultData getResultData();

    public OeeFailureModeCatalog getCatalog(String name);

    public boolean isUse(int i);

    double getPerformance();

    void setPerformance(double performance);

    double getQuality();

    void setQuality(double quality);

    void setUse(int type, boolean selected);
}
