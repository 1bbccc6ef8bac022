/*
 * Turns raw request strings into the parameter objects for the RAP and RAC reports and validates
 * them. Each builder logs its inputs to standard output, converts date strings with
 * getFormattedDate, substitutes defaults for zero or null arguments, splits "@@"-delimited lists
 * into arrays and then runs the check methods. The outcome is stored on the returned object as an
 * ok flag plus a message, so callers read that flag instead of catching exceptions for bad input.
 * Malformed date strings are not caught here: parsing runs before any check, and its exceptions
 * reach the caller.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.parameters.RacParameters;
import cl.cgs.engine.parameters.RapParameters;

import java.util.Calendar;
import java.util.Date;

public class Utilities {

    /**
     * Each of the eight date strings is parsed only when non-null; otherwise that field is left
     * unset. Only from and to take part in validation, so the week, month and year bounds are
     * parsed but never checked.
     */
    public static RapParameters getRapParameters(String subsystems, int idPlanta, String from, String to, int topN, String fromWeek, String toWeek, String fromMonth, String toMonth, String fromYear, String toYear) {

        System.out.println("REPORTE RAP PARAMETROS:");
        System.out.println("subsystems: " + subsystems);
        System.out.println("id: " + idPlanta);
        System.out.println("from: " + from);
        System.out.println("to: " + to);
        System.out.println("top: " + topN);

        RapParameters rp = new RapParameters();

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

        // Zero is treated as absent and replaced by plant id 3; any other value, negatives
        // included, is stored as given.
        if (idPlanta == 0) {
            rp.setIdPlanta(3);
        } else {
            rp.setIdPlanta(idPlanta);
        }

        // A zero topN falls back to a limit of 15, while any other value is stored unchanged.
        if (topN == 0) {
            rp.setLimitFm(15);
        } else {
            rp.setLimitFm(topN);
        }

        // Splitting "a@@b" gives two entries, which checkSubsystemsRAP rejects; a null string
        // leaves the array null, which it accepts.
        if (subsystems != null) {
            rp.setSubsystemsArray(subsystems.split("@@"));
        }

        if (checkDates(rp.getFrom(), rp.getTo()) && checkSubsystemsRAP(rp.getSubsystemsArray())) {
            rp.setOk(Boolean.TRUE);
        } else {
            // Both checks are run again so the message can name each failed part; when both fail
            // it is the date text followed directly by the subsystem text.
            String message = "";
            if (!checkDates(rp.getFrom(), rp.getTo())) {
                message = " Se han seteado mal las fechas.";
            }
            if (!checkSubsystemsRAP(rp.getSubsystemsArray())) {
                message = message + "Se ha ingresado mal el equipo o configuraci\u00f3n";
            }
            rp.setMessage(message);
            rp.setOk(Boolean.FALSE);
        }
        return rp;
    }

    /**
     * Passes only when every element contains one of the four codes as a substring, so an entry
     * like "xMTBFx" also passes. An empty array passes because 0 matches equal 0 elements; a null
     * array or null element throws NullPointerException.
     */
    public static Boolean checkIndicators(String[] input) {
        String[] i = new String[4];
        i[0] = "MTTR";
        i[1] = "MTBF";
        i[2] = "MTBS";
        i[3] = "MTTI";

        Boolean ok = false;
        int large = input.length;
        int flag = 0;
        for (String in : input) {
            if (in.contains(i[0]) || in.contains(i[1]) || in.contains(i[2]) || in.contains(i[3])) {
                flag++;
            }
        }
        if (large == flag) {
            ok = true;
        }
        return ok;
    }

    /**
     * Both null means no range and passes; equal dates pass. Only one of them being null fails.
     */
    public static Boolean checkDates(Date from, Date to) {
        Boolean ok = false;
        if (from == null && to == null) {
            ok = true;
        } else if (from == null || to == null) {
            ok = false;
        } else if (to.compareTo(from) < 0) {
            ok = false;
        } else {
            ok = true;
        }
        return ok;
    }

    /**
     * Accepts null or exactly one entry; an empty array matches no branch and fails. Splitting an
     * empty string yields one empty entry, which passes.
     */
    public static Boolean checkSubsystemsRAP(String[] subsystems) {
        Boolean flag = false;
        if (subsystems == null) {
            flag = true;//puede venir nulo para calcular toda la planta
        } else if (subsystems.length > 1) {
            flag = false;
        } else if (subsystems.length == 1) {
            flag = true;
        }
        return flag;
    }

    /**
     * Expects year, month and day separated by hyphens. Extra parts are ignored, fewer than three
     * throw ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    public static Date getFormattedDate(String date) {
        Date fromDate;
        System.out.println(date);
        String fromParts[] = date.split("-");
        Calendar calF = Calendar.getInstance();
        // Clearing first zeroes the time fields, so the result is midnight in the default time
        // zone rather than the current time of day.
        calF.clear();
        // Calendar months are zero-based, so a month part of 5 is set as 4.
        calF.set(Integer.parseInt(fromParts[0]), Integer.parseInt(fromParts[1]) - 1, Integer.parseInt(fromParts[2]));
        fromDate = calF.getTime();
        return fromDate;
    }

    /**
     * Defaults are plant 3 for a zero id, one period for a zero metricByPeriod, "MONTH" for a null
     * metric and MTBF plus MTTR for null indicators. Validation covers indicators and dates only,
     * so any number of subsystems is accepted.
     */
    public static RacParameters getRacParameters(String subsystems, String indicators, int idPlanta, int metricByPeriod, String from, String to, String metric, int topN) {
        System.out.println("REPORTE RAC PARAMETROS:");
        System.out.println("subsystems: " + subsystems);
        System.out.println("indicators: " + indicators);
        System.out.println("id: " + idPlanta);
        System.out.println("metricsbyperiod: " + metricByPeriod);
        System.out.println("from: " + from);
        System.out.println("to: " + to);
        System.out.println("metric: " + metric);
        System.out.println("top: " + topN);
        RacParameters rp = new RacParameters();

        if (idPlanta == 0) {
            rp.setIdPlanta(3);
        } else {
            rp.setIdPlanta(idPlanta);
        }

        // Both branches store topN unchanged, zero included.
        if (topN == 0) {
            rp.setTopN(topN);
        } else {
            rp.setTopN(topN);
        }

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
            indicators = "MTBF@@MTTR";
        }
        rp.setInd(indicators.split("@@"));

        if (from != null) {
            rp.setFrom(getFormattedDate(from));
        }
        if (to != null) {
            rp.setTo(getFormattedDate(to));
        }

        if (checkIndicators(rp.getInd()) && checkDates(rp.getFrom(), rp.getTo())) {
            rp.setOk(Boolean.TRUE);
        } else {
            rp.setOk(Boolean.FALSE);
            String message = "";

            // With both checks failing, the message is the date text followed by the indicator
            // text.
            if (!checkDates(rp.getFrom(), rp.getTo())) {
                message = " Ha ingresado mal las fechas. ";
            }
            if (!checkIndicators(rp.getInd())) {
                message += "ha ingresado mal los indicadores";
            }
            rp.setMessage(message);
        }

        return rp;

    }

}
