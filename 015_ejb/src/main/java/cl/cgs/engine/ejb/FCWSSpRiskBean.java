package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBean;
import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.sprisk.interfaces.ISpRisk;
import cl.cgs.rmes.calculators.confiabilidad.ConfiabilidadCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Session Bean implementation class FCWSSpRiskBean
 */
@Stateless
@LocalBean
public class FCWSSpRiskBean
{

    //------//
    // Calls
    //------//
    @EJB
    ISpRisk testData;
    @EJB
    IRepositorioLocal irepositorio;
    @EJB
    IPlantaLocal iPlantaBean;



    public FCWSSpRiskBean() { }

    public String getHello(String test)
    {
        return testData.getHello(test);
    }

    /**
     * Obtiene los datos de confiabilidad de una planta en JSON.
     * @param idPlanta id de la planta a cargar
     * @return datos en JSON
     */
    public String getData(int idPlanta, String from, String to)
    {
        //---------------------------
        // Carga la Chain asociada
        //---------------------------
        System.out.print("Cargando Chain y tuplas ...");
        // Loads the chain and its tuples from the repository on every call; nothing is cached
        // between requests.
        Chain chain;
        chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        System.out.println("Listo");


        Date fromDate = AutomatedReportsBean.getFormattedDate(from);
        Date toDate = AutomatedReportsBean.getFormattedDate(to);
        // Sets hour, minute, second and millisecond to zero so both limits fall on day boundaries,
        // for example 14:35 on a given day becomes 00:00 that same day.
        fromDate = DateUtilities.setHourMinutesSecondsMilisToZero(fromDate);
        toDate = DateUtilities.setHourMinutesSecondsMilisToZero(toDate);

        // The interval is built but never passed on, so the result depends only on the chain and
        // not on from or to.
        Interval interval = new Interval(fromDate, toDate);

        //------------------------------------------
        // Calcular los datos de la Chain
        //------------------------------------------
        return ConfiabilidadCalculator.calculateJsonPoints(chain);
    }


    /**
     * Passes the date strings through as received; the plant bean is what reads them.
     */
    public String getTuples(int idPlanta, String from, String to)
    {
         return iPlantaBean.getTuplasJson(idPlanta, from, to);
    }

    /**
     * Obtiene todos los datos asociados a la planta.
     * @param idPlanta = id Planta
     * @param from = string fecha de inicio
     * @param to = string fecha final
     * @return String JSON
     */
    public String getAllData(int idPlanta, String from, String to)
    {
        return iPlantaBean.getAllData (idPlanta, from, to);
    }

    /**
     * Obtiene los datos de confiabilidad de una planta en JSON.
     * @param idPlanta id de la planta a cargar
     * @return datos en JSON
     */
    public String getReliability(int idPlanta)
    {
        //---------------------------
        // Carga la Chain asociada
        //---------------------------
        System.out.print("Cargando Chain y tuplas ...");
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        System.out.println("Listo");

        //------------------------------------------
        // Calcular los datos de la Chain
        //------------------------------------------
        return ConfiabilidadCalculator.calculateJsonPoints(chain);
    }

    /**
     * Método que selecciona un area conocida de la curva de confiabilidad y entrega el área bajo la curva.
     * @return String con el Área interna en JSON
     */
    public String getReliabilityArea(int idPlanta, Double x0, Double x1, int n)
    {
        //---------------------------
        // Carga la Chain asociada
        //---------------------------
        System.out.print("Cargando Chain y tuplas ...");
        // Same loading step as getReliability; the area is computed from that chain with x0, x1
        // and n passed straight to the calculator.
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        System.out.println("Listo");

        //------------------------------------------
        // Calcular el área en el intervalo [x0, x1]
        //------------------------------------------
        return ConfiabilidadCalculator.calculateArea(chain, x0,x1, n);
    }

}
