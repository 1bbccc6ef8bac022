/*
 * One configuration entry of a library item: an interval, a list of cut tuples and the two
 * distributions tbf and ttr, all persisted through ODB. persist and restore use the same four keys
 * in the same order. The tuples are written as a serial references group, while the other three
 * fields are single references. The no-arg constructor leaves every field null, so the setters or
 * restore must fill them.
 */
package cl.cgs.rmes.common.library;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

public class LibraryConfigurationData implements ODBPersistent {

    private IInterval interval;
    private List<Tuple> cutTuples;
    private ARmesDistribution tbf;
    private ARmesDistribution ttr; 

    public LibraryConfigurationData() {
    }

    public IInterval getInterval() {
        return interval;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }

    public List<Tuple> getCutTuples() {
        return cutTuples;
    }

    public void setCutTuples(List<Tuple> cutTuples) {
        this.cutTuples = cutTuples;
    }

    public ARmesDistribution getTbf() {
        return tbf;
    }

    public void setTbf(ARmesDistribution tbf) {
        this.tbf = tbf;
    }

    public ARmesDistribution getTtr() {
        return ttr;
    }

    public void setTtr(ARmesDistribution ttr) {
        this.ttr = ttr;
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());

        e.setReference("interval", interval, ctx);
        e.addSerialReferencesGroup("cutTuples", "tuple", cutTuples, ctx);
        e.setReference("tbf", tbf, ctx);
        e.setReference("ttr", ttr, ctx);

        return e;
    }

    @Override
    public String getDescriptorName() {
        return "LibraryConfigurationData";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        interval = (IInterval) e.getReference("interval", ctx);
        // A fresh list receives the stored tuples, so a list given earlier to setCutTuples is
        // replaced, not refilled.
        cutTuples = new ArrayList<Tuple>();
        e.getSerialReferencesGroup("cutTuples", cutTuples, ctx);
        tbf = (ARmesDistribution) e.getReference("tbf", ctx);
        ttr = (ARmesDistribution) e.getReference("ttr", ctx);
    }

}
