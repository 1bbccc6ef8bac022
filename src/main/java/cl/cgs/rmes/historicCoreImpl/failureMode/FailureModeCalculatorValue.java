/*
 * A running total of equivalent hours, together with how many contributions were added to it.
 */
package cl.cgs.rmes.historicCoreImpl.failureMode;

public class FailureModeCalculatorValue
{
    private double durEq;
    private int count;

    public FailureModeCalculatorValue()
    {
    }

    public double getDurEq()
    {
        return durEq;
    }

    public void setDurEq(double durEq)
    {
        this.durEq = durEq;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    /**
     * Each call adds one contribution: calls with 1.0 and 0.5 give durEq 1.5 and count 2.
     */
    public void acumDurEq(double durEq)
    {
        this.durEq += durEq;
        this.count++;
    }

    @Override
    public String toString()
    {
        return "[" + this.durEq + ", " + this.count + "]";
    }
}
