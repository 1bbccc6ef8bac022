package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Tuplas;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class PlantasController {

	@PersistenceContext(unitName = "lib-engine-jpa-PU")
	EntityManager em;

	public PlantasController() {
	}

	public Plantas find(int idNodo) {
		return em.find(Plantas.class, idNodo);
	}

	/**
	 * The plant of that name under the parent graph idParent. Returns null when the parent has no
	 * plant of that name.
	 */
	public Plantas findByIdPadreyNombre(Integer idParent, String nodeName) {
		try{
			System.out.println("padre: "+idParent+ " nodename: "+nodeName);
			Query q = em.createQuery("SELECT p FROM Plantas p WHERE p.nombrePlanta = :nombrePlanta AND p.idGrafo.idGrafo = :idGrafo", Plantas.class);
			q.setParameter("nombrePlanta", nodeName); 
			q.setParameter("idGrafo", idParent);
			return (Plantas) q.getSingleResult();
		}catch(NoResultException ex) {
			return null;
		}
	}
	
	/**
	 * Throws NoResultException when nothing matches and NonUniqueResultException when several rows
	 * do.
	 */
	public Plantas findByNameGrafoNickname(String nickname, String name, int grafo) {
		Query q = em.createNamedQuery("Plantas.findByNameGrafoNickname", Plantas.class);
		q.setParameter("nickname", nickname); 
		q.setParameter("nombrePlanta", name); 
		q.setParameter("idGrafo", grafo); 
		return  (Plantas) q.getSingleResult();
	}
	
	public List<Plantas> findByGrafoName(Grafos grafo) {
		TypedQuery<Plantas> typedQuery = em.createNamedQuery("Plantas.findByIdGrafo", Plantas.class);
		typedQuery.setParameter("idGrafo", grafo);
		
		return typedQuery.getResultList();
	}
	
	/**
	 * em.find returns null for an unknown id, and em.remove then throws IllegalArgumentException.
	 */
	public void removeTuplas(int idTupla) {
		Tuplas tuplas =em.find(Tuplas.class, idTupla);
		em.remove(tuplas);
	}
	
	/**
	 * The change is saved by the managed entity at transaction commit, with no explicit merge.
	 * Throws NullPointerException for an unknown id.
	 */
	public boolean setAutomaticReportPlanta(int idPlanta, boolean autoReport){
		Plantas planta = em.find(Plantas.class, idPlanta);
		planta.setAutomatico(autoReport);
		return true;
	} 
	
	/**
	 * Marca si la planta necesita el reporte de cluster en sus reportes automáticos; como
	 * setAutomaticReportPlanta, la entidad administrada se guarda al confirmar la transacción.
	 */
	public void setNeedClusterReport(int idPlanta, boolean needCluster){
		Plantas planta = em.find(Plantas.class, idPlanta);
		planta.setNeedCluster(needCluster);
	}

	/**
	 * Throws NullPointerException for an unknown id, and also when getAutomatico returns a null
	 * Boolean that is unboxed.
	 */
	public boolean getAutomaticReportPlanta(int idPlanta){
		Plantas planta = em.find(Plantas.class, idPlanta);
		
		return planta.getAutomatico();
	}

	/**
	 * Returns the first plant with that nickname, or null when there is none.
	 */
	public Plantas findByNickname(String nickname) {
		TypedQuery<Plantas> typedQuery = em.createNamedQuery("Plantas.findByNickname", Plantas.class);
		typedQuery.setParameter("nickname", nickname);
		List<Plantas> plantas = typedQuery.getResultList();
		return plantas.isEmpty() ? null : plantas.get(0);
	}
}
