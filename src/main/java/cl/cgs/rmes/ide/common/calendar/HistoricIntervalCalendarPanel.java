/*
 * Shows a two-part date range editor whose "Desde" and "Hasta" halves each pair a JDateChooser
 * with read-only hour, minute and second labels. The three constructors must run initComponents,
 * then initI18NResources, then initValues. The initial range comes from an explicit array, from
 * the limits of the chain's root subsystem, or from the current time. The labels display the
 * working-day start and final times from WorkingDayUtilities. Dates read back through getFrom,
 * getTo or getSimpleInterval are passed through WorkingDayUtilities.adjustStartDate and
 * adjustFinalDate before use.
 */
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.WorkingDayUtilities;
import cl.cgs.rmes.utilities.date.DateUtilities;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class HistoricIntervalCalendarPanel extends JPanel {

	private JDateChooser chooserFrom;
	private JDateChooser chooserTo;
	/**
	 * Display only: these six labels receive two-digit working-day times in initValues, and
	 * getFrom and getTo never read them.
	 */
	private JLabel labelFromHour;
	private JLabel labelFromMinute;
	private JLabel labelFromSecond;
	private JLabel labelSpacer01;
	private JLabel labelSpacer2;
	private JLabel labelToHour;
	private JLabel labelToMinute;
	private JLabel labelToSecond;
	private JLabel labelTwoPoint01;
	private JLabel labelTwoPoint2;
	private JLabel labelTwoPoint4;
	private JLabel labelTwoPoint5;
	private JPanel panelFrom;
	private JPanel panelTo;

	public HistoricIntervalCalendarPanel(Workspace ws) {
		this(ws.getChain());
	}

	/**
	 * The initial range is the pair DateUtilities.getLimitsDate returns for the chain's root
	 * subsystem; initValues also accepts null.
	 */
	public HistoricIntervalCalendarPanel(Chain chain) {
		initComponents();
		initI18NResources();
		
		Subsystem ssRoot = chain.getRootSubsystem();
		
		Date[] range = DateUtilities.getLimitsDate(ssRoot);
		
		initValues(range);
	}
	
	/**
	 * A non-null range must hold the start at index 0 and the end at index 1.
	 */
	public HistoricIntervalCalendarPanel(Date[] range) {
		initComponents();
		initI18NResources();

		initValues(range);
	}

	/**
	 * The casts depend on initComponents having already installed titled borders on both panels,
	 * so this must run after it.
	 */
	private void initI18NResources() {
		TitledBorder border = (TitledBorder) panelFrom.getBorder();
		border.setTitle(Utilities.getString("Desde"));

		border = (TitledBorder) panelTo.getBorder();
		border.setTitle(Utilities.getString("Hasta"));
	}

	private void initValues(Date[] range) {
		// With a range, its two dates are copied into the choosers unchanged.
		if (range != null) {
			chooserFrom.setDate(range[0]);
			chooserTo.setDate(range[1]);
		}
		else {
			// Without a range, the choosers get two instants one second apart, such as 10:00:00
			// and 10:00:01.
			Calendar calendar = Calendar.getInstance();
			Date from = calendar.getTime();
			calendar.add(Calendar.SECOND, 1);
			Date to = calendar.getTime();
			
			chooserFrom.setDate(from);
			chooserTo.setDate(to);
		}

		// Obligamos a que se muestren todos los segundos, mins, horas, etc.
		// de inicio y fin diario.
		DecimalFormat dFormat = new DecimalFormat("00");
		// The separators come from the application Configuration rather than the platform locale.
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator(Configuration.getInstance()
				.getDecimalSeparator());
		dfs.setGroupingSeparator(Configuration.getInstance()
				.getGroupingSeparator());
		dFormat.setDecimalFormatSymbols(dfs);

		// The "00" pattern pads each value to two digits, so an hour of 8 shows as "08" and a
		// minute of 0 as "00".
		String startHour = dFormat.format(WorkingDayUtilities
				.getStartWorkingDayHour());
		String startMin = dFormat.format(WorkingDayUtilities
				.getStartWorkingDayMinute());
		String startSec = dFormat.format(WorkingDayUtilities
				.getStartWorkingDaySecond());

		String finalHour = dFormat.format(WorkingDayUtilities
				.getFinalWorkingDayHour());
		String finalMin = dFormat.format(WorkingDayUtilities
				.getFinalWorkingDayMinute());
		String finalSec = dFormat.format(WorkingDayUtilities
				.getFinalWorkingDaySecond());

		labelFromHour.setText(startHour);
		labelFromMinute.setText(startMin);
		labelFromSecond.setText(startSec);

		labelToHour.setText(finalHour);
		labelToMinute.setText(finalMin);
		labelToSecond.setText(finalSec);
	}
	
	/**
	 * The bounds are the adjusted values from getFrom and getTo, not the raw chooser dates. A
	 * start equal to or later than the end raises CalendarException. For example, two dates
	 * adjusted to the same instant fail, while any strictly earlier start yields an interval.
	 */
	public IInterval getSimpleInterval() throws CalendarException {		
		Date from = getFrom();
		Date to = getTo();

		if (from.after(to) || from.equals(to)) {
			throw new CalendarException(from, to);
		}

		return IntervalFactory.create(from, to);
	}

	/**
	 * The chooser holds only the picked date, and adjustStartDate turns it into the value callers
	 * receive.
	 */
	public Date getFrom() {
		return WorkingDayUtilities.adjustStartDate(chooserFrom.getDate());
	}

	public Date getTo() {
		return WorkingDayUtilities.adjustFinalDate(chooserTo.getDate());
	}
	
	/**
	 * The date is adjusted before it reaches the chooser, so getFrom works on an already adjusted
	 * value.
	 */
	public void setFrom(Date from) {
		Date adjustedFrom = WorkingDayUtilities.adjustStartDate(from);
		
		chooserFrom.setDate(adjustedFrom);
	}
	
	public void setTo(Date to) {
		Date adjustedTo = WorkingDayUtilities.adjustFinalDate(to);
		
		chooserTo.setDate(adjustedTo);
	}

	/**
	 * The placeholder texts and default border titles set here are replaced later by initValues
	 * and initI18NResources.
	 */
	private void initComponents() {
		panelFrom = new JPanel();
		chooserFrom = new JDateChooser();
		labelSpacer01 = new JLabel();
		labelFromHour = new JLabel();
		labelTwoPoint01 = new JLabel();
		labelFromMinute = new JLabel();
		labelTwoPoint2 = new JLabel();
		labelFromSecond = new JLabel();
		panelTo = new JPanel();
		chooserTo = new JDateChooser();
		labelSpacer2 = new JLabel();
		labelToHour = new JLabel();
		labelTwoPoint4 = new JLabel();
		labelToMinute = new JLabel();
		labelTwoPoint5 = new JLabel();
		labelToSecond = new JLabel();

		// GridLayout(1, 2) splits the width evenly between the "Desde" and "Hasta" panels.
		setLayout(new GridLayout(1, 2));

		panelFrom.setBorder(BorderFactory.createTitledBorder("Desde"));
		panelFrom.setLayout(new BoxLayout(panelFrom, BoxLayout.LINE_AXIS));

		// The 32000-pixel maximum width lets the horizontal BoxLayout stretch the chooser across
		// the free width, while its height stays at 20.
		chooserFrom.setMaximumSize(new Dimension(32000, 20));
		chooserFrom.setMinimumSize(new Dimension(155, 20));
		chooserFrom.setPreferredSize(new Dimension(155, 20));
		panelFrom.add(chooserFrom);

		// A zero-height, 10-pixel-wide label acts as a fixed gap between the chooser and the time
		// labels.
		labelSpacer01.setMaximumSize(new Dimension(10, 0));
		labelSpacer01.setMinimumSize(new Dimension(10, 0));
		labelSpacer01.setPreferredSize(new Dimension(10, 0));
		labelSpacer01.setRequestFocusEnabled(false);
		panelFrom.add(labelSpacer01);

		labelFromHour.setText("<Hour>");
		panelFrom.add(labelFromHour);

		labelTwoPoint01.setText(" : ");
		panelFrom.add(labelTwoPoint01);

		labelFromMinute.setText("<Min>");
		panelFrom.add(labelFromMinute);

		labelTwoPoint2.setText(" : ");
		panelFrom.add(labelTwoPoint2);

		labelFromSecond.setText("<Sec>");
		panelFrom.add(labelFromSecond);

		add(panelFrom);

		panelTo.setBorder(BorderFactory.createTitledBorder("Hasta"));
		panelTo.setLayout(new BoxLayout(panelTo, BoxLayout.LINE_AXIS));

		chooserTo.setMaximumSize(new Dimension(32000, 20));
		panelTo.add(chooserTo);

		labelSpacer2.setMaximumSize(new Dimension(10, 0));
		labelSpacer2.setMinimumSize(new Dimension(10, 0));
		labelSpacer2.setPreferredSize(new Dimension(10, 0));
		labelSpacer2.setRequestFocusEnabled(false);
		panelTo.add(labelSpacer2);

		labelToHour.setText("<Hour>");
		panelTo.add(labelToHour);

		labelTwoPoint4.setText(" : ");
		panelTo.add(labelTwoPoint4);

		labelToMinute.setText("<Min>");
		panelTo.add(labelToMinute);

		labelTwoPoint5.setText(" : ");
		panelTo.add(labelTwoPoint5);

		labelToSecond.setText("<Sec>");
		panelTo.add(labelToSecond);

		add(panelTo);
	}
}
