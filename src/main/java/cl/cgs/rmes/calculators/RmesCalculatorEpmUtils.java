package cl.cgs.rmes.calculators;

import cl.cgs.rmes.calculators.epm.EpmClass;

import java.util.ArrayList;
import java.util.List;

public final class RmesCalculatorEpmUtils {

    /**
     * Crea las clases DEFAULT o TWO_DAYS
     *
     * @param twoDays
     */
    public static List<EpmClass> createClasses(boolean twoDays) {
        if (twoDays)
            return createTwoDaysClasses();
        else
            return createDefaultClasses();
    }
    
    /**
     * Crea las clases TWO_DAYS, DEFAULT o CUSTOM dependiendo del parametro mode
     *
     * @param mode (0 : TWO_DAYS, 1 : DEFAULT, 2 : CUSTOM)
     * @param data Solo nos interesa data[0] y data[1], en que se nos entregan 
     *             el intervalo comun y numero de intervalos
     * @return Una lista de clases llena con las clases correspondientes al
     * calculo epm
     */
    public static List<EpmClass> createClasses(int mode, int[] data) {
        switch (mode) {
            case 0:
                return createTwoDaysClasses();
            case 1:
                return createDefaultClasses();
            case 2:
                // Only data[0], the hours per class, and data[1], the number of classes, are read.
                return createCustomClasses(data[0], data[1]);
            default:
                // Unknown modes fall back to the two-day classes.
                return createTwoDaysClasses();
        }
    }

    public static List<EpmClass> createDefaultClasses() {
        List<EpmClass> classes = new ArrayList<>();
        classes.add(new EpmClass("[0H - 24H[", 0, 24));
        classes.add(new EpmClass("[24H - 48H[", 24, 48));
        classes.add(new EpmClass("[48H - 72H[", 48, 72));
        classes.add(new EpmClass("[72H - 100H[", 72, 100));
        classes.add(new EpmClass("[100H - 150H[", 100, 150));
        classes.add(new EpmClass("[150H - 200H[", 150, 200));
        classes.add(new EpmClass("[200H - 250H[", 200, 250));
        // The last class has no upper limit.
        classes.add(new EpmClass("[+250H]", 250, Double.POSITIVE_INFINITY));
        return classes;
    }

    /**
     * Clases Personalizadas ej.:({0h - 14h[, [14h - 28h[, [28h - 42h[, +42h[
     * @param hours todos los intervalos variaran con el valor de hours (14 con el ejemplo)
     * @param blocks el numero de clases a crear, la ultima clase no tiene
     * final (infinito)
     */
    private static List<EpmClass> createCustomClasses(int hours, int blocks) {
        List<EpmClass> classes = new ArrayList<>();
        int end = 0;
        // Creates blocks minus 1 bounded classes plus one open class. Example: hours 14, blocks 4
        // gives 0-14, 14-28, 28-42, +42. A blocks value of 1 or less gives only the class +0H.
        for (int i = 1; i < blocks; i++) {
            int start = end;
            end = i * hours;
            String className = "[" + start + "H - " + end + "H[";
            classes.add(new EpmClass(className, start, end));
        }
        classes.add(new EpmClass("[+" + end + "H[", end, Double.POSITIVE_INFINITY));
        return classes;
    }

    /**
     * Clases especiales EPM de 4 horas
     */
    private static List<EpmClass> createTwoDaysClasses() {
        List<EpmClass> classes = new ArrayList<>();
        classes.add(new EpmClass("[0H - 4H[", 0, 4));
        classes.add(new EpmClass("[4H - 8H[", 4, 8));
        classes.add(new EpmClass("[8H - 12H[", 8, 12));
        classes.add(new EpmClass("[12H - 16H[", 12, 16));
        classes.add(new EpmClass("[16H - 20H[", 16, 20));
        classes.add(new EpmClass("[20H - 24H[", 20, 24));
        classes.add(new EpmClass("[24H - 28H[", 24, 28));
        classes.add(new EpmClass("[28H - 32H[", 28, 32));
        classes.add(new EpmClass("[32H - 36H[", 32, 36));
        classes.add(new EpmClass("[36H - 40H[", 36, 40));
        classes.add(new EpmClass("[40H - 44H[", 40, 44));
        classes.add(new EpmClass("[44H - 48H[", 44, 48));
        classes.add(new EpmClass("[+48H[", 48, Double.POSITIVE_INFINITY));
        return classes;
    }

}
