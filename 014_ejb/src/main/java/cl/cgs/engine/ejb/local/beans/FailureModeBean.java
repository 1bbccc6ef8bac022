/*
 * Serves failure-mode requests for a plant. Each working method loads the plant's chain through
 * the repository bean, builds an Interval from the given dates, and hands the chain and interval
 * to the injected report calculator. failureModeJson returns the calculator's JSON result.
 * jackKnifeFailureMode first propagates the chain's root subsystem over the interval, then runs
 * the jack-knife calculation and returns nothing. Two interface methods always throw
 * UnsupportedOperationException, and createReport separately persists a Reports row for a named
 * report type.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.FailureModeReportCalculator;
import cl.cgs.engine.ejb.FCPortalBean;
import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.interfaces.IFailureModeLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.FailureModeRAC;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class FailureModeBean implements IFailureModeLocal {

	private static final transient ILogger LOG = new LoggerWrapper(FCPortalBean.class);

	@EJB
	IRepositorioLocal irepositorio;
	@EJB
	FailureModeReportCalculator failureModeBean;
	@EJB
	FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

	@PersistenceContext(unitName = "lib-engine-jpa-PU")
	EntityManager em;

	@Override
	public void failureMode(int idPlanta, Date from, Date to) throws EngineRuntimeException {
		// Always throws UnsupportedOperationException; the plant id and dates are never read.
		throw new UnsupportedOperationException(
				"Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
	}

	@Override
	public FailureModeRAC failureModeJson(int idPlanta, Date from, Date to) throws EngineRuntimeException {
		Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
		// The returned dates replace the arguments before the Interval is built, so the interval
		// is created from the normalised values.
		from = DateUtilities.setHourMinutesSecondsMilisToZero(from);
		to = DateUtilities.setHourMinutesSecondsMilisToZero(to);
		LOG.debug(from + " - " + to);
		Interval intv = new Interval(from, to);

		FailureModeRAC failureModeJson = failureModeBean.failureModeJsonTest(chain, intv);

		return failureModeJson;
	}

	@Override
	public void jackKnifeFailureMode(int idPlanta, Date from, Date to) throws EngineRuntimeException {
		Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
		LOG.debug(from + " - " + to);
		Interval intv = new Interval(from, to);
		DateUtilities.setHourMinutesSecondsMilisToZero(from);
		DateUtilities.setHourMinutesSecondsMilisToZero(to);

		LOG.info("Buscando 3 bloques críticos");

		ISsPropagator propagator = PropagatorFactory.getPropagator();

		try {
			// Propagation over the root subsystem runs before the jack-knife step. A
			// PropagationException is only logged at SEVERE level, and the calculation below still
			// runs on the chain as it stands.
			propagator.propagate(chain.getRootSubsystem(), intv);
		} catch (PropagationException ex) {
			Logger.getLogger(FCWebServiceBean.class.getName()).log(Level.SEVERE, null, ex);
		}

		// The fourth argument is passed as null, and this method returns nothing to its caller.
		failureModeBean.failureModeJackKnife(idPlanta, chain, intv, null);

	}

	@Override
	public void jackKnifeFailureModeSave(int idPlanta, Date from, Date to) throws EngineRuntimeException {
		// Always throws UnsupportedOperationException, like failureMode; nothing is loaded or
		// saved.
		throw new UnsupportedOperationException(
				"Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
	}

	/**
	 * Looks up the report type by name and fills a new Reports entity with the current time as its
	 * generation date, the given chain, and the interval's from and to dates. It then persists the
	 * entity through the JPA controller and returns the same instance.
	 */
	public Reports createReport(String reportName, Chains chains, Interval intv) {
		ReportsType reportsType = fcRmesEngineJpaControllerLocal.reportsTypeFindByName(reportName);
		Reports reports = new Reports();
		reports.setGeneratedDate(new Date());
		reports.setIdChain(chains);
		reports.setIdReportType(reportsType);
		reports.setDesde(intv.getFromAsDate());
		reports.setHasta(intv.getToAsDate());
		fcRmesEngineJpaControllerLocal.persist(reports);
		return reports;
	}
}
