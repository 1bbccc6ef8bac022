/*
 * Sorts preventive maintenance cycles into EpmClass buckets and counts them. Each public calculate
 * picks the class list, either the defaults or the one built from the mode and config data. The
 * private calculate then sends each equipment to processEquipment, which reads tuples, and every
 * other subsystem to processSubsystem, which reads propagated macro events, and it adds up their
 * cycle counts. Both walkers run the same time-ordered pass: an MP opens a cycle, other stops add
 * hours, and the next MC closes the cycle, after which addToClass files it. The class objects are
 * filled through addElement and handed to EpmCalculatorData.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.calculators.RmesCalculatorEpmUtils;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.common.manager.RmesDateManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Efectividad de la mantencion preventiva (EPM). Cada mantencion preventiva (MP) abre un ciclo; la
 * primera mantencion correctiva (MC) posterior lo cierra y se clasifica segun el horometro del
 * ciclo: horas de calendario desde el fin de la MP hasta el inicio de la MC, menos las horas
 * detenidas por otras causas entre ambas. Una MP eficaz deja las fallas en las clases altas.
 * Los equipos usan sus tuplas MC y MP (mas las MP de sus padres); los demas subsistemas usan los
 * macro eventos propagados.
 */
public final class EpmCalculator {

    /**
     * Holds static methods only and is never instantiated.
     */
    private EpmCalculator() {
    }

    /**
     * Calculo con las clases por defecto.
     */
    public static EpmCalculatorData calculate(ISsPropagator propagator, List<Subsystem> ssList, IInterval interval) {
        return calculate(propagator, ssList, interval, RmesCalculatorEpmUtils.createDefaultClasses());
    }

    /**
     * Calculo con las clases del modo (ver RmesCalculatorEpmUtils.createClasses).
     */
    public static EpmCalculatorData calculate(ISsPropagator propagator, List<Subsystem> ssList, IInterval interval,
            int mode, int[] configData) {
        return calculate(propagator, ssList, interval, RmesCalculatorEpmUtils.createClasses(mode, configData));
    }

    private static EpmCalculatorData calculate(ISsPropagator propagator, List<Subsystem> ssList, IInterval interval,
            List<EpmClass> classes) {
        int cycles = 0;
        for (Subsystem ss : ssList) {
            if (ss.isEquipment()) {
                cycles += processEquipment((Equipment) ss, interval, classes);
            } else {
                cycles += processSubsystem(propagator, ss, interval, classes);
            }
        }
        // The last argument counts the requested subsystems, not the ones that produced cycles.
        return new EpmCalculatorData(classes, interval, cycles, ssList.size());
    }

    private static int processEquipment(Equipment eq, IInterval interval, List<EpmClass> classes) {
        List<Equipment> eqList = new ArrayList<>();
        eqList.add(eq);
        // A one-element list yields one data entry, and its tuple list is the base sequence. The
        // other stops appended below go into the list returned by this call.
        List<Tuple> tuples = EpmUtils.getEquipmentDataList(eqList, interval).get(0).getTuples();
        // Las demas detenciones propias del equipo, cuyas horas se descuentan del ciclo.
        if (eq.getTuples() != null) {
            for (Tuple tuple : eq.getTuples()) {
                if (!tuple.getTupleType().isMc() && !tuple.getTupleType().isMp()
                        && IntervalUtilities.cut(tuple.getFromAsDate(), tuple.getToAsDate(), interval) != null) {
                    tuples.add(tuple);
                }
            }
            // Tuple's natural order places the appended stops among the MP and MC tuples, which
            // the pass below needs in time order. When the equipment has no tuples of its own, the
            // list keeps the order it was returned in.
            Collections.sort(tuples);
        }
        Chain chain = Utilities.findChain(eq);
        // Without a chain there is no manager, so every failure mode stays null.
        SimocaManagerNew manager = chain != null ? chain.getSimocaManager() : null;
        int cycles = 0;
        Tuple lastMp = null;
        double stoppedHours = 0;
        for (Tuple tuple : tuples) {
            // A second MP before any MC replaces the first one, restarts the stop count and counts
            // another cycle. The cycle count is therefore the number of MPs, including those never
            // closed by an MC.
            if (tuple.getTupleType().isMp()) {
                lastMp = tuple;
                stoppedHours = 0;
                cycles++;
            } else if (tuple.getTupleType().isMc() && lastMp != null) {
                // Example: an MP ends at second 1000, a 7200 s stop follows, and the MC starts at
                // second 37000. That gives 36000 s, which is 10 h, minus 2 h of stops, so tb = 8.
                int secs = tuple.getFrom() - lastMp.getTo();
                // An MC that starts before the MP ends gives negative seconds. It is not
                // classified but still closes the cycle.
                if (secs >= 0) {
                    double tb = DurationUtil.secsToHours(secs) - stoppedHours;
                    FailureModeRf fm = (manager == null || tuple.getFailureModeId() == null) ? null
                            : manager.getFailureMode(tuple.getFailureModeId(), eq);
                    addToClass(classes, tb, new EpmDataEquipment(eq, lastMp.getToAsDate(), tuple.getFromAsDate(), tuple, fm, tb));
                }
                lastMp = null;
            } else if (lastMp != null) {
                // Stops before the first MP, or after an MC, are skipped because lastMp is null at
                // that point.
                stoppedHours += DurationUtil.secsToHours(tuple.getTo() - tuple.getFrom());
            }
        }
        return cycles;
    }

    private static int processSubsystem(ISsPropagator propagator, Subsystem ss, IInterval interval, List<EpmClass> classes) {
        List<Subsystem> list = new ArrayList<>();
        list.add(ss);
        EpmCalculatorEventCreator creator = new EpmCalculatorEventCreatorImpl(Utilities.findChain(ss), propagator, list, interval);
        creator.process();
        // The events are copied so that sorting does not reorder the creator's own list.
        List<EpmMacroEvent> events = new ArrayList<>(creator.getData().get(ss));
        Collections.sort(events, new Comparator<EpmMacroEvent>() {
            @Override
            public int compare(EpmMacroEvent e1, EpmMacroEvent e2) {
                return Integer.compare(e1.getFrom(), e2.getFrom());
            }
        });
        int cycles = 0;
        EpmMacroEvent lastMp = null;
        double stoppedHours = 0;
        for (EpmMacroEvent event : events) {
            if (event.isMp()) {
                lastMp = event;
                stoppedHours = 0;
                cycles++;
            } else if (event.isMc()) {
                // The rule matches the equipment pass: a negative gap skips classification, and
                // the cycle closes either way.
                if (lastMp != null && event.getFrom() >= lastMp.getTo()) {
                    double tb = DurationUtil.secsToHours(event.getFrom() - lastMp.getTo()) - stoppedHours;
                    addToClass(classes, tb, new EpmDataSubsystem(ss, RmesDateManager.toDate(lastMp.getTo()),
                            RmesDateManager.toDate(event.getFrom()), tb, event.getFailureModeId()));
                }
                lastMp = null;
            } else if (lastMp != null) {
                stoppedHours += DurationUtil.secsToHours(event.getTo() - event.getFrom());
            }
        }
        return cycles;
    }

    /**
     * The first class whose accept returns true takes the data, so the order of the classes
     * settles any overlapping ranges. Hours that no class accepts are dropped, although their
     * cycle was already counted. tb can be below zero when the stops exceed the gap.
     */
    private static void addToClass(List<EpmClass> classes, double tb, EpmData data) {
        for (EpmClass epmClass : classes) {
            if (epmClass.accept(tb)) {
                epmClass.addElement(data);
                return;
            }
        }
    }
}
