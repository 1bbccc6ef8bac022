/*
 * Static helpers that turn raw report request values into RapParameters or RacParameters objects.
 * Each builder applies defaults for zero or null arguments. Year-month-day strings become Dates
 * through getFormattedDate, and "@@"-separated lists are split into arrays. The result is then
 * checked with checkDates plus checkSubsystemsRAP or checkIndicators. The outcome is stored as the
 * ok flag, and a failure also stores a message that concatenates every failing check.
 */
package util;

import cl.cgs.engine.parameters.RacParameters;
import cl.cgs.engine.parameters.RapParameters;

import java.util.Calendar;
import java.util.Date;

public class Utilities {

    /**
     * Null date strings leave the matching field unset; a zero idPlanta becomes 3 and a zero topN
     * becomes a limit of 15. Validation looks only at from/to and the subsystem list; the week,
     * month and year dates are not checked.
     */
    public static RapParameters getRapParameters(String subsystems, int idPlanta,
            String from, String to, int topN, String fromWeek, String toWeek,
            String fromMonth, String toMonth, String fromYear, String toYear) {

        System.out.println("REPORTE RAP PARAMETROS:");
        System.out.println("subsystems: " + subsystems);
        System.out.println("id: " + idPlanta);
        System.out.println("from: " + from);
        System.out.println("to: " + to);
        System.out.println("top: " + topN);

        RapParameters rp = new RapParameters();

        // A string that is not three '-'-separated integers makes getFormattedDate throw, and the
        // exception escapes this method.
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
        if (subsystems != null) {
            // For example "A@@B" gives two entries, and checkSubsystemsRAP then rejects it.
            rp.setSubsystemsArray(subsystems.split("@@"));
        }

        if (checkDates(rp.getFrom(), rp.getTo()) && checkSubsystemsRAP(rp.getSubsystemsArray())) {
            rp.setOk(Boolean.TRUE);
        } else {
            // Each failing check appends its text, so both failing gives the date message followed
            // directly by the subsystem message.
            String m = "";
            if (!Utilities.checkDates(rp.getFrom(), rp.getTo())) {
                m = " Se han seteado mal las fechas.";
            }
            if (!Utilities.checkSubsystemsRAP(rp.getSubsystemsArray())) {
                m += "Se ha ingresado mal el equipo o configuración";
            }
            rp.setMessage(m);
            rp.setOk(Boolean.FALSE);
        }

        return rp;
    }

    /**
     * True when every entry contains MTTR, MTBF, MTBS or MTTI as a substring, counted by flag.
     * ["MTBF","MTTR"] gives flag 2 equal to length 2, so true; ["MTBF","X"] gives 1 against 2, so
     * false. An empty array gives 0 == 0 and is true, and a null array throws on input.length.
     */
    public static Boolean checkIndicators(String[] input) {
        String names[] = new String[4];
        names[0] = "MTTR";
        names[1] = "MTBF";
        names[2] = "MTBS";
        names[3] = "MTTI";

        Boolean ok = false;
        int large = input.length;
        int flag = 0;
        for (String in : input) {
            if (in.contains(names[0]) || in.contains(names[1])
                    || in.contains(names[2]) || in.contains(names[3])) {
                flag++;
            }
        }
        if (large == flag) {
            ok = true;
        }

        return ok;
    }

    /**
     * Both null passes, meaning no range was given; exactly one null fails; to earlier than from
     * fails; equal dates pass.
     */
    public static Boolean checkDates(Date from, Date to) {
        Boolean ok = false;

        if ((from == null) && (to == null)) {
            ok = true;
        } else if ((from == null) || (to == null)) {
            ok = false;
        } else if (to.compareTo(from) < 0) {
            ok = false;
        } else {
            ok = true;
        }

        return ok;
    }

    /**
     * Null or exactly one subsystem passes; more than one fails. An empty array matches no branch
     * and stays false.
     */
    public static Boolean checkSubsystemsRAP(String[] subsystems) {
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

    /**
     * Calendar months are 0-based, so the parsed month has 1 subtracted: a month part of 3 becomes
     * Calendar month 2, March. clear() zeroes the time fields, giving midnight in the default time
     * zone. The default Calendar is lenient, so an out-of-range day rolls into the next month.
     */
    public static Date getFormattedDate(String date) {
        System.out.println(date);
        String[] fromParts = date.split("-");
        Calendar calF = Calendar.getInstance();
        calF.clear();
        calF.set(Integer.parseInt(fromParts[0]), (Integer.parseInt(fromParts[1]) - 1),
                Integer.parseInt(fromParts[2]));
        Date fromDate = calF.getTime();

        return fromDate;
    }

    // Like getFormattedDate, but shifted four months back
    public static Date getLastFourMonthsDate(String date) {
        System.out.println(date);
        String[] fromParts = date.split("-");
        Calendar calF = Calendar.getInstance();
        calF.clear();
        // Subtracting 5 covers both the 0-based conversion and the four-month shift. Lenient
        // rollover handles early months: a month part of 2 gives Calendar month -3, which is
        // October of the previous year.
        calF.set(Integer.parseInt(fromParts[0]), (Integer.parseInt(fromParts[1]) - 5),
                Integer.parseInt(fromParts[2]));
        Date fromDate = calF.getTime();

        return fromDate;
    }

    public static RacParameters getRacParameters(String subsystems,
            String indicators, int idPlanta, int metricByPeriod, String from,
            String to, String metric, int topN) {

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
        // Each "@@" piece must later contain one of the four indicator names, or checkIndicators
        // rejects the whole request.
        rp.setInd(indicators.split("@@"));

        if (from != null) {
            rp.setFrom(getFormattedDate(from));
        }
        if (to != null) {
            rp.setTo(getFormattedDate(to));
        }
        // ok requires both valid indicators and a consistent from/to range. When either fails, the
        // message collects the text for each failing check.
        if (checkIndicators(rp.getInd()) && checkDates(rp.getFrom(), rp.getTo())) {
            rp.setOk(Boolean.TRUE);
        } else {
            rp.setOk(Boolean.FALSE);
            String m = "";
            if (!checkDates(rp.getFrom(), rp.getTo())) {
                m = " Ha ingresado mal las fechas. ";
            }
            if (!checkIndicators(rp.getInd())) {
                m += "ha ingresado mal los indicadores";
            }
            rp.setMessage(m);
        }

        return rp;
    }
}
