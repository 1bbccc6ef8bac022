/*
 * Declares the operations of a quality data holder: reading or refreshing data, setting or
 * appending QualityTuple lists, processing them and reporting the resulting message.
 */
package cl.cgs.rmes.imported;

import cl.cgs.rmes.main.Copyable;

import java.util.Vector;

public interface QualityDataI extends Copyable
{
    public void refresh();
    
    public String getMessage();

    public Vector<QualityTuple> getTuples();

    public void addTuples(Vector<QualityTuple> moreTuples);

    public void setTuples(Vector<QualityTuple> tuples);

    public void processTuples();
       
    public void readData();
}
