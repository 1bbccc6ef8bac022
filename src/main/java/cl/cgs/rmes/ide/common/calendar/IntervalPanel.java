/*
 * Stacks a "Desde" row above a "Hasta" row, each made of a fixed-width label followed by a
 * DatePanel. initComponents builds the rows, and initValues then inserts DatePanels seeded from
 * the interval, falling back to IntervalFactory.create(new Date(), 24.0) when it is null. When
 * popup is true, a context menu opens RmesIntervalManagerDialog and copies its selected interval
 * into both DatePanels. getInterval validates the pair before building an IInterval.
 */
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.date.RmesIntervalManagerDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class IntervalPanel extends JPanel {
	private IInterval interval;
	private DatePanel fromPanel;
	private DatePanel toPanel;
	/**
	 * It must be assigned before initValues runs, since initValues reads it to decide whether to
	 * install the menu.
	 */
	private final boolean popup;
	private JLabel labelFrom;
	private JLabel labelTo;
	private JPanel panelFrom;
	private JPanel panelTo;
	
	public IntervalPanel(final IInterval interval) {
		this(interval, true);
	}

	public IntervalPanel(final IInterval interval, final boolean popup) {
		this.interval = interval;
		this.popup = popup;
		
		initComponents();
		initI18NResources();
		initValues();
	}
	
	private void initI18NResources() {
		labelFrom.setText(Keys.Desde);
		labelTo.setText(Keys.Hasta);
	}

	/**
	 * panelFrom and panelTo must already exist, so initComponents has to run first. Each call
	 * creates new DatePanels, replaces fromPanel and toPanel, and adds the new panels to the rows.
	 */
	public void initValues() {
		interval = (interval == null) ? IntervalFactory.create(new Date(), 24.0): interval;
		
		fromPanel = new DatePanel(interval.getFromAsDate());
		toPanel = new DatePanel(interval.getToAsDate());
		
		panelFrom.add(fromPanel);
		panelTo.add(toPanel);
		
		if (popup) {
			JPopupMenu menu = new JPopupMenu("test");
			
			menu.add(new JMenuItem(new SimpleAction(Keys.get("Configurar")) {				
				@Override
				public void actionPerformed(ActionEvent e) {
					RmesIntervalManagerDialog intervalDialog = new RmesIntervalManagerDialog(null);
					intervalDialog.showMe();
					
					// When the dialog yields no selection, both DatePanels keep their current
					// dates.
					if (intervalDialog.getSelectedInterval() != null) {
						fromPanel.setDate(intervalDialog.getSelectedInterval().getFromAsDate());
						toPanel.setDate(intervalDialog.getSelectedInterval().getToAsDate());
					}
				}
			}));
			
			setComponentPopupMenu(menu);
		}
	}
	
	/**
	 * The start must be strictly before the end; equal or reversed dates raise CalendarException
	 * instead of producing an interval.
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
	 * Both dates are written as given, without the ordering check that getInterval applies.
	 */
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
		panelFrom = new JPanel();
		labelFrom = new JLabel();
		panelTo = new JPanel();
		labelTo = new JLabel();

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		panelFrom.setLayout(new BoxLayout(panelFrom, BoxLayout.LINE_AXIS));

		labelFrom.setText("<Desde>");
		// The equal 60-pixel width for both labels lines up the two DatePanels.
		labelFrom.setMaximumSize(new Dimension(60, 14));
		labelFrom.setMinimumSize(new Dimension(60, 14));
		labelFrom.setPreferredSize(new Dimension(60, 14));
		panelFrom.add(labelFrom);

		add(panelFrom);

		panelTo.setLayout(new BoxLayout(panelTo, BoxLayout.LINE_AXIS));

		labelTo.setText("<Hasta>");
		labelTo.setMaximumSize(new Dimension(60, 14));
		labelTo.setMinimumSize(new Dimension(60, 14));
		labelTo.setPreferredSize(new Dimension(60, 14));
		panelTo.add(labelTo);

		add(panelTo);
	}
}
