/*
 * Shows a date chooser beside a fixed hour:minute:second readout, inside a panel titled with a
 * localized label. Construction must run initComponents first, because initI18NResources casts the
 * titled border it creates and initValues writes into its labels. The constructor's time only
 * fills those labels, while setDate merges a date with a time before placing it in the chooser.
 */
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.WorkingDayUtilities;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Un JPanel con un selector de fecha y la hora fija
 * asociada a esa fecha
 */
public class HistoricDateCalendarPanel extends JPanel {
	
	private JDateChooser chooserFrom;
    private JLabel labelHour;
    private JLabel labelMinute;
    private JLabel labelSecond;
    private JLabel labelSpacer01;
    private JLabel labelTwoPoint01;
    private JLabel labelTwoPoint02;
    private JPanel panelFrom;
    
    /** Creates new form HistoricDateCalendarPanel */
    public HistoricDateCalendarPanel(int hour, int min, int sec) {
        initComponents();
        initI18NResources();
        initValues(hour, min, sec);
    }
    
    /** Creates new form HistoricDateCalendarPanel */
    public HistoricDateCalendarPanel(int hour, int min, int sec, boolean useBorder) {
        initComponents();
        initI18NResources();
        initValues(hour, min, sec);
        // The useBorder argument is not read, so this constructor always ends without a border;
        // the removal has to come after initI18NResources, which casts the border and would throw
        // on null.
        panelFrom.setBorder(null);
    }
    
    /** Se cargan los elementos internacionalizados */
    private void initI18NResources() {
        TitledBorder border = (TitledBorder)panelFrom.getBorder();
        border.setTitle(Utilities.getString("Fecha"));
    }
	
	/** Se inicializan algunos valores de la interfaz */
	private void initValues(int hour, int min, int sec) {
		// One format serves all three values, replacing the placeholder texts from initComponents;
		// no range check is done.
		DecimalFormat dFormat = RmesNumberFormat.getDecimalFormat(2);
		String pHour = dFormat.format(hour);
		String pMin = dFormat.format(min);
		String pSec = dFormat.format(sec);
		labelHour.setText(pHour);
		labelMinute.setText(pMin);
		labelSecond.setText(pSec);
	}
	
	/**
	 * The date chooser and the 10-pixel spacer stay visible.
	 */
	public void hideTime() {
		labelHour.setVisible(false);
		labelMinute.setVisible(false);
		labelSecond.setVisible(false);
	    labelTwoPoint01.setVisible(false);
	    labelTwoPoint02.setVisible(false);
	}
	
	public void hideBorder() {
		panelFrom.setBorder(null);
	}
	
	public Date getDate() {
		return chooserFrom.getDate();
	}
	
	public void setDate(Date date, int hour, int min, int sec) {
		// WorkingDayUtilities.adjust combines the date with the given time; the time labels are
		// not updated and keep the constructor's values.
		Date adjDate = WorkingDayUtilities.adjust(date, hour, min, sec);
		chooserFrom.setDate(adjDate);
	}
   
    private void initComponents() {
        panelFrom = new JPanel();
        chooserFrom = new JDateChooser();
        labelSpacer01 = new JLabel();
        labelHour = new JLabel();
        labelTwoPoint01 = new JLabel();
        labelMinute = new JLabel();
        labelTwoPoint02 = new JLabel();
        labelSecond = new JLabel();

        // Only panelFrom is added, so it fills the first of the two grid cells.
        setLayout(new GridLayout(1, 2));

        panelFrom.setBorder(BorderFactory.createTitledBorder("Fecha"));
        panelFrom.setLayout(new BoxLayout(panelFrom, BoxLayout.LINE_AXIS));

        // Under the line-axis BoxLayout the chooser may widen to 32000 pixels while staying 20
        // high, so it takes the spare width.
        chooserFrom.setMaximumSize(new Dimension(32000, 20));
        chooserFrom.setMinimumSize(new Dimension(155, 20));
        chooserFrom.setPreferredSize(new Dimension(155, 20));
        panelFrom.add(chooserFrom);

        // An empty 10-by-0 label acting only as a gap before the hour label.
        labelSpacer01.setMaximumSize(new Dimension(10, 0));
        labelSpacer01.setMinimumSize(new Dimension(10, 0));
        labelSpacer01.setPreferredSize(new Dimension(10, 0));
        labelSpacer01.setRequestFocusEnabled(false);
        panelFrom.add(labelSpacer01);

        labelHour.setText("<Hour>");
        panelFrom.add(labelHour);

        labelTwoPoint01.setText(" : ");
        panelFrom.add(labelTwoPoint01);

        labelMinute.setText("<Min>");
        panelFrom.add(labelMinute);

        labelTwoPoint02.setText(" : ");
        panelFrom.add(labelTwoPoint02);

        labelSecond.setText("<Sec>");
        panelFrom.add(labelSecond);

        add(panelFrom);
    }
    
}
