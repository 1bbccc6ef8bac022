/*
 * Keeps a Vector of imported quality tuples and a status message. Tuples arrive through setTuples,
 * which replaces the list, or through addTuples, which appends to it. processTuples then either
 * keeps the list and clears the message or, for an empty list, drops the list and stores the
 * no-data text.
 */
package cl.cgs.rmes.imported;

import cl.cgs.rmes.resources.Utilities;

import java.util.Vector;

import org.apache.log4j.Logger;

/*
 *  Contains the list of tuples of imported data.
 */

public class QualityData implements QualityDataI
{
    protected static transient Logger logger = Logger.getLogger(QualityData.class.getName());
    /**
     * Shared by every instance and used each time a new list is created.
     */
    static transient int initialCapacity = 0;
    private Vector tuples = null;
    private String message;
    private static final transient String NODATA_MESSAGE = Utilities.getString("No_se_encontraron_datos_validos_para_el_analisis");

    /** Crea un nuevo QualityData */
    public QualityData()
    {
        tuples = new Vector(initialCapacity);
    }

    @Override
    public String getMessage()
    {
        return message;
    }

    @Override
    public void addTuples(Vector moreTuples)
    {
        if(moreTuples == null) {
            logger.info("no_vienen_datos_validos");
            return;
        }
        // The list can be null after processTuples has emptied it, so it is recreated before
        // appending; entries are added in order and duplicates are kept.
        if(tuples == null) {
            tuples = new Vector(initialCapacity);
        }
        for(int i = 0; i < moreTuples.size(); i++) {
            tuples.add(moreTuples.get(i));
        }
    }

    @Override
    public Vector getTuples()
    {
        return tuples;
    }

    /** Checks whether there are tuples; if there are none, clears the list and sets the no-data message.
     */
    @Override
    public void processTuples()
    {
        String msg = null;
        
        if(tuples.size() == 0) {
            tuples = null;
            msg = NODATA_MESSAGE;
        }
        message = msg;
    }

    @Override
    public Object clone() throws java.lang.CloneNotSupportedException
    {
        Object retValue;
        // Object.clone copies the fields one by one, so the copy shares the same tuples Vector.
        retValue = super.clone();

        return retValue;
    }


    @Override
    public void setTuples(Vector tuples)
    {
        boolean process;
        this.tuples = tuples;
        // Null or empty input is stored but not processed, so the previous message stays as it
        // was.
        process = tuples != null && !tuples.isEmpty();
        if(process)
            processTuples();
    }


    @Override
       public void refresh(){
       }

    public void filter()
    {
        logger.error("NO_SE_DEBER\u00cdA_UTILIZAR_ESTA_FUNCI\u00d3N:_QualityData.filter()");
        if(!(tuples != null))
            return;
    }

    @Override
    public void readData() {
    }

}
