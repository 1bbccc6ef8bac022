/*
 * Checked exception for tuple parsing failures. It can also carry the line number and field name
 * where the failure happened, and the setters let a caller add either after construction.
 */
package cl.cgs.rmes.imported.tupleManagment;

public class TupleParseException extends Exception {
    /**
     * -1 and "" remain when no constructor or setter supplied a location.
     */
    private int lineNumber = -1;
    private String fieldName = "";
    
    public TupleParseException(String message) {
        super(message);
    }
    
    public TupleParseException(String message, String fieldName) {
        super(message);
        this.fieldName = fieldName;
    }

    public TupleParseException(String message, int lineNumber, String fieldName) {
        super(message);
        this.lineNumber = lineNumber;
        this.fieldName = fieldName;
    }

    public TupleParseException(String message, Throwable t) {
        super(message, t);
    }

    public TupleParseException(String message, Throwable t, int lineNumber, String fieldName) {
        super(message, t);
        this.lineNumber = lineNumber;
        this.fieldName = fieldName;
    }   

    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }
    
    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String name) {
        this.fieldName = name;
    }
}
