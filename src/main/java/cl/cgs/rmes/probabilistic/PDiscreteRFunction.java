package cl.cgs.rmes.probabilistic;

import cl.cgs.math.distributions.tools.RInvFunction;
import cl.cgs.math.tools.IFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implementacion de la funcion de distribucion de confiabilidad por
 * aproximacion por alguna metodologia que limite la reliability desde el
 * extremo donde es p=1 hasta el tf donde es p=0.
 * <p/>
 * * EJEMPLO DEFINIDA POR 5 PUNTOS * a0=(t0,p0) a1=(t1,0.5) a2=(t2,0.25)
 * a3=(t3,0.125) a4=(tf=t4,0) * El metodo getReliability(t) para un t<t0 lanza
 * una excepcion * t0<=t<=t1 => aprox con (a0,a1)
 * <p/>
 * t1<=t<=t2 => aprox con (a1,a2) t2<=t<=t3 => aprox con (a2,a3) t3<=t<=t4 =>
 * aprox con (a3,a4) t4<t p=0
 */
public class PDiscreteRFunction implements IFunction {

  /**
   * The search stops once R is within 0.001 of the target.
   */
  private static final double RTARGET_PRECISSION = 1e-3;
  /**
   * Requested levels are i/200 for i = 199 down to 1; for example, i = 100 targets R = 0.5.
   */
  private static final int POINTS = 200;
  // referencia a los puntos temporales V/S reliability
  private final List<RPoint> timeToR;
  private final double t0;
  private final double tf;

  public PDiscreteRFunction(double t0, IFunction auxiliarRFunction) {
    // inicializacion
    this.timeToR = new ArrayList<RPoint>(POINTS);
    this.t0 = t0;

    // obtener el tf
    tf = RInvFunction.calculateTf(auxiliarRFunction);
    double rf = auxiliarRFunction.getValueAt(tf);

    // agregar los puntos extremos
    addPoint(new RPoint(t0, 1.0d));
    // The endpoints come first so that every later point falls between t0 and tf.
    addPoint(new RPoint(tf, rf));

    // calculo recursivo de los puntos por aproximacion de arboles binarios
    // en cada iteracion se aplica un metodo recursivo de inversion de 
    // la función auxiliar de confiabilidad
    for (int i = POINTS - 1; i >= 1; i--) {
      // target
      double r = i / (double) POINTS;
      // raiz a la funcion de confiabilidad auxiliar
      recursiveInverse(t0, tf, r, auxiliarRFunction, 0);
    }
  }

  /**
   * Busqueda recursiva y retorno del punto t cuya función auxiliar de
   * R(t)=target con un tiempo t; recursivamente el algoritmo divide el
   * intervalo [lb, ub] en 2 dado un t <- (ub-lb)/2 + lb. Si R(t) >
   * targetR, entonces recursivamente la busqueda se hace en [t, ub]. Si
   * R(t) <= targetR, la busqueda se hace en [lb, t]. El proceso termina cuando
   * R(t)-targetR es muy pequeño o t deja de cambiar
   *
   * @param lowerT limite inferior del intervalo
   * @param upperT limite superior del intervalo
   * @param targetR valor de R en el tiempo respuesta
   * @param function función auxiliar de confiabilidad (calculable)
   * @param prevMiddleT punto medio de la iteracion anterior
   * @return el tiempo t encontrado
   */
  private double recursiveInverse(double lowerT, double upperT, double targetR, IFunction function, double prevMiddleT) {
    // algoritmo de busqueda por aproximaciones sucesivas
    double middleT = (upperT - lowerT) / 2d + lowerT;
    double middleR = getRValue(function, middleT);

    // When halving no longer changes the midpoint, the floating-point resolution is exhausted and
    // recursion stops.
    if (prevMiddleT == middleT) {
      return middleT;
    } // entregar el target

    if (Math.abs(middleR - targetR) < RTARGET_PRECISSION) {
      return middleT;
    }

    // R falls as t grows, so R above the target means the crossing lies later, in the upper half.
    if (middleR - targetR > 0) {
      // el punto de interseccion está dentro del intervalo [middleT, upperT]
      return recursiveInverse(middleT, upperT, targetR, function, middleT);
    } else {
      // el punto de interseccion está dentro del intervalo [lowerT, middleT]
      return recursiveInverse(lowerT, middleT, targetR, function, middleT);
    }
  }

  /**
   * Entrega el valor de la reliability en un tiempo middleT dado. Si existe en
   * la lista un un timeToR (valor reliability en cierto tiempo), se entrega ese
   * valor. De lo contrario, se calcula el valor con la fución auxiliar, se
   * agrega a la lista (y se ordena) y se retorna el resultado
   *
   * @param function función para calcular el valor reliability
   * @param middleT punto de evaluación del tiempo;
   * @return reliability en el tiempo middleT
   */
  private double getRValue(IFunction function, double middleT) {
    // binary search
    int index = java.util.Collections.binarySearch(timeToR, new RPoint(middleT, 0));
    if (index > 0) {
      return timeToR.get(index).r;
    }
    // no se encontró por lo tanto
    double r = function.getValueAt(middleT);
    // Each new evaluation is added in sorted position, which lets later searches reuse it.
    addPoint(new RPoint(middleT, r));
    return r;
  }

  public List<RPoint> getTimeToR() {
    return timeToR;
  }

  /**
   * Agrega un nuevo punto a la lista ordenada. Se utiliza un binarySearch para
   * saber si el punto ya existe o no en la lista, de no existir, se calcula el
   * punto en donde debe ser agregado. Si devuelve como indice (negativo) -1,
   * esto significa que el punto debe ser agregado al inicio, y el -index-1
   * informa su posicion correcta
   */
  private void addPoint(RPoint p) {
    // busqueda del elemento
    int index = Collections.binarySearch(timeToR, p);
    // si no lo encuentra
    if (index < 0) {
      // calculo de acuerdo con la docu oficial, donde -index-1 indica el
      // lugar donde debe ser agregado el elemento. La lista se mantiene ordenada 
      // si -index-1 == 0 -> se agrega al comienzo
      index = -index - 1;
      timeToR.add(index, p);
    }
  }

  @Override
  public double getValueAt(double x) {
    return getReliability(x);
  }

  /**
   * Retorna el valor con una aproximacion en el tiempo t dado, por
   * aproximacion por triangulos rectangulos. Si el punto exacto en que el
   * tiempo que se calcula la reliability existe en la lista {@link #timeToR},
   * se devuelve inmediatamente. De lo contrario se buscan los vertices donde el
   * tiempo pasado por parametro se encuentre entre estos, se aplica una
   * formulacion de triangulo rectangular para calcular una aproximacion a la
   * reliability.
   * <p/>
   * <b> NOTA: La función no agrega ningún nuevo punto a la lista de puntos
   * temporales conocidos como {@link #timeToR}.
   * </b>
   */
  public double getReliability(double t) {
    // Times before t0 are outside the function's domain.
    if (t < t0) {
      throw new RuntimeException("t no debe ser menor que t0 - " + " t:" + t + " < to:" + t0);
    }
    // Past tf reliability is taken as 0.
    if (t > tf) {
      return 0d;
    }

    // el punto podria estar en la lista ordenada timeToR?
    int index = java.util.Collections.binarySearch(timeToR, new RPoint(t, 0d));
    if (index >= 0) {
      return timeToR.get(index).r;
    }

    // el punto no está en la lista, index <0
    // se aplica la misma formulacion anterior para calcular un indice ordenado
    // donde debería estar la coordenada
    index = -index - 1;

    // definir los vertices x0 e y0
    int prev = index - 1;
    // prev is at least 0 here, because t0 is the first point and t >= t0.
    double x0 = timeToR.get(prev).t;
    double y0 = timeToR.get(prev).r;

    // definir los vertices x1 e y1
    int last = timeToR.size() - 1;
    // When t is past the last stored point, the segment runs to (tf, 0).
    double x1 = (index <= last) ? timeToR.get(index).t : tf;
    double y1 = (index <= last) ? timeToR.get(index).r : 0;

    double r = 0;
    // Equal times would divide by zero, so the left value is used.
    if (x0 == x1) {
      r = y0;
    } else {
      // triangulos rectangulares R=(y1 - y0)/(x1 - x0) * (m - x0) + y0
      double slope = (y1 - y0) / (x1 - x0);
      // Linear interpolation: points (10, 0.8) and (20, 0.6) at t = 15 give 0.7.
      r = slope * (t - x0) + y0;
    }
    return r;
  }

  /**
   * Retorna el tf definido en esta la función de confiabilidad distribucion
   *
   * @return tf
   */
  public double getTf() {
    return tf;
  }
}
