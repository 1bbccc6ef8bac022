/*
 * Static date and tree helpers for the engine. They turn text dates into Date values and build
 * Interval ranges that end at a given moment and start at the week, month or year start, or a
 * fixed number of months or years earlier. They also pick subsystems out of a tree by nickname.
 * Apart from the logger they share no state, so they can be called in any order.
 */
package cl.cgs.engine.ejb.util;

import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * The session bean
 */
@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class Utilities {

	private static final transient ILogger LOG = new LoggerWrapper(Utilities.class);
	
    @EJB
    static FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    IUtilitiesLocal utilitiesBean;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    

    public static Date getFormattedDate(String date) {
        String[] fromParts = date.split("-");

        Calendar calF = Calendar.getInstance();
        // Clearing first zeroes the time fields, so the result is midnight in the default time
        // zone.
        calF.clear();

        // Calendar months start at zero, hence the minus one; too few parts throw
        // ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
        calF.set(Integer.parseInt(fromParts[0]), Integer.parseInt(fromParts[1]) - 1, Integer.parseInt(fromParts[2]));
        Date fromDate = calF.getTime();
        return fromDate;
    }

    // type: 1 = start of week, 2 = start of month, 3 = start of year
    public static IInterval getInterval(Date to, int type) {
        Calendar calendar = Calendar.getInstance();
        // With Monday as the first day, setting DAY_OF_WEEK below moves a Sunday back six days to
        // the Monday of its week.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(to);

        Date from = null;
        switch (type) {
            case 1:
                // Only the date moves and the time of day of to is kept, so from has the same
                // clock time.
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                from = calendar.getTime();
                break;
            case 2:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                from = calendar.getTime();
                break;
            case 3:
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                from = calendar.getTime();
                break;
            default:
                // Any other type throws here, so from is never null when it is logged below.
                throw new RuntimeException("No se especificó un tipo correcto de calculo para el inicio del intervalo!");

        }

        LOG.warn("from: " + from.toString());
        LOG.warn("to: " + to.toString());
        return new Interval(from, to);

    }

    public static List<Subsystem> getEquipmentList(Subsystem ssRoot, final List<String> subsystemsList) {

        final List<Subsystem> list = new ArrayList<Subsystem>();
        // Visits the root and every descendant in pre-order, so the result follows tree order, not
        // list order, and nicknames with no match are simply absent.
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                if (subsystemsList.contains(ss.getNickname())) {
                    list.add(ss);
                }
            }
        });
        return list;

    }

    public static IInterval getMobileMonthsDate(String date, int months) {
        // SimpleDateFormat keeps mutable parse state, so each call builds its own; the input must
        // be day-month-year hours:minutes:seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        try {
            Date dttoDate = formatter.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dttoDate);

            Date to = calendar.getTime();

            // Calendar.add clamps the day to the target month, so the 31st minus one month into a
            // 30-day month lands on the 30th.
            calendar.add(Calendar.MONTH, -months);
            Date fromDate = calendar.getTime();

            IInterval interval = new Interval(fromDate, to);

            return interval;

        } catch (ParseException e) {
            throw new RuntimeException("No se pudo crear el intervalo: " + e.getCause());
        }
    }
    
    public static IInterval getMobileYearsDate(String date, int years) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        try {
            Date dttoDate = formatter.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dttoDate);

            Date to = calendar.getTime();

            // Going back from February 29 into a non-leap year clamps the day to February 28.
            calendar.add(Calendar.YEAR, -years);
            Date fromDate = calendar.getTime();

            IInterval interval = new Interval(fromDate, to);

            return interval;

        } catch (ParseException e) {
        	// Unlike the months variant, this method logs the bad input before rethrowing.
        	LOG.error("Error al parsear la fecha, Date: "+date);
            throw new RuntimeException("No se pudo crear el intervalo: " + e.getCause());
        }
    }

}
