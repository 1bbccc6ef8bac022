/*
 * Looks up IndicatorsType rows through named queries on a container-injected EntityManager. The
 * lookup by name turns any failure into a logged warning and a null result. The lookup by id lets
 * the query's exception reach the caller.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class IndicatorsTypeController {

	private static final transient ILogger LOG = new LoggerWrapper(IndicatorsTypeController.class);

	@PersistenceContext(unitName = "lib-engine-jpa-PU")
	EntityManager em;

	public IndicatorsTypeController() {
	}

	public IndicatorsType findByName(String name) {

		TypedQuery<IndicatorsType> typedQuery = em.createNamedQuery("IndicatorsType.findByName",IndicatorsType.class);
		
		// Any exception in this block is caught below, including no match and more than one match,
		// so callers must check the result for null.
		try {
			typedQuery.setParameter("name", name);
			IndicatorsType indicatorType=typedQuery.getSingleResult();
			
			return indicatorType;
		}catch (Exception e) {
			
			LOG.warn("###########################################################################");
			LOG.warn("No se encuentra el name del IndicatorsType "+name );
			LOG.warn("###########################################################################");

			return null;
		}
	}

	/**
	 * getSingleResult throws NoResultException when no row has this id, and
	 * NonUniqueResultException when several rows do.
	 */
	public IndicatorsType findByIndicatorType(int idIndicatorType) {

		TypedQuery<IndicatorsType> typedQuery = em.createNamedQuery("IndicatorsType.findByIdIndicatorType",	IndicatorsType.class);
		typedQuery.setParameter("idIndicatorType", idIndicatorType);

		return typedQuery.getSingleResult();

	}
	
	/**
	 * Returns every IndicatorsType; an empty table gives an empty list.
	 */
	public List<IndicatorsType> findAllIndicatorsType() {
		
		TypedQuery<IndicatorsType> typedQuery = em.createNamedQuery("IndicatorsType.findAll", IndicatorsType.class);
		try{
			return typedQuery.getResultList();
		}catch (NoResultException e) {
			return null;

		}
	}

}
