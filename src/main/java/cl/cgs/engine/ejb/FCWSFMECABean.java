package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.beans.TuplesManagmentBean;
import cl.cgs.engine.ejb.local.interfaces.IParetoLocal;
import org.json.JSONArray;

import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Expone al usuario métodos que consumen los Beans de Pareto y de tuplas.
 */
@Stateless
@LocalBean
public class FCWSFMECABean {

    @EJB
    IParetoLocal iParetoBean;

    @EJB
    TuplesManagmentBean tuplesManagmentBean;

    public FCWSFMECABean() {
    }

    /**
     * Retorna el conteo de horas de la planta en el período indicado.
     *
     * @param idPlanta
     *      Identificador único de gráfo
     * @param from
     *      Límite inferior
     * @param to
     *      Límite superior
     * @return JSON con el conteo de horas
     */
    public JSONArray getHoursCount(int idPlanta, Date from, Date to) {
        // Passes the dates through unchanged; the result is whatever the Pareto bean returns.
        JSONArray json = iParetoBean.getHoursCount(idPlanta, from, to);

        return json;
    }

    public JSONArray getTuples(int idPlanta, String from, String to) {
        // Here the dates stay as strings; parsing them is left to the tuple bean.
        JSONArray json = tuplesManagmentBean.getTuplasMcJson(idPlanta, from, to);
        return json;
    }
}
