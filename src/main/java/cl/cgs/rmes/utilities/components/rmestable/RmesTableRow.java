/*
 * Contract for row objects that supply their own value for a given column.
 */
package cl.cgs.rmes.utilities.components.rmestable;

public interface RmesTableRow {

    public Object getValue(RmesTableCol column);
}
