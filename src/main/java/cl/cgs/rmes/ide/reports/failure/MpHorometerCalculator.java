package cl.cgs.rmes.ide.reports.failure;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * The purpose of this class is to isolate the computation of the time
 * elapsed since the last Planned Maintenance.
 * 
 * 
 * The method calculate() uses the last MP at the date given, to return the
 * elapsed time (horometer), from that MP until 'now' (or 'date').
 */

public final class MpHorometerCalculator {

  private Date date;

  private List<IFailure> failList;

  private Configuration conf;

  public MpHorometerCalculator() {
    date = new Date();
    failList = null;
    conf = Configuration.getInstance();
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public List<IFailure> getFailList() {
    return failList;
  }

  public void setFailList(ISsPropagator propagator, Subsystem ss) {
    this.failList = propagator.getPropagationDataRate(ss).getFailures();
  }

  public void setFailList(LinkedList<IFailure> failList) {
    this.failList = failList;
  }

  public Configuration getConf() {
    return conf;
  }

  public void setConf(Configuration conf) {
    this.conf = conf;
  }

  /**
   * Computes the horometer (in hours) elapsed since the last Planned
   * Maintenance by using the failure list.
   * 
   * @return The horometer in hours.
   * @throws MpHorometerCalculatorException
   */
  public double calculate() throws MpHorometerCalculatorException {
    // A null or empty list is reported as MP_NOT_FOUND, the same as a list with no qualifying MP.
    if (failList == null || failList.isEmpty()) {
      throw new MpHorometerCalculatorException(
          MpHorometerCalculatorException.MP_NOT_FOUND);
    }

    // Times are integer seconds, so today minus mpTo is in seconds and converted to hours.
    int today = RmesDateManager.toDateInt(date); // In seconds (integer)
    ListIterator<IFailure> listIterator = failList
        .listIterator(failList.size());
    // This reads the global Configuration instance, not the conf field, so setConf has no effect
    // here.
    double impactThreshold = getImpactThreshold(Configuration.getInstance());
    double failTime = 0d;

    // Walks backwards from the most recent failure; only events with impact at or above the
    // threshold are subtracted as downtime, until the newest accepted MP is reached.
    while (listIterator.hasPrevious()) {
      IFailure fail = listIterator.previous();

      if (accept(fail, impactThreshold)) {
        int mpTo = fail.getTo();
        double calendar = DurationUtil.secsToHours(today - mpTo) ;
        double horometer = calendar - failTime;
        // A negative horometer means accumulated downtime exceeds the calendar time since the MP,
        // reported as NEGATIVE_HOROMETER.
        if (horometer >= 0d) {
          return horometer;
        } else {
          /*
           * Relojes descalibrados?, sumas de las duraciones de las
           * anteriores indisponibilidades muy grandes?. Eso no puede pasar.
           */
          throw new MpHorometerCalculatorException(
              MpHorometerCalculatorException.NEGATIVE_HOROMETER);
        }
      } else {
        if (fail.getImpact() >= impactThreshold) {
          failTime += RmesDateManager.durInHours(fail.getFrom(), fail.getTo());
        }
      }
    }

    /*
     * Sino parte valida entonces no hay MP
     */
    throw new MpHorometerCalculatorException(
        MpHorometerCalculatorException.MP_NOT_FOUND);
  }

  /**
   * Checks whether the failure should reset the horometer to zero.
   * 
   * @param fail
   * @param lowerImpact
   * @return
   */
  private boolean accept(IFailure fail, double lowerImpact) {
    
    // Composite events never count as an MP, even when their type is MP.
    return !fail.isComposite() 
        && fail.getType().isMp()
        && fail.getImpact()>=lowerImpact;
  }

  private double getImpactThreshold(Configuration conf) {
    double threshold = conf.getConfigurationMetric()
        .getConfigurationMetricOperation().getThreshold();

    // A threshold of exactly 1 becomes 0.9998, so impacts just under 1 still pass the >= test.
    if (threshold == 1d) {
      return 0.9998d;
    } else {
      return threshold;
    }
  }
}
