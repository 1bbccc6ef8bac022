/*
 * Copies a Tuple into one whose from and to are replaced by a cut interval, while keeping the
 * tuple's own bounds as originalFrom and originalTo. Clipped data can therefore still report where
 * the tuple really started and ended.
 */
package cl.cgs.rmes.calculators.datagrid;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;

import java.util.Date;

public class DataGridTuple extends Tuple {

    private int originalFrom;
    private int originalTo;

    public DataGridTuple(Tuple tuple, IInterval cut) {
        this.originalFrom = tuple.getFrom();
        this.originalTo = tuple.getTo();
        // The cut's bounds are used as they are. For example, a tuple from 100 to 500 with cut
        // 200..300 gives getFrom 200, getTo 300 and getOriginalFrom 100.
        setFrom(cut.getFrom());
        setTo(cut.getTo());

        setCost(tuple.getCost());
        setTupleType(tuple.getTupleType());
        setOrder(tuple.getOrder());
        setNickTuple(tuple.getNickTuple());
        setImpact(tuple.getImpact());
        setSymptomId(tuple.getSymptomId());
        setFailureModeId(tuple.getFailureModeId());
        setCauseId(tuple.getCauseId());
        setSystemDetention(tuple.getSystemDetention());
        setComment(tuple.getComment());

    }

    public int getOriginalFrom() {
        return originalFrom;
    }

    public int getOriginalTo() {
        return originalTo;
    }

    /**
     * Converts the stored int time with RmesDateManager.toDate, the same conversion as
     * getOriginalToAsDate.
     */
    public Date getOriginalFromAsDate() {
        return RmesDateManager.toDate(originalFrom);
    }

    public Date getOriginalToAsDate() {
        return RmesDateManager.toDate(originalTo);
    }
}
