/*
 * When exactly one cell is selected, takes the Subsystem in column 0 of that row and picks the
 * time intervals that the selected column stands for. It then clips each of the subsystem's
 * failures to those intervals and shows the result in a FailurePlotDialog. setValuesToUse supplies
 * the propagator, the interval cutter and the parent window; until the propagator is set, the
 * action only shows a warning. Composite failures are expanded into their element failures.
 * Selecting more than one cell, or none, also produces a warning.
 */
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.HistoricFactory;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterPeriods;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.treeTableRefactor.component.FailurePlotDialog;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class TTGraficarAction extends AbstractAction {

	private TTObject treeTable;

	/**
	 * This field is null until setValuesToUse is called, and actionPerformed checks it before
	 * doing anything else.
	 */
	private ISsPropagator hm;
	private IIntervalCutter interval;
	private Window parent;

	public TTGraficarAction(TTObject treeTable) {
		this.treeTable = treeTable;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (hm != null) {
			int cols[] = treeTable.getSelectedColumns();
			int rows[] = treeTable.getSelectedRows();
			List<IInterval> intervalList = new ArrayList<IInterval>();
			// The outer test rejects selections of several rows or columns. The inner test then
			// requires exactly one of each, so an empty selection gets the other warning.
			if (cols.length <= 1 && rows.length <= 1) {
				if (cols.length == 1 && rows.length == 1) {
					int row = rows[0];
					int col = cols[0];
					// The value in column 0 of the selected row is cast to Subsystem, so that
					// column must hold one.
					Subsystem ss = (Subsystem) treeTable.getModel().getValueAt(
							row, 0);
					PropagationData data = hm.getPropagationDataRate(ss);
					List<IFailure> failList = data.getFailList();
					// Columns 0 to 2 are fixed, so column 3 maps to cutter interval 0; for
					// example, column 5 maps to index 2. Selecting column 0 or 1 leaves
					// intervalList empty, so no failures are collected. The same happens for
					// column 2 when the cutter is neither of the two handled types.
					if (col >= 3) {
						// tiene 3 columnas predeterminadas
						intervalList.add(interval.getIntervalList().get(col - 3));
					} else if (col == 2) {
						// la columna 2 es el intervalo completo
						if (interval instanceof IntervalCutterDefault) {
							IntervalCutterDefault intv = (IntervalCutterDefault) interval;
							intervalList.add(intv.getFullInterval());
						} else if (interval instanceof IntervalCutterPeriods) {
							IntervalCutterPeriods intvp = (IntervalCutterPeriods) interval;
							// For a period cutter, column 2 covers all of its periods.
							// intervalList is replaced by the list the cutter returns.
							intervalList = intvp.getIntervalList();
						}
					}

					List<IFailure> listaFailure = new ArrayList<IFailure>();
					// A failure that overlaps several intervals is added once for each interval it
					// touches.
					for (IInterval intv : intervalList) {
						// Falla que cortará
						for (int i = 0; i < failList.size(); i++) {
							// Falla dentro del intervalo
							IFailure falla = failList.get(i);
							IInterval pi = falla.getInterval();
							// A failure lying wholly inside the interval is kept as it is. For
							// example, with interval [10,20] the failure [12,18] stays [12,18]. A
							// composite failure is replaced by its elements, each keeping its own
							// interval.
							if (pi.getFrom() >= intv.getFrom()
									&& pi.getTo() <= intv.getTo()) {
								if (falla.isComposite()) {
									for (IFailure f : falla
											.getElementsFromComposite()) {
										listaFailure.add(f);
									}
								} else {
									listaFailure.add(falla);
								}

							} else if (// compara el from de la
							// propagacion con el from del intervalo
									(pi.getFrom() >= intv.getFrom())
											&& pi.getFrom() < intv.getTo()
											// compara el to de la
											// propagacion con el to del
											// intervalo
											&& pi.getTo() > intv.getTo()) {
								// A failure that starts inside the interval and ends after it is
								// cut at the interval's end. For example, [15,25] becomes [15,20].
								Interval newpi = new Interval(pi.getFrom(),
										intv.getTo());
								if (falla.isComposite()) {
									for (IFailure f : falla
											.getElementsFromComposite()) {
										// A clipped piece is a new failure unit that keeps the
										// origin date, type and impact of each element. All
										// elements of a composite get the same clipped interval,
										// newpi, which is derived from the composite's own
										// interval.
										IFailure newFailure = HistoricFactory
												.getInstance()
												.createFailureUnit(
														f.getOrDate(), newpi,
														f.getType(),
														f.getImpact());

										listaFailure.add(newFailure);
									}
								} else {
									IFailure newFailure = HistoricFactory
											.getInstance().createFailureUnit(
													falla.getOrDate(), newpi,
													falla.getType(),
													falla.getImpact());

									listaFailure.add(newFailure);
								}

							} else if (// compara el from del intervalo con el
							// from de la propagacion
									intv.getFrom() > pi.getFrom()
											// compara el to del intervalo con
											// el to de la propagacion
											&& intv.getTo() >= pi.getTo()
											// compara el to de la
											// propagacion con el from del
											// intervalo
											&& pi.getTo() > intv.getFrom()) {
								// A failure that starts before the interval and ends inside it is
								// cut at the interval's start. For example, [5,15] becomes
								// [10,15].
								Interval newpi = new Interval(intv.getFrom(),
										pi.getTo());
								if (falla.isComposite()) {
									for (IFailure f : falla
											.getElementsFromComposite()) {
										IFailure newFailure = HistoricFactory
												.getInstance()
												.createFailureUnit(
														f.getOrDate(), newpi,
														f.getType(),
														f.getImpact());

										listaFailure.add(newFailure);
									}
								} else {
									IFailure newFailure = HistoricFactory
											.getInstance().createFailureUnit(
													falla.getOrDate(), newpi,
													falla.getType(),
													falla.getImpact());

									listaFailure.add(newFailure);
								}

							} else if (// compara el from del intervalo con el
							// from de la propagacion
									intv.getFrom() > pi.getFrom()
											// compara el to de la propagacion
											// con el to del intervalo
											&& pi.getTo() > intv.getTo()) {
								// A failure that covers the whole interval is cut to the interval
								// itself. For example, [5,25] becomes [10,20]. Failures that only
								// touch an end, such as [0,10] or [20,30], match no branch and are
								// skipped.
								Interval newpi = new Interval(intv.getFrom(),
										intv.getTo());
								if (falla.isComposite()) {
									for (IFailure f : falla
											.getElementsFromComposite()) {
										IFailure newFailure = HistoricFactory
												.getInstance()
												.createFailureUnit(
														f.getOrDate(), newpi,
														f.getType(),
														f.getImpact());

										listaFailure.add(newFailure);
									}
								} else {
									IFailure newFailure = HistoricFactory
											.getInstance().createFailureUnit(
													falla.getOrDate(), newpi,
													falla.getType(),
													falla.getImpact());

									listaFailure.add(newFailure);
								}

							}
						}
					}
					// graficar
					FailurePlotDialog dialog = new FailurePlotDialog(parent,
							intervalList, listaFailure, data, ss.getName());
					dialog.showMe();

				} else {
					Utilities.showWarn(parent, Utilities
							.getString("Debe_selecionar_un_equipo_en_un_intervalo_de_tiempo"));
				}
			} else {
				Utilities
						.showWarn(
								parent,
								Utilities
										.getString("Debe_Selecionar_un_solo_equipo_en_un_intervalo_de_tiempo"));
			}
		} else {
			Utilities.showWarn(parent,
					Utilities.getString("Debe_realizar_el_calculo_primero"));
		}
	}

	public void setValuesToUse(ISsPropagator hm, IIntervalCutter interval,
			Window parent) {
		// All three values must be set before the action runs, but actionPerformed checks only hm
		// for null.
		this.hm = hm;
		this.interval = interval;
		this.parent = parent;
	}

	@Override
	public Object getValue(String key) {
		// The name and both descriptions use the same localized "Graficar" string.
		if (key.compareTo("Name") == 0)
			return Utilities.getString("Graficar");
		else if (key.compareTo("ShortDescription") == 0)
			return Utilities.getString("Graficar");
		else if (key.compareTo("LongDescription") == 0)
			return Utilities.getString("Graficar");
		return super.getValue(key);
	}

}
