/*
 * Stores the distribution record, upper limit, statistic and message, the same layout as
 * HRSubsystemDataSerializer without the life-cycle string. deserialize reads them back in that
 * order into a new HRSubsystemDataTtr.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.rmes.calculators.reliability.HRSubsystemDataTtr;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class HRSubsystemDataTtrSerializer
        implements BinarySerializer<HRSubsystemDataTtr> {

    private final DistributionSerializer serDist = new DistributionSerializer();

    public HRSubsystemDataTtrSerializer() {}

    @Override
    public void serialize(DataOutput stream, HRSubsystemDataTtr o)
            throws IOException {
        serDist.serialize(stream, o.getDistribution());
        stream.writeDouble(o.getDistributionUpperLimit());
        stream.writeDouble(o.getEstadistico());
        stream.writeUTF(o.getMessage());
    }

    @Override
    public HRSubsystemDataTtr deserialize(DataInput stream) throws IOException {
        IContinuousDistribution dist = serDist.deserialize(stream);
        // The second double is the value written from getDistributionUpperLimit.
        double tf = stream.readDouble();
        // The third double was written from getEstadistico but is restored through setPvalue, so
        // that slot carries the p-value.
        double pvalue = stream.readDouble();
        String msg = stream.readUTF();
        
        HRSubsystemDataTtr data = new HRSubsystemDataTtr();
        data.setDistribution(dist);
        data.setDistributionUpperLimit(tf);
        data.setPvalue(pvalue);
        data.setMessage(msg);
        return data;
    }

}
