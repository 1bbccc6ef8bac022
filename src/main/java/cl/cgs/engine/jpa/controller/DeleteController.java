/*
 * Reads and deletes the indicator data tied to one report through an EntityManager that the
 * container injects. Callers who need a report's parameters should run the parameter query before
 * deleteIndicators. Its subquery finds the parameters through the Indicators rows that the delete
 * removes.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.Reports;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class DeleteController {

	@PersistenceContext(unitName = "lib-engine-jpa-PU")
	EntityManager em;

	public DeleteController() {
	}
	
	public List<IndicatorsParameters> findIndicatorsParametersByReport(Reports report){
		
		String sql = "select ip from IndicatorsParameters ip "
				+ "where idIndicatorParameter in (select idIndicatorParameter from Indicators where idReport=:idReport)";
		TypedQuery<IndicatorsParameters> query = em.createQuery(sql, IndicatorsParameters.class);
		query.setParameter("idReport", report);

		List<IndicatorsParameters> indP = query.getResultList();
		return indP;	
	} 
	
	/**
	 * This is a bulk JPQL delete that returns the number of rows removed. It skips cascades and
	 * does not update Indicators entities already loaded in the persistence context.
	 */
	public int deleteIndicators(Reports report){
		String sql = "delete from Indicators "
				+ "where idReport=:idReport";
		Query query = em.createQuery(sql);
		query.setParameter("idReport", report);

		int deletedCount = query.executeUpdate();
		return deletedCount;
	} 
} // DeleteController
