/*
 * Reads SpriskReportInfo rows through named queries on a container-injected EntityManager. It
 * returns either all rows or the one linked to a plant id, and a plant with no row gives null
 * instead of an exception.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.SpriskReportInfo;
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
public class SpriskReportInfoController {

	private static final transient ILogger LOG = new LoggerWrapper(SpriskReportInfoController.class);

	@PersistenceContext(unitName = "lib-engine-jpa-PU")
	EntityManager em;

	public SpriskReportInfoController() {
	}

	public List<SpriskReportInfo> findAll() {
		TypedQuery<SpriskReportInfo> typedQuery = em.createNamedQuery("SpriskReportInfo.findAll",
				SpriskReportInfo.class);

		// An empty table yields an empty list.
		return typedQuery.getResultList();
	}

	/*
	 * retorna un SpriskReportInfo por medio del id de la planta asociado
	 */
	public SpriskReportInfo findByIdPlanta(int idPlanta) {
		TypedQuery<SpriskReportInfo> typedQuery = em.createNamedQuery("SpriskReportInfo.findByIdPlanta",
				SpriskReportInfo.class);
		typedQuery.setParameter("idPlanta", idPlanta);

		SpriskReportInfo result;

		// Only NoResultException is caught here; if several rows match the plant id,
		// NonUniqueResultException reaches the caller.
		try {
			result = typedQuery.getSingleResult();
		} catch (NoResultException ex) {
			LOG.debug("No se ha encontrado SpriskReportInfo, se entrega valor null");
			result = null;
		}

		return result;
	}
}
