/*
 * Declares the local reliability contract for a plant and date range: one method that returns
 * nothing and one that returns Confiabilidad objects.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.json.Confiabilidad;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Interface local de Confiabilidad
 * 
 *
 */
@Local
public interface IConfiabilidadLocal {

    public abstract void confiabilidad(int idPlanta, Date start, Date end);

    public abstract List<Confiabilidad> calculateJson(int idPlanta, Date start, Date end);

}
