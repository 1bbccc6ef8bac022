/*
 * Encodes a continuous distribution as a UTF key followed by exactly five doubles, so every record
 * has the same shape whatever the distribution. Unused parameter slots are padded with -1, and
 * parameters past the fifth are not written. A null distribution is written as the key "null" plus
 * five -1 values. deserialize reads the key, always consumes the five doubles, and maps the key to
 * a constructor through createDistribution. An unknown key raises a RuntimeException.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import cl.cgs.math.distributions.continuous.Dirac;
import cl.cgs.math.distributions.continuous.DoubleWeibull;
import cl.cgs.math.distributions.continuous.Exponential;
import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.distributions.continuous.LogNormal;
import cl.cgs.math.distributions.continuous.Normal;
import cl.cgs.math.distributions.continuous.StdNorm;
import cl.cgs.math.distributions.continuous.Triangular;
import cl.cgs.math.distributions.continuous.Uniform;
import cl.cgs.math.distributions.continuous.Weibull;
import cl.cgs.math.distributions.continuous.Weibull3P;
import cl.cgs.rmes.imported.distributions.RmesDoubleWeibull;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.imported.distributions.RmesWeibull;
import cl.cgs.rmes.imported.distributions.RmesWeibull3P;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DistributionSerializer
        implements BinarySerializer<IContinuousDistribution> {

    /**
     * Fixed slot count shared by the write and read loops; changing it changes the record layout
     * for all stored data.
     */
    private static final int MAX = 5;

    public DistributionSerializer() {}

    @Override
    public void serialize(DataOutput stream, IContinuousDistribution o)
            throws IOException {
        if(o != null) {
            stream.writeUTF(o.getKey());
            double[] parameters = o.getParameters();
            for(int i = 0; i < MAX; i++) {
                // Example: a Weibull with parameters {2.0, 100.0} writes 2.0, 100.0, -1, -1, -1.
                double par = (i < parameters.length) ? parameters[i] : -1;
                stream.writeDouble(par);
            }

        } else {
            // The null case still writes five doubles so that fields written after this record
            // start at the same offset as usual.
            stream.writeUTF("null");
            for(int i = 0; i < MAX; i++)
                stream.writeDouble(-1);
        }
    }

    @Override
    public IContinuousDistribution deserialize(DataInput stream)
            throws IOException {
        String key = stream.readUTF();
        if(!key.equals("null")) {
            // Size 5 matches MAX, so every slot read below has a place in the array.
            double[] parameters = new double[5];
            for(int i = 0; i < MAX; i++)
                parameters[i] = stream.readDouble();
            return createDistribution(key, parameters);
        } else {
            // The padding doubles must be consumed even though they are discarded, or the next
            // read would start inside this record.
            for(int i = 0; i < MAX; i++)
                stream.readDouble();
            return null;
        }

    }

    private IContinuousDistribution createDistribution(String key,
            double[] pars) {
        // Keys must equal the strings that getKey() produced on write. Each case reads only the
        // leading slots it needs, so the -1 padding is ignored.
        switch(key) {
            case "Exponencial":
                return new Exponential(pars[0]);
            case "Weibull":
                return new Weibull(pars[0], pars[1]);
            case "Double Weibull":
                return new DoubleWeibull(pars[0], pars[1], pars[2], pars[3]);
            case "Weibull_3P":
                return new Weibull3P(pars[0], pars[1], pars[2]);
            case "LogNormal":
                return new LogNormal(pars[0], pars[1]);
            case "Normal":
                return new Normal(pars[0], pars[1]);
            case "Std Normal":
                return new StdNorm();
            case "Dirac":
                return new Dirac(pars[0]);
            case "Triangular":
                return new Triangular(pars[0], pars[1], pars[2]);
            case "Uniform":
                return new Uniform(pars[0], pars[1]);

                // Auxiliares RMES
            case "rmes-double-weibull":
                return new RmesDoubleWeibull(pars[0], pars[1], pars[2], pars[3]);
            case "rmes-exponential":
                return new RmesExponential(pars[0]);
            case "rmes-weibull":
                return new RmesWeibull(pars[0], pars[1]);
            case "rmes-weibull3p":
                return new RmesWeibull3P(pars[0], pars[1], pars[2]);
            // Reached for any key not listed, after all five doubles have already been consumed
            // from the stream.
            default:
                throw new RuntimeException(
                        "Distribucion para Estimador no soportada: " + key);
        }

    }

}
