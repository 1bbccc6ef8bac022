package cl.cgs.rmes.calculators.missiontime;

/**
 * Exception used for notify MT exceptions
 *
 */
public class MTException extends Exception {

    /**
     * Create a MTException
     *
     * @param msg
     */
    public MTException(String msg) {
        super(msg);
    }
}
