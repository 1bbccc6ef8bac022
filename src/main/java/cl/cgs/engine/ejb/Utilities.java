/*
 * Builds and checks the parameter objects for the RAP and RAC reports from raw request values.
 * Each builder logs its inputs, parses any given date strings through getFormattedDate, splits
 * "@@"-separated lists, and replaces zero or null inputs with defaults. It then runs checkDates
 * together with a list check (checkSubsystemsRAP or checkIndicators) to set the ok flag. When a
 * check fails, it writes a message that joins the texts of every failing check. All methods are
 * static and share only the logger.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.parameters.RacParameters;
import cl.cgs.engine.parameters.RapParameters;

import java.util.Calendar;
import java.util.Date;

/**
 * Entrega herramientas / utilidades para la aplicación.
 *
 */
public class Utilities {

    private final static transient ILogger LOG = new LoggerWrapper(Utilities.class);

    /**
     * Retorna un objeto con los parametros del reporte Rap y resultados de las
     * operaciones del metodo.
     */
    public static RapParameters getRapParameters(String subsystems, int idPlanta, String from, String to, int topN,
            String fromWeek, String toWeek, String fromMonth, String toMonth, String fromYear, String toYear) {

        LOG.info("REPORTE RAP PARAMETROS:");
        LOG.info("subsystems: " + subsystems);
        LOG.info("id: " + idPlanta);
        LOG.info("from: " + from);
        LOG.info("to: " + to);
        LOG.info("top: " + topN);
        RapParameters rp = new RapParameters();
        // A date field is filled only when its string is given; a null string leaves the field
        // null, and checkDates accepts a pair of nulls.
        if (from != null) {
            rp.setFrom(getFormattedDate(from));
        }
        if (to != null) {
            rp.setTo(getFormattedDate(to));
        }
        if (fromWeek != null) {
            rp.setFromWeek(getFormattedDate(fromWeek));
        }
        if (toWeek != null) {
            rp.setToWeek(getFormattedDate(toWeek));
        }
        if (fromMonth != null) {
            rp.setFromMonth(getFormattedDate(fromMonth));
        }

        if (toMonth != null) {
            rp.setToMonth(getFormattedDate(toMonth));
        }
        if (fromYear != null) {
            rp.setFromYear(getFormattedDate(fromYear));
        }

        if (toYear != null) {
            rp.setToYear(getFormattedDate(toYear));
        }
        // A zero plant id falls back to plant 3, and a zero topN falls back to a limit of 15.
        if (idPlanta == 0) {
            rp.setIdPlanta(3);
        } else {
            rp.setIdPlanta(idPlanta);
        }
        if (topN == 0) {
            rp.setLimitFm(15);
        } else {
            rp.setLimitFm(topN);
        }

        // For example "A@@B" becomes ["A","B"], which checkSubsystemsRAP rejects because it allows
        // at most one subsystem.
        if (subsystems != null) {
            rp.setSubsystemsArray(subsystems.split("@@"));
        }

        // Only from and to are validated here; the week, month and year bounds are stored without
        // a range check.
        if (checkDates(rp.getFrom(), rp.getTo()) && checkSubsystemsRAP(rp.getSubsystemsArray())) {
            rp.setOk(Boolean.TRUE);
        } else {
            // The checks run again so that the message can hold the text of each failing check,
            // date text first, concatenated.
            String message = "";
            if (!checkDates(rp.getFrom(), rp.getTo())) {
                message = " Se han seteado mal las fechas.";
            }

            if (!checkSubsystemsRAP(rp.getSubsystemsArray())) {
                message = message + "Se ha ingresado mal el equipo o configuración";
            }
            rp.setMessage(message);
            rp.setOk(Boolean.FALSE);
        }
        return rp;
    }

    /**
     * Verifica que cada indicador contenga MTTR, MTBF, MTBS o MTTI.
     */
    public static Boolean checkIndicators(String[] input) {
        String[] names = new String[4];
        names[0] = "MTTR";
        names[1] = "MTBF";
        names[2] = "MTBS";
        names[3] = "MTTI";
        Boolean ok = false;
        int large = input.length;
        int flag = 0;
        // The match is by substring, so an entry such as "MTBF_X" counts. Because ok needs every
        // entry to match, an empty array passes (0 == 0).
        for (String in : input) {

            if (in.contains(names[0]) || in.contains(names[1]) || in.contains(names[2]) || in.contains(names[3])) {
                flag++;
            }
        }
        if (large == flag) {
            ok = true;
        }

        return ok;
    }

    /**
     * Both null passes. If exactly one is null, the check fails; equal dates
     * pass.
     */
    public static Boolean checkDates(Date from, Date to) {
        Boolean ok = false;
        if (from == null && to == null) {
            ok = true;
        } else if (from == null || to == null) {
            ok = false;
        } else {
            // compareTo returns 0 for equal dates, so a zero-length interval is accepted; only a
            // 'to' before 'from' fails.
            if (to.compareTo(from) < 0) {
                ok = false;
            } else {
                ok = true;
            }
        }

        return ok;
    }

    public static Boolean checkSubsystemsRAP(String[] subsystems) {
        // A null array passes and a single subsystem passes, while two or more fail; an empty
        // array matches no branch and stays false.
        Boolean flag = false;
        if (subsystems == null) {
            flag = true;
        } else if (subsystems.length > 1) {
            flag = false;
        } else if (subsystems.length == 1) {
            flag = true;
        }
        return flag;
    }

    public static Date getFormattedDate(String date) {
        LOG.info(date);
        // The string is read as year-month-day split on "-". Month 3 becomes Calendar index 2
        // because Calendar months count from zero. Non-numeric parts throw NumberFormatException,
        // and fewer than three parts throw ArrayIndexOutOfBoundsException.
        String[] fromParts = date.split("-");
        Calendar calF = Calendar.getInstance();
        // clear() resets the time-of-day fields to zero, so the result is midnight in the default
        // time zone. Without it, parsing the same string twice would carry the current clock time
        // and give different dates.
        calF.clear();
        calF.set(Integer.parseInt(fromParts[0]), Integer.parseInt(fromParts[1]) - 1, Integer.parseInt(fromParts[2]));
        Date fromDate = calF.getTime();
        return fromDate;
    }

    /**
     * Retorna un objeto con los parametros del reporte Rac y resultados de las
     * operaciones del metodo.
     */
    public static RacParameters getRacParameters(String subsystems, String indicators, int idPlanta,
            int metricByPeriod, String from, String to, String metric, int topN) {

        LOG.info("REPORTE RAC PARAMETROS:");
        LOG.info("subsystems: " + subsystems);
        LOG.info("indicators: " + indicators);
        LOG.info("id: " + idPlanta);
        LOG.info("metricsbyperiod: " + metricByPeriod);
        LOG.info("from: " + from);
        LOG.info("to: " + to);
        LOG.info("metric: " + metric);
        LOG.info("top: " + topN);

        RacParameters rp = new RacParameters();
        if (idPlanta == 0) {
            rp.setIdPlanta(3);
        } else {
            rp.setIdPlanta(idPlanta);
        }
        if (topN == 0) {
            rp.setTopN(topN);
        } else {
            rp.setTopN(topN);
        }
        // A zero period count becomes 1, and a null metric becomes "MONTH".
        if (metricByPeriod == 0) {
            rp.setMetricByPeriod(1);
        } else {
            rp.setMetricByPeriod(metricByPeriod);
        }
        if (metric == null) {
            rp.setTimeMetricString("MONTH");
        } else {
            rp.setTimeMetricString(metric);
        }
        if (subsystems != null) {
            rp.setSubsystemsArray(subsystems.split("@@"));
        } else {
            rp.setSubsystemsArray(null);
        }
        if (indicators == null) {
            // With no indicators given, the default "MTBF@@MTTR" splits into two entries that both
            // pass checkIndicators.
            indicators = "MTBF@@MTTR";
        }
        rp.setInd(indicators.split("@@"));

        if (from != null) {
            rp.setFrom(getFormattedDate(from));
        }

        if (to != null) {
            rp.setTo(getFormattedDate(to));
        }

        // Here the indicator check runs before the date check, but the message still puts the date
        // text first.
        if (checkIndicators(rp.getInd()) && checkDates(rp.getFrom(), rp.getTo())) {
            rp.setOk(Boolean.TRUE);
        } else {

            rp.setOk(Boolean.FALSE);
            String message = "";
            if(!checkDates(rp.getFrom(), rp.getTo())){
                message = " Ha ingresado mal las fechas. ";
            }
            if(!checkIndicators(rp.getInd())){
                message = message + "ha ingresado mal los indicadores";
                
            }
            rp.setMessage(message);

        }

        return rp;
    }
}
