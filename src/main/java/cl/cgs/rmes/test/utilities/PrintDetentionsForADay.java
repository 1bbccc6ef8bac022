/*
 * Prints to the console a text timeline for the day that contains the given date, with one row for
 * each subsystem that has tuples. The constructor moves the date to local midnight and fixes the
 * day's start and end as RmesDateManager.toDateInt values. print walks the chain's subsystem tree
 * in pre-order and splits the day into slots of the precision's width. For each slot it asks
 * covered whether any tuple overlaps it.
 */
package cl.cgs.rmes.test.utilities;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.Tuple;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Imprime en consola, para cada subsistema con datos, la l&iacute;nea de tiempo de un d&iacute;a:
 * una casilla por cada intervalo de la precisi&oacute;n, con '#' si alguna tupla la toca y '.' si
 * no. Ayuda a revisar a ojo los casos de prueba.
 */
public class PrintDetentionsForADay {

    /**
     * Kept so that print can walk the tree from its root subsystem.
     */
    private final Chain chain;
    /**
     * Start of the day in toDateInt units, taken from the truncated date, so every slot offset is
     * measured from midnight.
     */
    private final int dayFrom;
    private final int dayTo;
    /**
     * Its getSeconds value is used directly as the slot width in the same units as dayFrom and
     * dayTo.
     */
    private final Precision precision;
    /**
     * Only used to print the date in the heading; truncated to midnight like dayFrom.
     */
    private final Date day;

    public PrintDetentionsForADay(Chain chain, Date day, Precision precision) {
        this.chain = chain;
        this.precision = precision;
        // Every time field below the day is cleared, so any time of day given for the same date
        // gives the same dayFrom and dayTo.
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        this.day = c.getTime();
        this.dayFrom = RmesDateManager.toDateInt(c.getTime());
        c.add(Calendar.DAY_OF_YEAR, 1);
        // One calendar day is added rather than a fixed amount, so dayTo falls on the next local
        // midnight.
        this.dayTo = RmesDateManager.toDateInt(c.getTime());
    }

    public void print() {
        final int width = precision.getSeconds();
        // Ceiling division keeps a final partial slot. For example, a span of 100 with a width of
        // 30 gives (100 + 29) / 30 = 4 slots, and the last one covers only 10.
        final int slots = (dayTo - dayFrom + width - 1) / width;
        System.out.println("Detenciones del " + new SimpleDateFormat("dd/MM/yyyy").format(day)
                + " (casilla de " + (width / 60) + " min)");
        // Subsystems are visited parent first, so rows come out in tree order.
        chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                List<Tuple> tuples = ss.getTuples();
                // Subsystems with no tuples get no row at all, not a row of dots.
                if (tuples == null || tuples.isEmpty()) {
                    return;
                }
                char[] line = new char[slots];
                for (int i = 0; i < slots; i++) {
                    int from = dayFrom + i * width;
                    // Clamped so that the last, partial slot stops at dayTo instead of running
                    // into the next day.
                    int to = Math.min(from + width, dayTo);
                    line[i] = covered(tuples, from, to) ? '#' : '.';
                }
                // The nickname is left-aligned and padded to 20 characters. Longer nicknames are
                // not cut and push the timeline to the right.
                System.out.println(String.format("%-20s %s", ss.getNickname(), new String(line)));
            }
        });
    }

    private static boolean covered(List<Tuple> tuples, int from, int to) {
        for (Tuple t : tuples) {
            // Half-open overlap test. A tuple that ends exactly at from, or starts exactly at to,
            // does not mark the slot.
            if (t.getFrom() < to && t.getTo() > from) {
                return true;
            }
        }
        return false;
    }
}
