/*
 * Finds Subsystems rows through named queries on a container-injected EntityManager: by nickname
 * within a chain, by id, or by chain. Only the nickname lookup turns a missing row into null with
 * a warning; the id lookup throws NoResultException instead.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Subsystems;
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
public class SubsystemsController {
	private static final transient LoggerWrapper LOG = new LoggerWrapper(SubsystemsController.class);

	@PersistenceContext(unitName = "lib-engine-jpa-PU")
	EntityManager em;

	public SubsystemsController() {
	}

	public Subsystems findByNickAndChain(Chains chains, String nickName) {

			
			try{
				TypedQuery<Subsystems> typedQuery = em.createNamedQuery("Subsystems.findByNickAndChain", Subsystems.class);
				typedQuery.setParameter("nickname", nickName);
				typedQuery.setParameter("idChain", chains);
				
				// If several subsystems in the chain share this nickname, NonUniqueResultException
				// is raised and is not caught here.
				return typedQuery.getSingleResult();
			}catch (NoResultException e) {
				
				// The message reads the chain's nickname, so this path expects a non-null chain.
				LOG.warn("Sin resultados para chain " + chains.getNickname()+"nickname "+nickName);
				return null;
			}
				

		
		
	}

	public Subsystems findByIdSubsystem(int idSubsystem) {
		
		TypedQuery<Subsystems> typedQuery = em.createNamedQuery("Subsystems.findByIdSubsystem",	Subsystems.class);
		typedQuery.setParameter("idSubsystem", idSubsystem);

		return typedQuery.getSingleResult();

	}
	
	/**
	 * Returns an empty list when the chain has no subsystems.
	 */
	public List<Subsystems> findByChain(Chains idChain) {
		
		TypedQuery<Subsystems> typedQuery = em.createNamedQuery("Subsystems.findByChain",	Subsystems.class);
		typedQuery.setParameter("idChain", idChain);

		return typedQuery.getResultList();

	}

	
}
