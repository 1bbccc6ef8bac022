/*
 * Static helpers over the library held by LibraryCentral's current source, plus fitting of a
 * repair-time distribution. The tag helpers fetch the library on every call and scan its entries
 * in list order. fit reduces the tuples to sorted durations through getMcTtrs, asks
 * DistributionChooser for candidate fits and converts one of them into an Rmes distribution. When
 * it cannot, it falls back to an exponential built from the configured default MTTR.
 */
package cl.cgs.rmes.common.library;

import cl.cgs.math.fit.DistributionChooser;
import cl.cgs.math.fit.DoubleWeibullFit;
import cl.cgs.math.fit.ExponentialFit;
import cl.cgs.math.fit.FitException;
import cl.cgs.math.fit.IFitDistribution;
import cl.cgs.math.fit.Weibull3PFit;
import cl.cgs.math.fit.WeibullFit;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesDoubleWeibull;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.imported.distributions.RmesWeibull;
import cl.cgs.rmes.imported.distributions.RmesWeibull3P;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class LibraryUtilities {

    /**
     * Returns tags in the library's list order, keeping duplicates and empty tags as they are.
     */
    public static List<String> getTagNameList() throws LibraryException {

        ILibrarySource source = LibraryCentral.getInstance().getSource();
        Library library = source.getLibrary();
        List<LibraryData> libraryDataList = library.getLibraryDataList();
        List<String> nameList = new ArrayList<String>();
        for(LibraryData ld: libraryDataList) {
            nameList.add(ld.getPropertiesData().getTagCgs());
        }
        return nameList;
    }

    /**
     * A compareTo result of 0 means an exact, case-sensitive match, so ab and AB count as
     * different tags. Returns false for an empty library.
     */
    public static boolean tagExists(String tag) throws LibraryException {

        ILibrarySource source = LibraryCentral.getInstance().getSource();
        Library library = source.getLibrary();
        List<LibraryData> libraryDataList = library.getLibraryDataList();
        for(LibraryData ld: libraryDataList) {
            String tagCgs = ld.getPropertiesData().getTagCgs();
            if (tagCgs.compareTo(tag) == 0)
                return true;
        }
        return false;
    }

    /**
     * Returns a two-element array: the distribution at index 0 and a localized status message at
     * index 1. Each fallback uses the rate 1/defaultMttr, so a default MTTR of 4 hours gives an
     * exponential with rate 0.25.
     */
    public static Object[] fit(List<Tuple> tuples) throws FitException {

        if (tuples == null || tuples.isEmpty())
            return new Object[] { new RmesExponential(1.0/Configuration.getInstance().getDefaultMttr()), Keys.get("La_estimacion_no_pudo_realizarse_Usando_distribucion_por_defecto") };
        double[] mcTtrArray = getMcTtrs(tuples);
        // A non-empty tuple list can still yield no durations when no tuple is of an MC type.
        if (mcTtrArray.length == 0) {
            return new Object[] { new RmesExponential(1.0/Configuration.getInstance().getDefaultMttr()), Keys.get("La_estimacion_no_pudo_realizarse_Usando_distribucion_por_defecto") };
        }
        List<IFitDistribution> fitList = DistributionChooser.getFitList(mcTtrArray, true);
        ARmesDistribution selected = null;
        // Candidates are taken in the order DistributionChooser returns them, and the loop stops
        // at the first exponential, Weibull or three-parameter Weibull fit.
        for (IFitDistribution dist: fitList) {
            if (dist instanceof ExponentialFit) {
                ExponentialFit ef = (ExponentialFit)dist;
                selected = new RmesExponential(ef.getLambda());
                break;
            }
            if (dist instanceof DoubleWeibullFit) {
                DoubleWeibullFit dwf = (DoubleWeibullFit)dist;
                selected = new RmesDoubleWeibull(dwf.getA(), dwf.getB(), dwf.getC(), dwf.getD());
            }
            if (dist instanceof WeibullFit) {
                WeibullFit wf = (WeibullFit)dist;
                selected = new RmesWeibull(wf.getAlpha(), wf.getBeta());
                break;
            }
            if (dist instanceof Weibull3PFit) {
                Weibull3PFit w3f = (Weibull3PFit)dist;
                selected = new RmesWeibull3P(w3f.getAlpha(), w3f.getBeta(), w3f.getMu());
                break;
            }
        }
        // Covers a fit list that holds no recognised candidate type.
        if (selected == null) {
            return new Object[] { new RmesExponential(1.0/Configuration.getInstance().getDefaultMttr()), Keys.get("La_estimacion_no_pudo_realizarse_Usando_distribucion_por_defecto") };
        }
        return new Object[]  { selected, Keys.get("Estimacion_realizada_correctamente") };
    }

    /**
     * Keeps the hours of tuples whose type reports isMc, then sorts them ascending; for example,
     * durations 5, 2, 8 give [2, 5, 8]. The array is empty when no tuple qualifies.
     */
    public static double[] getMcTtrs(List<Tuple> tuples) {
        List<Double> list = new LinkedList<Double>();
        for (Tuple tuple: tuples) {
            if (tuple.getTupleType().isMc())
                list.add(tuple.getDurInHours());
        }
        double[] ttrs = new double[list.size()];
        int i = 0;
        for (double value: list)
            ttrs[i++] = value;
        Arrays.sort(ttrs);
        return ttrs;
    }
}
