package cl.cgs.math.fit;

import cl.cgs.math.tools.IVectorialFunction;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

/**
 * Algoritmo genetico que busca el minimo de una funcion dentro de una caja [mins, max].
 * Cada generacion conserva a los mejores (elitismo), cruza padres elegidos por torneo y muta a
 * los hijos; la amplitud de la mutacion se reduce con las generaciones y ademas se prueban
 * puntos alrededor del mejor, lo que acelera la convergencia al final de la busqueda.
 */
public class AcceleratedGeneticAlgorithm
{
    private static final int POPULATION = 60;
    private static final int GENERATIONS = 150;
    private static final int ELITE = 4;
    private static final int TOURNAMENT = 3;
    private static final int LOCAL_SEARCH = 10;
    private static final double MUTATION_PROBABILITY = 0.3;

    private final IVectorialFunction function;
    private final double[] mins;
    private final double[] max;
    private final int n;
    private final Random random = new Random();

    /**
     * @param function funcion a minimizar
     * @param mins limite inferior de cada variable
     * @param max limite superior de cada variable
     */
    public AcceleratedGeneticAlgorithm(IVectorialFunction function, double[] mins, double[] max)
    {
        this.function = function;
        this.mins = Arrays.copyOf(mins, mins.length);
        this.max = Arrays.copyOf(max, max.length);
        // The dimension comes from mins, so max needs at least as many entries. Both arrays are
        // copied, so later changes by the caller do not affect the search.
        this.n = mins.length;
    }

    private static class Individual
    {
        final double[] x;
        final double y;

        Individual(double[] x, double y)
        {
            this.x = x;
            this.y = y;
        }
    }

    private Individual evaluate(double[] x)
    {
        double y = function.getValueAt(x);
        // NaN o infinito cuentan como el peor valor posible
        if (Double.isNaN(y))
        {
            // Double.compare sorts NaN above everything, while the < in tournament never picks it.
            // Mapping NaN to positive infinity makes both rank it last.
            y = Double.POSITIVE_INFINITY;
        }
        return new Individual(x, y);
    }

    private double clamp(double value, int i)
    {
        return Math.max(mins[i], Math.min(max[i], value));
    }

    private Individual tournament(Individual[] population)
    {
        // Contestants are drawn with replacement, so the same individual can be drawn twice. Ties
        // keep the earlier draw.
        Individual best = population[random.nextInt(population.length)];
        for (int k = 1; k < TOURNAMENT; k++)
        {
            Individual other = population[random.nextInt(population.length)];
            if (other.y < best.y)
            {
                best = other;
            }
        }
        return best;
    }

    /**
     * Ejecuta la busqueda.
     * @return mejor punto encontrado
     */
    public double[] run()
    {
        Comparator<Individual> byValue = new Comparator<Individual>()
        {
            @Override
            public int compare(Individual a, Individual b)
            {
                return Double.compare(a.y, b.y);
            }
        };

        Individual[] population = new Individual[POPULATION];
        for (int p = 0; p < POPULATION; p++)
        {
            double[] x = new double[n];
            for (int i = 0; i < n; i++)
            {
                x[i] = mins[i] + random.nextDouble() * (max[i] - mins[i]);
            }
            population[p] = evaluate(x);
        }
        // The population stays sorted ascending, so index 0 is the best and the first ELITE are
        // the elites.
        Arrays.sort(population, byValue);

        // The mutation scale falls linearly from 0.202 in the first generation to about 0.0033 in
        // the last.
        for (int g = 0; g < GENERATIONS; g++)
        {
            // Amplitud de mutacion relativa al rango, decreciente
            double scale = 0.2 * (1.0 - (double) g / GENERATIONS) + 0.002;
            Individual[] next = new Individual[POPULATION];
            int count = 0;
            // Elites are carried over without re-evaluation, so the best value never gets worse
            // between generations.
            for (; count < ELITE; count++)
            {
                next[count] = population[count];
            }
            // Busqueda local alrededor del mejor
            for (int k = 0; k < LOCAL_SEARCH && count < POPULATION; k++)
            {
                double[] x = new double[n];
                for (int i = 0; i < n; i++)
                {
                    x[i] = clamp(population[0].x[i] + random.nextGaussian() * scale * 0.25 * (max[i] - mins[i]), i);
                }
                next[count++] = evaluate(x);
            }
            // With these constants 60 - 4 - 10 = 46 children come from crossover each generation.
            while (count < POPULATION)
            {
                Individual p1 = tournament(population);
                Individual p2 = tournament(population);
                double[] x = new double[n];
                for (int i = 0; i < n; i++)
                {
                    // Cruce por mezcla (BLX-0.5)
                    double low = Math.min(p1.x[i], p2.x[i]);
                    double high = Math.max(p1.x[i], p2.x[i]);
                    double extent = high - low;
                    // The child is uniform on [low - 0.5 extent, high + 0.5 extent], so parents 2
                    // and 4 give [1, 5]. Equal parents give extent 0, and then only mutation moves
                    // that coordinate.
                    double value = low - 0.5 * extent + random.nextDouble() * 2 * extent;
                    if (random.nextDouble() < MUTATION_PROBABILITY)
                    {
                        value += random.nextGaussian() * scale * (max[i] - mins[i]);
                    }
                    x[i] = clamp(value, i);
                }
                next[count++] = evaluate(x);
            }
            Arrays.sort(next, byValue);
            population = next;
        }
        // A run makes 60 + 150 * 56 = 8460 function evaluations. A copy is returned so callers
        // cannot change the stored best point.
        return Arrays.copyOf(population[0].x, n);
    }
}
