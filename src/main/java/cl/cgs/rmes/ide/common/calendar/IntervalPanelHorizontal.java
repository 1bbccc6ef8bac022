/*
 * Places two DatePanels side by side using one date pattern, and combines their individual "DATE"
 * changes into a single INTERVAL property event. Listeners receive a Date[] holding the current
 * start and end. getInterval validates their order, while getIntervalNoEx returns the raw pair.
 * The interval given to the constructor must be non-null because initValues reads its dates
 * directly.
 */
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.JPanel;

public class IntervalPanelHorizontal extends JPanel {
	/**
	 * The INTERVAL event's new value is a two-element array with the start date first and the end
	 * date second.
	 */
	public static final String INTERVAL = "INTERVAL";
	
	private IInterval interval;
	private String datePattern;
	private DatePanel fromPanel;
	private DatePanel toPanel;

	public IntervalPanelHorizontal(final IInterval interval) {
		this(interval, "dd ' de ' MMMMM, yyyy");
	}
	
	public IntervalPanelHorizontal(final IInterval interval, final String datePattern) {
		this.interval = interval;
		this.datePattern = datePattern;
		
		initComponents();
		initI18NResources();
		initValues();
	}
	
	private void initI18NResources() {
	}

	public void initValues() {
		// false and the empty string go to DatePanel as given, with only the date pattern
		// differing from DatePanel's shorter constructor.
		fromPanel = new DatePanel(interval.getFromAsDate(), false, "", datePattern);
		toPanel = new DatePanel(interval.getToAsDate(),false, "", datePattern);
		
		fromPanel.addPropertyChangeListener("DATE", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				Date from = fromPanel.getDate();
				Date to = toPanel.getDate();
				
				// A null old value means the event is not suppressed as unchanged, so listeners
				// hear every DATE change from either panel.
				firePropertyChange(INTERVAL, null, new Date[] {from, to});
			}
		});
		
		toPanel.addPropertyChangeListener("DATE", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				Date from = fromPanel.getDate();
				Date to = toPanel.getDate();
				
				firePropertyChange(INTERVAL, null, new Date[] {from, to});
			}
		});
		
		add(fromPanel);
		add(toPanel);
	}
	
	/**
	 * Equal or reversed dates raise CalendarException, so a returned interval always starts
	 * strictly before it ends.
	 */
	public IInterval getInterval() throws CalendarException {
		Date from = fromPanel.getDate();
		Date to = toPanel.getDate();

		if (from.after(to) || from.equals(to)) {
			throw new CalendarException(from, to);
		}

		return IntervalFactory.create(from, to);
	}
	
	/**
	 * The pair is returned as is, even when the start is not before the end.
	 */
	public Date[] getIntervalNoEx() {
		Date from = fromPanel.getDate();
		Date to = toPanel.getDate();
	
		return new Date[] {from, to};
	}
	
	public void setInterval(final IInterval intv) {
		fromPanel.setDate(intv.getFromAsDate());
		toPanel.setDate(intv.getToAsDate());
	}

	@Override
	public void setEnabled(boolean b) {
		fromPanel.setEnabled(b);
		toPanel.setEnabled(b);
	}
	
	public DatePanel getFromPanel() {
		return fromPanel;
	}
	
	public DatePanel getToPanel() {
		return toPanel;
	}

	private void initComponents() {
	}
}
