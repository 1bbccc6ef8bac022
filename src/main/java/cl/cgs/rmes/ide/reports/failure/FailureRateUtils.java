/*
 * Classifies a failure distribution into a life stage (0, 1 or 2), turns a stage number into
 * display text, and works out hours of operation since an equipment's last planned maintenance
 * from its tuples. The two distribution overloads share the same dispatch and differ only in where
 * the double-Weibull case gets its elapsed time: one derives it from the equipment through
 * getTimeFromLastMP, the other takes it as given.
 */
package cl.cgs.rmes.ide.reports.failure;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesDoubleWeibull;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.imported.distributions.RmesWeibull;
import cl.cgs.rmes.imported.distributions.RmesWeibull3P;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class FailureRateUtils {
  public static int getStage(ARmesDistribution dist, Equipment eq) {
    // Exponential distributions, and any type not listed, count as stage 1; single Weibull types
    // are staged by their beta alone.
    if (dist instanceof RmesExponential) {
      return 1;
    } else if (dist instanceof RmesWeibull) {
      RmesWeibull wdist = (RmesWeibull) dist;
      double beta = wdist.getBeta();
      return getStage(beta);
    } else if (dist instanceof RmesWeibull3P) {
      RmesWeibull3P wdist = (RmesWeibull3P) dist;
      double beta = wdist.getBeta();
      return getStage(beta);
    } else if (dist instanceof RmesDoubleWeibull) {
      RmesDoubleWeibull wdist = (RmesDoubleWeibull) dist;
      return wdist.getStage(getTimeFromLastMP(eq));
    } else {
      return 1;
    }
  }

  public static int getStage(ARmesDistribution dist, double lastMpHorometer) {
    if (dist instanceof RmesExponential) {
      return 1;
    } else if (dist instanceof RmesWeibull) {
      RmesWeibull wdist = (RmesWeibull) dist;
      double beta = wdist.getBeta();
      return getStage(beta);
    } else if (dist instanceof RmesWeibull3P) {
      RmesWeibull3P wdist = (RmesWeibull3P) dist;
      double beta = wdist.getBeta();
      return getStage(beta);
    } else if (dist instanceof RmesDoubleWeibull) {
      RmesDoubleWeibull wdist = (RmesDoubleWeibull) dist;
      return wdist.getStage(lastMpHorometer);
    } else {
      return 1;
    }
  }

  /**
   * Maps a Weibull shape parameter to a life stage: 0 running-in, 1 useful
   * life, 2 wear-out.
   */
  public static int getStage(double beta) {
    // Boundaries: beta 1.2 gives 1, 1.21 gives 2 and 0.99 gives 0; a NaN beta fails every
    // comparison and gives 0.
    if (beta > 1.2) {
      return 2;
    } else if (beta >= 1 && beta <= 1.2) {
      return 1;
    } else {
      return 0;
    }
  }

  public static String getStageString(int stateValue) {
    String str;
    if (stateValue == 0) {
      str = Equipment.inRunningString;
    } else if (stateValue == 1) {
      str = Equipment.utilLifeString;
    } else if (stateValue == 2) {
      str = Equipment.wearAwayString;
    } else {
      str = "-"; // here, something is wrong.
    }
    return str;
  }

  /**
   * 
   * 
   * @param equipment
   * @return Double, 0 si no hubo MP anteriormente
   */
  public static double getTimeFromLastMP(Equipment equipment) {
    // Walks the tuples from last to first, adding each non-MP tuple's duration until it reaches an
    // MP tuple whose end lies before now; the result is the calendar hours since that end minus
    // the added durations, floored at 0. For example, an MP that ended 100 hours ago, with later
    // tuples of 10 and 5 hours, gives 85.
    List<Tuple> tuples = equipment.getTuples();
    double failTime = 0d;
    if (tuples!=null && !tuples.isEmpty()) {
      Date date = Calendar.getInstance().getTime();

      for (int i = tuples.size() - 1; i >= 0; i--) {
        Tuple tuple = tuples.get(i);
        if (tuple.getTupleType().isMp()) {
          Date mp = tuple.getToAsDate();
          // An MP ending at or after now is passed over without adding its duration, and the walk
          // goes on to earlier tuples.
          if (mp.before(date)) {

            double calendar = DurationUtil.getMillsToHours(date.getTime()
                - mp.getTime()); // Horas calendario desde la ultima MP
            double horometer = calendar - failTime; // Horometro desde la
            // ultima MP
            return horometer >= 0d ? horometer : 0d;
          }
        } else {
          failTime += tuple.getDurInHours();
        }
      }
    }
    // No ha habido nunca una MP, por tanto:
    return 0d;
  }
}
