package cl.cgs.math.fit;

import cl.cgs.math.tools.IVectorialFunction;

import java.util.Arrays;
import java.util.Random;

/**
 * Clase para optimizar una funcion.
 */

public class LJOptimization
{

    /**
     * This Random is unseeded, so repeated runs explore different candidates and results are not
     * reproducible.
     */
    private Random random = new Random();

    // Funcion a optimizar
    private IVectorialFunction function;

    // Vectores
    private double[] bestXPrev;
    private double[] bestX;
    private double[] regionPass;
    private double[] regionIteration;

    private double gamma = 0.95;
    private double nu = 0.9;
    private double epsilon = 0.001;

    private int randomCount = 100;
    private int passesPhase1 = 2;
    private int passesPhase2 = 22;
    private int iterations = 25;

    private int n;

    private double bestYPrev;
    private double bestY;

    /**
     * Constructor
     * @param function Funcion a optimizar que implementa la interfaz IVectorialFunction
     * @param initialX Valor en primera adivinanza
     * @param initialRegion Vector de region habitador
     */
    public LJOptimization(IVectorialFunction function, double[] initialX, double[] initialRegion)
    {
        this.function = function;
        // Inputs are copied so that later changes by the caller do not affect the search.
        this.bestX = Arrays.copyOf(initialX, initialX.length);
        this.bestXPrev = Arrays.copyOf(initialX, initialX.length);
        this.regionPass = Arrays.copyOf(initialRegion, initialRegion.length);
        this.regionIteration = Arrays.copyOf(initialRegion, initialRegion.length);
    }

    /**
     * Setea los valor de reduccion de region habitad. No es necesario
     * modificarlos. Cualquier valor entre 0 y 1.
     * El valor epsilon debe tener un valor chico entre 0 y 1 para que tenga sentido. Por defecto 0.001
     * @param gamma valor gamma. Por defecto 0.95
     * @param nu valor nu. Por defecto 0.9
     * @param epsilon valor epsilon. Por defecto 0.001
     */
    public void setRegionFactors(double gamma, double nu, double epsilon)
    {
        this.gamma = gamma;
        this.nu = nu;
        this.epsilon = epsilon;
    }

    /**
     * Se puede revisar los valores por defecto
     * @param passesPhase1 valor inicial 2
     * @param passesPhase2 valor inicial 22
     */
    public void setPasses(int passesPhase1, int passesPhase2)
    {
        this.passesPhase1 = passesPhase1;
        this.passesPhase2 = passesPhase2;
    }

    /**
     * Setea el valor de las iteraciones por pases
     * Se puede revisar los valores, por defecto 25
     * @param iterations valor iterations
     */
    public void setIterations(int iterations)
    {
        this.iterations = iterations;
    }

    /**
     * Setea la cantidad de valores aleatorios que se pasaran a la funcion
     * por iteraccion. La natularaleza del problema definira la cantidad
     * mas optima para elegir. Por defecto 100
     * @param randomCount valor cantidad de mejores aleatorios
     */
    public void setRandomCount(int randomCount)
    {
        this.randomCount = randomCount;
    }

    // Optimiza
    public void optimize()
    {
        // The dimension comes from the initial guess, and every region array must have the same
        // length.
        n = bestX.length;

        // Valor inicial de la funcion
        bestY = function.getValueAt(bestX);

        // Fase 1
        for (int i = 0; i < passesPhase1; i++)
        {
            for (int j = 0; j < iterations; j++)
            {
                this.findBestForIteration();
                this.reduceRegionForIteration();
            }
            this.restoreRegionForPass();
            bestXPrev = Arrays.copyOf(bestX, bestX.length);
            bestYPrev = bestY;
        }

        // Fase2
        int countPerformance;
        // Phase 2 sizes the region from how far the best point moved in the last pass, with a
        // minimum of epsilon.
        this.setRegionByBests();

        countPerformance = 0;


        for (int i = 0; i < passesPhase2; i++)
        {
            for (int j = 0; j < iterations; j++)
            {
                this.findBestForIteration();
                this.reduceRegionForIteration();
            }

            this.setRegionByBests();

            // This counts consecutive passes with no improvement, and more than 3 of them shrink
            // epsilon by 10 percent.
            countPerformance = bestY < bestYPrev ? 0 : countPerformance + 1;

            bestXPrev = Arrays.copyOf(bestX, bestX.length);
            bestYPrev = bestY;
            
            if (countPerformance > 3)
            {
                countPerformance = 0;
                epsilon *= 0.9;
            }

            // With the default epsilon of 0.001 this test is already true, so phase 2 ends after
            // its first pass. The loop continues only while epsilon is at least 0.1.
            if (epsilon < Math.pow(10, -1))
            {
                break;
            }

        }
   }

    // Encuentra el mejor valor para un pase
    private void findBestForIteration()
    {
        // Only strict improvements replace the best point, so bestY never increases. The best
        // array is swapped by reference, not copied.
        double[] bestIterationX = bestX;
        double bestIterationY = bestY;

        for (int k = 0; k < randomCount; k++)
        {
            // Se obtiene un aleatoria 'p' para cada dimension
            double[] randomShift = this.getRandomShift();

            // Se actualiza el vector 'best' con las nuevas coordenadas
            double[] candidateX = this.vectorSum(bestX, randomShift);

            // Se obtiene el nuevo valor de 'Q', q
            double candidateY = function.getValueAt(candidateX);

            if (candidateY < bestIterationY)
            {
                // Se actualiza el valor de best_iteration
                bestIterationX = candidateX;
                bestIterationY = candidateY;
            }

        }

        bestX = bestIterationX;
        bestY = bestIterationY;

    }

    // Reduce la region de la iteracion
    private void reduceRegionForIteration()
    {
        for (int i = 0; i < n; i++)
        {
            // For example, with gamma 0.95 a region of 10 becomes about 2.77 after 25 iterations.
            regionIteration[i] = gamma * regionIteration[i];
        }
    }

    // Reduce la region del pase y reinicia con ella la region de la iteracion
    private void restoreRegionForPass()
    {
        for (int i = 0; i < n; i++)
        {
            regionPass[i] =  nu * regionPass[i];
            regionIteration[i] = regionPass[i];
        }
    }

    // Ajusta la region de busqueda segun la diferencia entre los mejores valores, con minimo epsilon
    private void setRegionByBests()
    {
        for (int i = 0; i < n; i++)
        {
            double dblValue = Math.abs(bestXPrev[i] - bestX[i]);
            dblValue = dblValue < epsilon ? epsilon : dblValue;
            regionPass[i] = dblValue;
            regionIteration[i] = dblValue;
        }
    }

    // Obteniene un vector con numeros reales aleatorios entre [-1, 1] en cada dimension
    private double[] getRandomShift()
    {
        double[] randomShift = new double[n];
        for (int i = 0; i < n; i++)
        {
            // p is uniform in [-1,1), so each coordinate moves by at most its region width.
            double p = 2 * random.nextDouble() - 1;
            randomShift[i] = p * regionIteration[i];
        }
        return randomShift;
    }

    // Suma los valores de dos extructuras double
    private double[] vectorSum(double[] a, double[] b)
    {
        double[] sum = new double[n];
        for (int i = 0; i < n; i++)
        {
            sum[i] = a[i] + b[i];
        }
        return sum;
    }

    /**
     * Obtiene la variable independiente encontrada que produce minimo valor en la funcion objetivo
     * @return Variable independiente
     */
    public double[] getBestX()
    {
        // This returns the internal array, so callers that change it also change the optimizer's
        // state.
        return bestX;
    }

    /**
     * Obtiene el valor en la funcion asociado a la variable independiente encontrada
     * @return Valor de la funcion asociado a la mejor variable independiente
     */
    public double getBestY()
    {
        return bestY;
    }


    public static void main(String[] args)
    {
        IVectorialFunction function = new IVectorialFunction()
        {
            @Override
            public double getValueAt(double[] x)
            {
                return Math.pow(x[0], 2);
            }
        };
        

        double[] initialX = new double[1];
        initialX[0] = 0;

        double[] initialRegion = new double[1];
        initialRegion[0] = 10;


        LJOptimization lj = new LJOptimization(function, initialX, initialRegion);
        lj.setRegionFactors(0.95, 0.9, 0.001);
        lj.setPasses(5,15);
        lj.setIterations(20);
        lj.setRandomCount(25);
        lj.optimize();

        double[] bestX = lj.getBestX();
        double bestY = lj.getBestY();

        for (Double d1 : bestX)
        {
            System.out.println(d1);
        }
        System.out.println(bestY);
        
       
    }

}
