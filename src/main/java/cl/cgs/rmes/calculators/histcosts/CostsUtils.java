package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;

public final class CostsUtils {

    /**
     * Bounds (inclusive) of the elements-per-page values that calculateElementsByPages tries.
     */
    public static final int MIN_EBP = 11;
    public static final int MAX_EBP = 20;

    /**
     * A null interval means there is no data. In that case the label shows the localized message;
     * otherwise it is cleared.
     */
    public static void updateErrorInfo(IInterval fullUserInterval, JLabel labelError) {
        if (fullUserInterval != null) {
            labelError.setText("");
        } else {
            labelError.setText(Keys.get("No_existen_datos"));
        }
    }

    /**
     * intv must not be null.
     */
    public static String formatInterval(IInterval intv) {
        DateFormatRmes dfr = DateFormatRmes.getInstance();
        Date from = intv.getFromAsDate();
        Date to = intv.getToAsDate();

        return Keys.get("Desde") + ": " + dfr.formatB(from) + "    " + Keys.get("Hasta") + ": " + dfr.formatB(to);
    }

    /**
     * Calcula cantidad ideal de elementos por página basado en el número de
     * equipos ingresado.
     *
     * @param elements Equipos.
     * @return elementos por página o 0 si error.
     */
    public static int calculateElementsByPages(int elements) {
        // Picks the page size in 11..20 whose last page is fullest, with an exact multiple
        // counting as full. For 25: 25 % 12 = 1 and 25 % 13 = 12, and so on up to 25 % 20 = 5; the
        // best is 12 at i=13. For 0 elements every mod becomes i, so the result is 20. Ties keep
        // the smaller size. The result is never 0.
        int maxMod = 0;
        int ebp = 0;
        for (int i = MIN_EBP; i <= MAX_EBP; i++) {
            int mod = elements % i;
            mod = (mod == 0) ? i : mod;     //caso especial: nro. de elementos iguales a ebp
            if (mod > maxMod) {
                maxMod = mod;
                ebp = i;
            }
        }

        return ebp;
    }

    /**
     * Calcula el total de páginas, para la cantidad de elementos entregada y la
     * elementos por página.
     *
     * @param elements elementos.
     * @param ebp elementos por página.
     * @return int total de páginas.
     */
    public static int calculateTotalPages(int elements, int ebp) {
        // Rounds up, so 25 elements at 13 per page gives 2 pages. An ebp of 0 gives Infinity,
        // which is cast to Integer.MAX_VALUE.
        return (int) Math.ceil((double) elements / ebp);
    }

    /**
     * Adds only the leaf equipment under node, going down through non-equipment subsystems. The
     * Set drops duplicates.
     */
    public static void addRecursiveEquipmentSet(Set<Subsystem> eqSet, Subsystem node) {
        if (node.isEquipment()) {
            eqSet.add(node);
        } else {
            List<Subsystem> childs = node.getChilds();
            for (Subsystem child : childs) {
                addRecursiveEquipmentSet(eqSet, child);
            }
        }
    }

    /**
     * "MC" expands to every TupleType with isMc(). Other codes that parse to null are skipped, and
     * an empty input gives an empty set.
     */
    public static Set<TupleType> getSelectedTypes(Set<String> fctypes) {

        Set<TupleType> set = new HashSet<TupleType>();
        for (String type : fctypes) {
            if (type.equals("MC")) {
                TupleType[] tts = TupleType.values();
                for (TupleType tt : tts) {
                    if (tt.isMc()) {
                        set.add(tt);
                    }
                }
            } else {
                TupleType tt = TupleType.parse(type);
                if (tt != null) {
                    set.add(tt);
                }
            }

        }
        return set;
    }

}
