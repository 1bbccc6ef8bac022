/*
 * Stores subsystem data as a distribution record, an upper-limit double, a statistic double, a
 * message and a life-cycle string, in that order. deserialize reads the same sequence and fills a
 * new HRSubsystemData through its setters.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.rmes.calculators.reliability.HRSubsystemData;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class HRSubsystemDataSerializer implements BinarySerializer<HRSubsystemData>{

    private final DistributionSerializer serDist = new DistributionSerializer();
    
    public HRSubsystemDataSerializer() {}
    
    @Override
    public void serialize(DataOutput stream, HRSubsystemData o) throws IOException {
        serDist.serialize(stream, o.getDistribution());
        stream.writeDouble(o.getDistributionUpperLimit());
        stream.writeDouble(o.getEstadistico());
        stream.writeUTF(o.getMessage());
        stream.writeUTF(o.getLifeCycle());
    }

    @Override
    public HRSubsystemData deserialize(DataInput stream) throws IOException {        
        IContinuousDistribution dist = serDist.deserialize(stream);
        double distributionUpperLimit = stream.readDouble();
        double estadistico = stream.readDouble();
        String msg = stream.readUTF();
        String lf = stream.readUTF();
        
        HRSubsystemData data = new HRSubsystemData();
        // Casting null succeeds and yields null, but a non-null distribution whose class is not an
        // ARmesDistribution throws ClassCastException here.
        ARmesDistribution rdist = (ARmesDistribution)dist;
        // R is not stored in the stream; it is recomputed as the square root of the statistic,
        // e.g. estadistico 0.81 gives R 0.9.
        if(dist != null)
            rdist.setR(Math.sqrt(estadistico));
        data.setDistribution(rdist);
        data.setDistributionUpperLimit(distributionUpperLimit);
        data.setEstadistico(estadistico);
        data.setMessage(msg);        
        data.setLifeCycle(lf);
        return data;
    }

}
