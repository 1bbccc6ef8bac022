package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.Date;
import java.util.List;
import java.util.ListIterator;

public final class MTMpHorometerCalculator {

    private IInterval interval;
    private List<IFailure> failList;
    private Configuration conf;

    public MTMpHorometerCalculator() {
        failList = null;
        conf = Configuration.getInstance();
    }

    public IInterval getInterval() {
        return interval;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }

    public List<IFailure> getFailList() {
        return failList;
    }

    public void setFailList(List<IFailure> failList) {
        this.failList = failList;
    }

    public Configuration getConf() {
        return conf;
    }

    public void setConf(Configuration conf) {
        this.conf = conf;
    }
    /**
     * Procesar fallas, buscando el evento
     *
     * @return MTMpHorometerData
     */
    public MTMpHorometerData calculate() {
        // Walks the failures from newest to oldest. It stops at the latest non-composite MP whose
        // impact reaches the threshold and which does not end exactly at the end of the interval.
        // Along the way it adds up the hours of the later failures that reach the threshold.
        Date mpDate = null;
        double horometer = 0;
        // interval must be set even when there are no failures, because the end date is read
        // below.
        if (failList != null && !failList.isEmpty()) {
            // Operacion inversa, porque buscamos por los mas cercano
            // al ult instante de tiempo
            ListIterator<IFailure> listIterator = failList.listIterator(failList.size());
            double impactThreshold = getImpactThreshold(Configuration.getInstance());
            double failTime = 0;
            while (listIterator.hasPrevious()) {
                IFailure fail = listIterator.previous();
                // Si es falla, es mantencion preventiva, y supera el umbral de impacto
                if (!fail.isComposite() && fail.getType().isMp() && fail.getImpact() >= impactThreshold) {
                    // Validar que no sea que la mp es realizada en el instante final del tiempo
                    if (!fail.getToAsDate().equals(interval.getToAsDate())) {
                        mpDate = fail.getToAsDate();
                        break;
                    }
                } else if (fail.getImpact() >= impactThreshold) {
                    failTime += fail.getDurInHours();
                }
            }
            if (mpDate != null) {
                // Determinar el horometro desde la ult MP hasta el final
                // del periodo determinado en el intervalo
                if (interval.getToAsDate().getTime() > mpDate.getTime()) {
                    double calendar = DurationUtil.getMillsToHours(
                            interval.getToAsDate().getTime() - mpDate.getTime());
                    // Example: a 100 h span from the MP to the end of the interval, with 30 h of
                    // failures counted, gives a horometer of 70.
                    horometer = calendar - failTime;
                    if (horometer < 0) {
                        throw new RuntimeException("Horometro negativo");
                    }
                }
            }
        }
        // aqui se calculan las fechas para LPUT, RT y NDT
        Date lputDate = mpDate;
        Date rtDate = interval.getToAsDate();
        Date ndtDate = null;

        // With no qualifying MP, LPUT falls back to the start of the interval and the horometer
        // stays 0.
        if (lputDate == null) {
            lputDate = interval.getFromAsDate();
        } else if (lputDate.getTime() > rtDate.getTime()) {
            // si la ult fecha de mp es mayor al final del intervalo
            // se resta al final dos dias
            lputDate = MTUtils.addDaysToDate(rtDate, -2);
        }

        // agregar dos días a la fecha final
        ndtDate = MTUtils.addDaysToDate(rtDate, 2);

        MTMpHorometerData mphData = new MTMpHorometerData();
        mphData.setMpDate(mpDate);
        mphData.setHorometer(horometer);
        mphData.setLputDate(lputDate);
        mphData.setRtDate(rtDate);
        mphData.setNdtDate(ndtDate);
        return mphData;
    }

    /**
     * Recover IMPACT threshold from configuration; if it is 100 %
     * (IMPACT == 1) return 99.98% instead
     *
     * @param conf
     * @return
     */
    private double getImpactThreshold(Configuration conf) {
        double lowerImpact = conf.getConfigurationMetric().
                getConfigurationMetricOperation().getThreshold();
        // Only an exact value of 1 is replaced, so a fully-impacting threshold is compared against
        // 0.9998, for example an impact of 0.9999.
        if (lowerImpact == 1) {
            return 0.9998;
        }
        return lowerImpact;
    }
}
