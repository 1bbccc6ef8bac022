/*
 * Contract for a tuple parsed from an import source. It offers typed getters for the field values,
 * conflict and warning queries keyed by line and TupleField, and create for building a Tuple from
 * an explicit date and duration.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.basic;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict.Conflict;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.warning.Warning;

import java.util.Date;
import java.util.List;

public interface IBasicTuple {

    /* -- Metodos generales -- */
    String getFieldValueAsString(TupleField field);
    Date getDate();
    long getDurInMills();
    String getNick();
    TupleType getTupleType();
    double getCost();
    String getSymptom();
    String getModoFalla();
    String getCausa();
    String getOrden();
    double getImpact();
    boolean getDetention();
    void addWarning(Warning warning);

    /* -- Metodos para conflictos -- */
    int getLineNumber();
    List<Conflict> getConflicts();
    /**
     * A null result means the field has no conflict; ConflictDetailsTableModel relies on this when
     * it colours cells.
     */
    Conflict getConflictForField(TupleField field);
    List<Warning> getWarnings();
    boolean gotWarning(Warning warning);

    /* -- Metodos para otros -- */
    Tuple create(Date date, long nonConflictDuration);

}
