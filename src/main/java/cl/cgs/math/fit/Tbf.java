package cl.cgs.math.fit;

/**
 * Tiempo entre fallas. mc indica que termino en una mantencion correctiva (una falla); si no,
 * el dato esta censurado (termino en una mantencion preventiva).
 */
public class Tbf
{
    private double tbf;
    private boolean mc;

    public Tbf(double tbf, boolean mc)
    {
        this.tbf = tbf;
        // True means a failure that adds ln f(t) to the likelihood. False means a censored time
        // that adds -H(t).
        this.mc = mc;
    }

    public double getTbf()
    {
        return tbf;
    }

    public boolean isMc()
    {
        return mc;
    }
}
