/*
 * Accumulates hours per time-type name and, for each type, per subsystem and failure mode. Values
 * either arrive whole through put or build up through accumulate. accumulate folds every
 * corrective failure type (isMc) into the single key "MC" and updates three levels together: the
 * type total, the subsystem's total under that type, and the failure mode's hours within that
 * subsystem. get returns 0 for an unknown type, so callers can read any name without checking.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.resources.Utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * Container for all time type values calculated for a given interval and metric.
 */
public class EffectivenessCalculateDataTypes {

    private final Map<String, Double>                    typeToValue = new HashMap<>();
    private       Map<String, Map<Subsystem, SubsystemData>> typeToData  = new HashMap<>();

    public Map<String, Double> getTypeToValue() {
        return typeToValue;
    }


    public double get(String type) {
        Double dblValue = typeToValue.get(type);
        return dblValue != null ? dblValue : 0d;
    }

    public void put(String type, double time) {
        typeToValue.put(type, time);
    }

    public void accumulate(FailureType type, double hours, Subsystem ss, String strFailureMode) {

        // All corrective types share one key; for example, two isMc types booked at 2 h and 3 h
        // give MC = 5 h.
        String ftname = type.isMc() ? "MC" : type.name();

        Double typeVal = typeToValue.get(ftname);
        typeVal = typeVal == null ? 0d : typeVal;

        typeToValue.put(ftname, typeVal + hours);

        Map<Subsystem, SubsystemData> map = typeToData.get(ftname);
        if (map == null) {
            map = new HashMap<>();
            typeToData.put(ftname, map);
        }

        SubsystemData data = map.get(ss);
        if (data == null) {
            data = new SubsystemData();
            map.put(ss, data);
        }

        double acum = data.getTime();
        data.setTime(acum + hours);

        // If the chain's manager has no mode of this name, a new FailureModeRf is created. Whether
        // repeated names merge into one entry then depends on FailureModeRf's equals and hashCode.
        Chain         chain = Utilities.findChain(ss);
        FailureModeRf fm    = chain.getSimocaManager().getFailureMode(strFailureMode);
        if (fm == null) {
            fm = new FailureModeRf(strFailureMode);
        }

        Double fmHours = data.getFtToTime().get(fm);
        fmHours = fmHours == null ? (fmHours = 0d) : fmHours;

        data.getFtToTime().put(fm, fmHours + hours);
    }

    public Map<String, Map<Subsystem, SubsystemData>> getTypeToData() {
        return typeToData;
    }

    /**
     * One subsystem's share of one type: total hours plus the hours for each failure mode.
     */
    public static class SubsystemData {

        private double                     time;
        private Map<FailureModeRf, Double> ftToTime = new HashMap<>();

        public double getTime() {
            return time;
        }

        public void setTime(double time) {
            this.time = time;
        }

        public Map<FailureModeRf, Double> getFtToTime() {
            return ftToTime;
        }

        public void setFtToTime(Map<FailureModeRf, Double> ftToTime) {
            this.ftToTime = ftToTime;
        }
    }
}
