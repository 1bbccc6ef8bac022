package cl.cgs.rmes.properties.values;

/**
 * Checked exception raised when an hour, minute or second is out of range.
 */
public class WorkdayTimeException extends Exception {

    private String message;

    /** Creates new instance of WorkdayTimeException */
    public WorkdayTimeException(String message) {
        super(message);
        // Keeps its own copy of the message, which getMessage returns.
        this.message = message;
    }

    /**
     * Returns the message of the exception.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
