package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.beans.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.sprisk.interfaces.ISpRisk;
import cl.cgs.engine.ejb.util.CGSUtilDate;
import cl.cgs.engine.jpa.controller.ChainsController;
import cl.cgs.engine.jpa.controller.SubsystemsController;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.confiabilidad.ConfiabilidadCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/*
 * CLASE QUE REALIZA EL LLAMADO A LA INTERFAZ DE ENTERPRISE JAVA BEAN isprisk
 */
@Stateless
@LocalBean
public class FCWSSpRiskBean {

    private static final transient ILogger LOG = new LoggerWrapper(FCWSSpRiskBean.class);
    @EJB
    private ISpRisk spriskBean;
    @EJB
    private IRepositorioLocal irepositorio;
    @EJB
    private IPlantaLocal iPlantaBean;
    @EJB
    ConfigurationServerBean configurationServerBean;
    @EJB
    private SubsystemsController subsystemsController;
    @EJB
    private ChainsController chainsController;
    @EJB
    CGSUtilDate utilDate;

    public FCWSSpRiskBean() {
    }

    /**
     * Retorna un Mensaje pasado por el parametro test
     *
     * @param test
     *            texto a concatenar de la respuesta
     * @return String con el mensaje
     */
    public String getHello(String test) {

        return spriskBean.getHello(test);
    }

    /*
     * Formatea la fecha ingresada de acuerdo a la cadena de caracter
     * ingresada.
     * @param date Fecha de tipo cadena de caracter
     * @return fromDate Fecha caster a tipo objeto
     */
    public static Date getFormattedDate(String date) {
        // Expects "yyyy-MM-dd"; with fewer than three dash-separated parts this throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] fromParts = date.split("-");
        Calendar calF = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is local midnight of that day rather than
        // the current time of day.
        calF.clear();
        // Calendar months are zero-based, so "2020-03-15" becomes month index 2. The calendar is
        // lenient, so a day of 32 rolls into the next month instead of failing.
        calF.set(Integer.parseInt(fromParts[0]), Integer.parseInt(fromParts[1]) - 1, Integer.parseInt(fromParts[2]));
        Date fromDate = calF.getTime();
        return fromDate;
    }

    /**
     * Carga la planta con sus tuplas y retorna los puntos de confiabilidad
     * calculados sobre el gráfo de configuración.
     *
     * @param idPlanta Identificador de la planta
     * @param from Inicio
     * @param to Limite
     * @return Json con los datos de rendimiento del cálculo
     */
    public String getData(int idPlanta, String from, String to) {
        System.out.print("Cargando Chain y tuplas ...");
        // Each of these methods reloads the chain and its tuples for the plant on every call;
        // nothing is kept between calls.
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        LOG.info("Listo");
        Date fromDate = getFormattedDate(from);
        Date toDate = getFormattedDate(to);
        // Zeroes the time part again; the dates are already at midnight, so this step leaves them
        // unchanged.
        fromDate = DateUtilities.setHourMinutesSecondsMilisToZero(fromDate);
        toDate = DateUtilities.setHourMinutesSecondsMilisToZero(toDate);
        // The interval is built but never passed on; the result depends only on the chain, not on
        // from or to.
        IInterval interval = new Interval(fromDate, toDate);

        return ConfiabilidadCalculator.calculateJsonPoints(chain);

    }

    /**
     * Obtener datos de Chain desde fecha inicio hasta fecha fin
     *
     * @param idPlanta ID Planta
     * @param from Fecha desde
     * @param to Fecha Hasta
     * @return JSON
     */
    public String getTuples(int idPlanta, String from, String to) {
        return iPlantaBean.getTuplasJson(idPlanta, from, to);
    }

    public String getAllData(int idPlanta, String from, String to) {
        return iPlantaBean.getAllData(idPlanta, from, to);
    }

    /*
     * Método que calcula y retorna la confiabilidad
     * @param idPlanta Entero. Identificador de la planta
     * @return JSON con los puntos de confiabilidad
     */
    public String getReliability(int idPlanta) {
        System.out.print("Cargando Chain y tuplas ...");
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        LOG.info("Listo");
        return ConfiabilidadCalculator.calculateJsonPoints(chain);
    }

    /**
     * Retorna la integral de la curva, con un número n de intervalos
     *
     * @param idPlanta Entero. Identificador de planta.
     * @param x0 Punto inicial
     * @param x1 Punto final de la integral.
     * @param n Entero. N intervalos.
     * @return String JSON con el valor de la integral.
     */
    public String getReliabilityArea(int idPlanta, Double x0, Double x1, int n) {
        System.out.print("Cargando Chain y tuplas ...");
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        LOG.info("Listo");
        return ConfiabilidadCalculator.calculateArea(chain, x0, x1, n);
    }

    /**
     * Retorna el calculo de confiabilidad en demanda. Se especifican fecha de
     * inicio y de término, y se recibe una lista de subsistemas de donde se
     * obtendrán los datos.
     *
     * @param idPlanta Desde el front-end llega un String. Se convierte a int y
     * se crea un Chain.
     * @param fromAsString Fecha de inicio.
     * @param toAsString Fecha de término.
     * @param ssListAsString Lista de subsistemas del núcleo de confiabilidad.
     * @return <code>JSON</code> de salida.
     */
    @SuppressWarnings("empty-statement")
    public String getOnDemandReliability(String idPlanta, String fromAsString, String toAsString, List<String> ssListAsString) {

        try {
            Date from = utilDate.parseOnlyDate(fromAsString);
            Date to = utilDate.parseOnlyDate(toAsString);
            IInterval interval = IntervalFactory.create(from, to);
            // Integer.valueOf throws NumberFormatException for a non-numeric id; that exception is
            // not caught here and reaches the caller.
            Chain chain = irepositorio.openRmesFileAndLoadTuplas(Integer.valueOf(idPlanta));
            Subsystem rootSubsystem = chain.getRootSubsystem();
            List<Subsystem> ssList = new ArrayList();
            List<Subsystem> childrenAll = rootSubsystem.getChildrenAll();

            // Subsystems are kept only when their nickname appears in the requested list. Unknown
            // names are ignored, and an empty request list yields an empty ssList.
            for (Subsystem child : childrenAll) {
                String nickname = child.getNickname();
                if (ssListAsString.contains(nickname)) {
                    ssList.add(child);
                }
            }
            return spriskBean.getOnDemandReliability(configurationServerBean.getConfiguration(), rootSubsystem, interval, ssList);
        } catch (ParseException ex) {
            LOG.error(ex);
        } catch (RmesPropagationException ex) {
            LOG.error(ex);
        }
        // Reached only after a parse or propagation error has been logged; callers receive an
        // empty string instead of an exception.
        return "";

    }

    /**
     * Costo por falla: Retorna String JSON con el costo por falla de un Chain.
     *
     * @param idPlanta ID Planta a recuperar
     * @param fromAsString Fecha inicio
     * @param toAsString Fecha fin
     * @param ssListAsString Lista de Subsistemas
     * @return String JSON con los resultados en caso de éxito, de lo contrario
     * un String vacío.
     */
    public String getOnDemandFailureCost(String idPlanta, String fromAsString, String toAsString, List<String> ssListAsString) {

        try {
            // Unlike getOnDemandReliability, the chain is loaded before the dates are parsed, so a
            // bad date is only detected after the load.
            Chain chain = irepositorio.openRmesFileAndLoadTuplas(Integer.valueOf(idPlanta));
            Subsystem rootSubsystem = chain.getRootSubsystem();

            Date from = utilDate.parseOnlyDate(fromAsString);
            Date to = utilDate.parseOnlyDate(toAsString);
            IInterval interval = IntervalFactory.create(from, to);

            List<Subsystem> ssList = new ArrayList();
            List<Subsystem> childrenAll = rootSubsystem.getChildrenAll();

            for (Subsystem child : childrenAll) {
                String nickname = child.getNickname();
                if (ssListAsString.contains(nickname)) {
                    ssList.add(child);
                }
            }
            return spriskBean.getOnDemandFailureCost(chain, interval, ssList);
        } catch (ParseException ex) {
            LOG.error(ex);
        } catch (FCCalculatorException ex) {
            LOG.error(ex);
        }
        // An empty string signals a logged parse or calculation failure.
        return "";
    }

}
