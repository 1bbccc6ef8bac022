package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Datos de dispersion de un analisis Jack Knife en un intervalo: por elemento, numero de fallas N y
 * tiempo medio de reparacion MTTR. Calcula los limites del analisis: N limite = total de fallas /
 * numero de elementos listados, MTTR limite = horas totales de reparacion / total de fallas.
 * Los elementos sin fallas no se grafican (log N no existe); solo se listan y entran en el N limite
 * si asi se pide.
 */
public class JackKnifeDispData {

    private final IInterval interval;
    private final Map<JackKnifeComparable, DispData> data;
    private final List<JackKnifeComparable> elements;
    private double limitN;
    private double limitMttr;

    public JackKnifeDispData(IInterval interval, Map<JackKnifeComparable, DispData> data) {
        this(interval, data, false);
    }

    /**
     * @param includeEmpty si los elementos sin fallas se listan y entran en el N limite.
     */
    public JackKnifeDispData(IInterval interval, Map<JackKnifeComparable, DispData> data, boolean includeEmpty) {
        this.interval = interval;
        this.data = data;
        this.elements = new ArrayList<>();
        int sumN = 0;
        double sumHours = 0;
        if (data != null) {
            for (Map.Entry<JackKnifeComparable, DispData> e : data.entrySet()) {
                DispData d = e.getValue();
                if (d != null && (includeEmpty || d.getN() > 0)) {
                    elements.add(e.getKey());
                    sumN += d.getN();
                    sumHours += d.getMttrXn();
                }
            }
        }
        Collections.sort(elements);
        limitN = elements.isEmpty() ? 0 : (double) sumN / elements.size();
        limitMttr = sumN > 0 ? sumHours / sumN : 0;
    }

    public IInterval getInterval() {
        return interval;
    }

    /**
     * Elementos listados, ordenados por nombre.
     */
    public List<JackKnifeComparable> getElements() {
        return elements;
    }

    public DispData getDispData(JackKnifeComparable element) {
        return data.get(element);
    }

    public double getLimitN() {
        return limitN;
    }

    public double getLimitMttr() {
        return limitMttr;
    }

    /**
     * Cuadrante de un elemento respecto de los limites.
     */
    public JackKnifeCategory getCategory(JackKnifeComparable element) {
        DispData d = data.get(element);
        return JackKnifeCategory.get(d.getN(), d.getMttr(), limitN, limitMttr);
    }
}
