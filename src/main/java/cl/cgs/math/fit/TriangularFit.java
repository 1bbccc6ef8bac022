package cl.cgs.math.fit;

import cl.cgs.math.distributions.continuous.ContinuousDistributionFactory;
import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.distributions.exception.MathException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fits a triangular law with a = minimum, b = maximum and c = mode. The parameters come from
 * MLEstimation, started from [-1e3, 1e3] unless other estimates are given.
 */
public class TriangularFit extends AFitDistribution {

    /**
     * a: minimo b:maximo c:moda
     */
    private double a;
    private double b;
    private double c;

    /**
     * Lista ordenada de los datos.
     */
    private List<Double> datos;

    /**
     * Construye el objeto con datos empiricos
     *
     * @param data lista datos
     */
    public TriangularFit(double[] data) {
        this(data, -1e3, 1e3);
    }

    /**
     * Construye el objeto con datos empiricos y estimaciones iniciales del minimo y el maximo
     *
     * @param data lista datos
     * @param xmin estimacion inicial del minimo
     * @param xmax estimacion inicial del maximo
     */
    public TriangularFit(double[] data, double xmin, double xmax) {
        fitData = data;

        // Only fills the sorted list datos; the returned array is the same input reference and is
        // not used.
        getDataListOrdered(data);
        //Se ejecuta el estimador de maxima verosimilitud, y se recuperan los parametros.
        MLEstimation estimation = new MLEstimation(data, xmin, xmax);
        this.a = estimation.getIndicators()[0];
        this.b = estimation.getIndicators()[1];
        this.c = estimation.getIndicators()[2];
        //Si solo se obtiene el valor de a, estimar b y c basados en una formula.
        if (Double.compare(a, Double.NaN) != 0 && Double.compare(b, Double.NaN) == 0) {
            if (Double.compare(c, Double.NaN) == 0) {
                this.c = a;
            }
            if (a == c) {
                this.b = a + (a * 0.01);
            } else {
                this.b = a + (Math.abs(a - c) * 0.01);
            }
            //Si solo se obtiene el valor de b, se estima a y c.
        } else if (Double.compare(a, Double.NaN) == 0 && Double.compare(b, Double.NaN) != 0) {
            if (Double.compare(c, Double.NaN) == 0) {
                this.c = b;
            }
            if (b == c) {
                this.a = b - (b * 0.01);
            } else {
                this.a = b - (Math.abs(b - c) * 0.01);
            }
        }
    }

    /**
     * Crea distribucion con parametros dados
     *
     * @param a Minimo.
     * @param b Maximo.
     * @param c Valor viable
     *
     */
    public TriangularFit(double a, double b, double c) {
        this.a = a;
        this.b = b;
        this.c = c;

    }

    @Override
    public String getName() {
        return "Triangular";
    }

    @Override
    public double getInverseAt(double y) {

        // Chooses the side of the mode by comparing y with F(c). Within ±0.001 of F(c), the mode
        // itself is returned.
        if (getProbabilityAt(c) > y + 0.001) {
            return inverseInf(y, c, a, c);
        } else if (getProbabilityAt(c) < y - 0.001) {
            return inverseSup(y, c, (b + c) / 2, b);

        } else {
            return c;
        }

    }

    //Funcion interna para efectuar la funcion inversa cuando y es menor que la probabilidad de c.
    private double inverseInf(double y, double limit, double prevLimit, double prevSupLimit) {
        double finalLimit = limit;
        if (getProbabilityAt(limit) < y - 0.01) {
            double newLimit = (limit + prevSupLimit) / 2;
            finalLimit = inverseInf(y, newLimit, limit, prevSupLimit);

        } else if (getProbabilityAt(limit) > y + 0.01) {
            double newLimit = (prevLimit + limit) / 2;
            finalLimit = inverseInf(y, newLimit, prevLimit, limit);

        } else {
            finalLimit = limit;
        }
        return finalLimit;
    }

    //Funcion interna para efectuar la funcion inversa cuando y es mayor que la probabilidad de c.
    private double inverseSup(double y, double limit, double prevInfLimit, double prevSupLimit) {
        double finalLimit = limit;
        if (getProbabilityAt(limit) < y - 0.001) {
            double newLimit = (prevSupLimit + limit) / 2;
            finalLimit = inverseSup(y, newLimit, limit, prevSupLimit);

        } else if (getProbabilityAt(limit) > y + 0.001) {
            double newLimit = (limit + prevInfLimit) / 2;
            finalLimit = inverseSup(y, newLimit, prevInfLimit, limit);

        } else {
            finalLimit = limit;
        }
        return finalLimit;
    }

    /**
     * entrega el vector de parametros de la dist., en este caso a,b,c
     *
     * @return vector con parametros
     */
    @Override
    public double[] getParameter() {
        double[] parameter = {this.a, this.b, this.c};
        return parameter;
    }

    //Obtiene una lista de los datos en base al vector dado
    private double[] getDataListOrdered(double[] data) {
        double ordered[];
        ordered = data;
        datos = new ArrayList<Double>();
        for (int i = 0; i < data.length; i++) {
            datos.add(data[i]);
        }
        Collections.sort(datos);
        for (int i = 0; i < this.datos.size(); i++) {
        }
        return ordered;
    }

    /**
     * Funcion de probabilidad.
     *
     * @param x Valor para el cual se quiere la probabilidad.
     * @return Probabilidad de x.
     *
     */
    @Override
    public double getProbabilityAt(double x) {
        // A piecewise CDF. Example: a=0, c=1, b=2 and x=0.5 give 0.25/(2·1) = 0.125. Above b it
        // returns 1. With a==c or b==c, the denominators are zero.
        if (x >= a && x < c) {
            double num = (x - a)*(x - a);
            double den = (b - a)*(c - a);
            return num / den;
        } else if (x >= c && x <= b) {
            double num = ((b - x)*(b - x));
            double den = ((b - a)*(b - c));
            return 1 - (num / den);
        } else if (x > b) {
            return 1.0;
        } else {
            return 0.0;
        }
    }

    @Override
    public int getParametersCount() {
        return 3;
    }

    @Override
    public double getExpectation() {
        return (this.a + this.b + this.c) / 3;
    }

    @Override
    public double getVariance() {
        return getVariance(0);
    }

    public double getVariance(double expectation) {
        // The standard triangular variance. Example: a=0, b=2, c=1 gives (0+4+1-0-0-2)/18 = 1/6.
        // The argument is ignored.
        return (a * a + b * b + c * c - a * b - a * c - b * c) / 18;
    }

    @Override
    public IContinuousDistribution createContinuousDistribution() {
        try {
            return ContinuousDistributionFactory.getTriangular(this.a, this.b, this.c);
        } catch (MathException ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
