/*
 * Lets the user pick how periods are cut for a calculation: a Normal schema taken from a nested
 * date-range calendar panel, or a Configurable schema taken from a named periods group of the
 * chain's PeriodsManager and listed in a table. Two radio buttons switch a CardLayout between
 * those views, and getIntervalCutter chooses its source from the same radio state. The date,
 * metric and interval getters always delegate to the nested calendar panel. The chosen group index
 * is static, so the Edit dialog's choice is shared by every instance and reloaded by initValues on
 * the next construction.
 */
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.manager.PeriodsManager;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterPeriods;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.periods.models.PeriodsManagerException;
import cl.cgs.rmes.ide.periods.periodssetter.PeriodsSetterDialog;
import cl.cgs.rmes.ide.periods.periodssetter.PeriodsSetterDialogTableModel;
import cl.cgs.rmes.ide.periods.periodssetter.PeriodsSetterDialogTableRenderer;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

/**
 * Representa el panel completo con todo lo necesario para tomar parametros de calculo para
 * un subsistema.
 */
@SuppressWarnings("serial")
public class HistoricFullCalendarPanel extends JPanel {
	
	private static final Logger logger = Logger.getLogger(HistoricFullCalendarPanel.class.getName());
	
	/** Estos valores se conservan entre instancias del panel */
	private static int selectedPeriodsGroupIndex = -1;
	/**
	 * Read only in initValues: 0 preselects Normal; any other value leaves both radios unselected,
	 * so isNormalSelection returns false.
	 */
	private static int selectedSchema = 0;
	
	private Window window;
	private Chain chain;
	/**
	 * Picks the nested calendar class in initValues and the cast used by removeSmallestMetric.
	 */
	private boolean vertical = false;
	/**
	 * Created in initValues; every date, metric and simple-interval getter of this panel, and the
	 * Normal cutter, come from it.
	 */
	private IHistoricCalendarUI calendarPanel;
	/**
	 * Table model for the group's periods; filled in initValues and again in select, and cleared
	 * by setNoPeriods.
	 */
	private PeriodsSetterDialogTableModel periodsModel;
	
	/** Creates new form HistoricFullCalendarPanel */
    public HistoricFullCalendarPanel(Window window, Chain chain) {
    	this(window, chain, false);
    }
	
    /** Creates new form HistoricFullCalendarPanel */
    public HistoricFullCalendarPanel(Window window, Chain chain, boolean vertical) {
    	this.window = window;
    	this.chain = chain;
    	// Fields are stored before the init steps because initValues reads vertical and chain.
    	this.vertical = vertical;
        // initComponents must run first: the next two steps cast the titled borders and fill the
        // labels, table and panels it creates.
        initComponents();
        initI18NResources();
        initValues();
    }
    
    /** Se cargan los elementos internacionalizados */
    private void initI18NResources() {
    	((TitledBorder)panelSelectSchema.getBorder()).setTitle(Utilities.getString("Esquema"));
        ((TitledBorder)panelPeriodsSchema.getBorder()).setTitle(Utilities.getString("Periodos"));
        // These two texts come from Keys constants as they are, not through Utilities.getString.
        labelSelectedGroupKey.setText(Keys.Grupo_de_Periodos_seleccionado);
        buttonSelectGroup.setText(Keys.Editar);
        radioNormal.setText(Utilities.getString("Normal"));
        radioConfigurable.setText(Utilities.getString("Configurable"));
    }
    
    /** Se inicializan algunos valores de la interfaz */
    private void initValues() {
    	// Both calendar classes are used through IHistoricCalendarUI; its Swing component is
    	// placed at the top of the card1 panel.
    	calendarPanel = (IHistoricCalendarUI) (vertical ? new HistoricCalendarPanelVertical(chain) : new HistoricCalendarPanel(chain));
    	panelHistoric.add(calendarPanel.getComponent(), BorderLayout.NORTH);
    	
    	// Grouping makes the two radios exclusive, so isNormalSelection alone tells which schema
    	// is active.
    	ButtonGroup group = new ButtonGroup();
        group.add(radioNormal);
        group.add(radioConfigurable);
        radioNormal.setSelected(selectedSchema == 0);
        CardLayout cardLayout = (CardLayout) panelPeriodsSchema.getLayout();
        // card1 is shown whatever selectedSchema holds.
        cardLayout.show(panelPeriodsSchema, "card1");
        
        // Replaces the placeholder DefaultTableModel from initComponents; Date cells use the
        // periods renderer.
        periodsModel = new PeriodsSetterDialogTableModel();
        tablePeriods.setModel(periodsModel);
		tablePeriods.setDefaultRenderer(Date.class, new PeriodsSetterDialogTableRenderer());
		TableUtilities.setDefaultActions(tablePeriods);
		PeriodsManager manager = chain.getPeriodsManager();
		try {						
			// Loads the group saved in the static index, which starts at -1; if either manager
			// call throws anything, the table and group name are cleared instead.
			List<IInterval> periods = manager.getPeriods(selectedPeriodsGroupIndex);
			periodsModel.setIntervalList(periods);
			labelSelectedGroupValue.setText(manager.getGroupName(selectedPeriodsGroupIndex));
		}
		catch (Exception e) {
			setNoPeriods();
		}
    }
    
    private void setNoPeriods() {
    	// Passes null as the interval list and blanks the group name; used whenever the saved
    	// group cannot be read.
    	periodsModel.setIntervalList(null);
		labelSelectedGroupValue.setText("");
    }
    
    /** Devuelve una lista con los datos de constitucion de cada periodo.
     *  @throws CalendarException */
	public List<HistoricPeriodData> createPeriodsDataList() throws CalendarException {
		// Always uses the nested calendar's range and metric, whichever schema radio is selected,
		// and builds the periods from them through HistoricCalendarModel.createPeriods.
		Date from = getFromDate();
		Date to = getToDate();
		int metricsPerPeriod = getMetricsPerPeriod();
		HistoricMetricType periodMetric = calendarPanel.getMetric();
		HistoricCalendarModel calendarModel = new HistoricCalendarModel();
		calendarModel.setFrom(from);
		calendarModel.setTo(to);
		calendarModel.setMetricsPerPeriod(metricsPerPeriod);
		calendarModel.setMetricType(periodMetric);
		List<HistoricPeriodData> periods = calendarModel.createPeriods();
		// An empty result becomes a CalendarException with a localized message, so callers get
		// either a non-empty list or an exception.
		if (periods.isEmpty()) {
			String message = Utilities.getString("No_se_generaron_periodos_Ajuste_nuevamente_los_parametros_del_calculo");
			throw new CalendarException(message);
		}
		else {
			return periods;
		}
	}

	public Date getFromDate() {
    	return calendarPanel.getFromDate();
    }
    
    public Date getToDate() {
    	return calendarPanel.getToDate();
    }
    
    public TimeMetric getTimeMetric() {
    	return calendarPanel.getTimeMetric();
    }

    public HistoricMetricType getMetric() {
    	return calendarPanel.getMetric();
    }

    public int getMetricsPerPeriod() {
    	return calendarPanel.getMetricsPerPeriod();
    }
    
    public IInterval getSimpleInterval() throws CalendarException {
    	return calendarPanel.getSimpleInterval();
    }
    
    /** Indica si el esquema seleccionado genera al menos un intervalo */
    public boolean checkCalendarData() {
    	// Builds the cutter for the active schema and reports whether its interval list has any
    	// entries; any exception, including a CalendarException, is logged as a warning and yields
    	// false.
    	try {
    		return !getIntervalCutter().getIntervalList().isEmpty();
    	}
    	catch (Exception ex) {
    		logger.warn("Error de periodos configurables", ex);
    		return false;
    	}
    }
    
	/** Obtiene el subsistema target y solicita una seleccion de periodos
	 *  @throws PeriodsManagerException */
	private void select() throws PeriodsManagerException {
		// The dialog's date limits come from the root subsystem's data interval; without one, an
		// info message is shown and nothing changes.
		IInterval interval = Utilities.getDataInterval(chain.getRootSubsystem());
		if (interval == null) {
			Utilities.showInfo(null, Utilities.getString("No_existen_intervalos_con_datos"));
			return;
		}
		PeriodsManager manager = chain.getPeriodsManager();
		// Opens on the current static group index, so the user starts from the last group chosen
		// in any instance.
		PeriodsSetterDialog dialog = new PeriodsSetterDialog(window, manager, selectedPeriodsGroupIndex);
		dialog.showAcceptButton();
		dialog.setDateLimits(interval.getFromAsDate(),interval.getToAsDate());
		dialog.showMe();
		// When the dialog is not accepted, the index, label and table stay as they were.
		if (dialog.isOk()) {
			// Se supone que el indice del grupo seleccionado es valido
			selectedPeriodsGroupIndex = dialog.getSelectedGroupIndex();
			// The new index is already in the static field, so later panels and getIntervalCutter
			// use it even if reading the name or periods then throws.
			String groupName = manager.getGroupName(selectedPeriodsGroupIndex);
			labelSelectedGroupValue.setText(groupName);
			List<IInterval> periods = manager.getPeriods(selectedPeriodsGroupIndex);
			periodsModel.setIntervalList(periods);
			// Notifies the JTable so it redraws with the new list.
			periodsModel.fireTableDataChanged();
		}
	}
	
	public IIntervalCutter getIntervalCutter() throws CalendarException {
    	// Configurable builds a cutter from the manager and the shared static group index; Normal
    	// asks the nested calendar panel.
    	if (!isNormalSelection()) {
    		return new IntervalCutterPeriods(chain.getPeriodsManager(), selectedPeriodsGroupIndex);
    	}
    	else {
    		return calendarPanel.getIntervalCutter();
    	}
    }
    
    public boolean isNormalSelection() {
    	return radioNormal.isSelected();
    }
    
    /** Permite deshabilitar algunas de las metricas del panel */
    public void removeSmallestMetric(HistoricMetricType smallMetric) {
    	// Only DAY, WEEK and MONTH are handled; any other metric throws a RuntimeException. Each
    	// case casts the nested component to the class chosen by vertical and passes the same
    	// metric on.
    	switch (smallMetric) {
    	case DAY:
    		if (vertical)
    			((HistoricCalendarPanelVertical)calendarPanel.getComponent()).changeSmallestMetric(HistoricMetricType.DAY);
    		else
    			((HistoricCalendarPanel)calendarPanel.getComponent()).changeSmallestMetric(HistoricMetricType.DAY);
    		break;
    	case WEEK:
    		if (vertical)
    			((HistoricCalendarPanelVertical)calendarPanel.getComponent()).changeSmallestMetric(HistoricMetricType.WEEK);
    		else
    			((HistoricCalendarPanel)calendarPanel.getComponent()).changeSmallestMetric(HistoricMetricType.WEEK);
    		break;
    	case MONTH:
    		if (vertical)
    			((HistoricCalendarPanelVertical)calendarPanel.getComponent()).changeSmallestMetric(HistoricMetricType.MONTH);
    		else
    			((HistoricCalendarPanel)calendarPanel.getComponent()).changeSmallestMetric(HistoricMetricType.MONTH);
    		break;
    	default:
    		throw new RuntimeException("Metrica de Tiempo desconocida: " + smallMetric);
    	}
    }
    
    public HistoricCalendarPanelVertical getCalendarPanelVert() {
    	// Casts the nested component to the vertical class, which initValues creates when vertical
    	// is true.
    	return (HistoricCalendarPanelVertical)calendarPanel.getComponent();
    }
   
    /**
     * Components built by initComponents; their placeholder texts are replaced by
     * initI18NResources and initValues.
     */
    private JButton buttonSelectGroup;
    private JLabel labelSelectedGroupKey;
    private JLabel labelSelectedGroupValue;
    private JPanel panelHistoric;
    private JPanel panelManager;
    private JPanel panelManagerEast;
    private JPanel panelManagerNorth;
    private JPanel panelPeriodsSchema;
    private JPanel panelSelectSchema;
    private JRadioButton radioConfigurable;
    private JRadioButton radioNormal;
    private JScrollPane scrollManagerCenter;
    private JTable tablePeriods;
    private JLabel twoPoints01;
    
    private void initComponents() {

        panelSelectSchema = new JPanel();
        radioNormal = new JRadioButton();
        radioConfigurable = new JRadioButton();
        panelPeriodsSchema = new JPanel();
        panelHistoric = new JPanel();
        panelManager = new JPanel();
        panelManagerNorth = new JPanel();
        labelSelectedGroupKey = new JLabel();
        twoPoints01 = new JLabel();
        labelSelectedGroupValue = new JLabel();
        scrollManagerCenter = new JScrollPane();
        tablePeriods = new JTable();
        panelManagerEast = new JPanel();
        buttonSelectGroup = new JButton();

        setLayout(new BorderLayout());

        // Angle-bracket texts are placeholders; initI18NResources casts these borders to
        // TitledBorder and retitles them.
        panelSelectSchema.setBorder(BorderFactory.createTitledBorder("<Esquema>"));
        panelSelectSchema.setPreferredSize(new Dimension(150, 30));
        
        radioNormal.setText("<Normal>");
        radioNormal.setMaximumSize(new Dimension(120, 23));
        radioNormal.setMinimumSize(new Dimension(120, 23));
        radioNormal.setPreferredSize(new Dimension(120, 23));
        radioNormal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioNormalActionPerformed(evt);
            }
        });
        
        panelSelectSchema.add(radioNormal);

        radioConfigurable.setText("<Configurable>");
        radioConfigurable.setMaximumSize(new Dimension(120, 23));
        radioConfigurable.setMinimumSize(new Dimension(120, 23));
        radioConfigurable.setPreferredSize(new Dimension(120, 23));
        radioConfigurable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioConfigurableActionPerformed(evt);
            }
        });
        
        panelSelectSchema.add(radioConfigurable);

        add(panelSelectSchema, BorderLayout.WEST);
        
        panelPeriodsSchema.setBorder(BorderFactory.createTitledBorder("<Periodos>"));
        // Cards are named card1 (calendar) and card2 (periods group); initValues and the radio
        // handlers show them by these names.
        panelPeriodsSchema.setLayout(new CardLayout());

        // Este es el panel que contiene el calendarPanel que escoge fechas
        panelHistoric.setLayout(new BorderLayout());
        panelPeriodsSchema.add(panelHistoric, "card1");

        // Este es el panel con los periodos del grupo seleccionado
        panelManager.setMinimumSize(new Dimension(20, 52));
        panelManager.setLayout(new BorderLayout());

        panelManagerNorth.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelSelectedGroupKey.setText("<Grupo_de_Periodos_Seleccionado>");
        panelManagerNorth.add(labelSelectedGroupKey);

        twoPoints01.setText(":");
        panelManagerNorth.add(twoPoints01);

        labelSelectedGroupValue.setFont(new Font("Tahoma", Font.BOLD, 11));
        labelSelectedGroupValue.setText("<selectedGroup>");
        panelManagerNorth.add(labelSelectedGroupValue);

        panelManager.add(panelManagerNorth, BorderLayout.NORTH);

        scrollManagerCenter.setPreferredSize(new Dimension(400, 100));

        // Placeholder four-column model, replaced by the PeriodsSetterDialogTableModel in
        // initValues.
        tablePeriods.setModel(new DefaultTableModel(new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollManagerCenter.setViewportView(tablePeriods);

        panelManager.add(scrollManagerCenter, BorderLayout.CENTER);

        panelManagerEast.setLayout(new BoxLayout(panelManagerEast, BoxLayout.Y_AXIS));

        buttonSelectGroup.setText("<Editar>");
        buttonSelectGroup.setMaximumSize(new Dimension(110, 27));
        buttonSelectGroup.setMinimumSize(new Dimension(110, 27));
        buttonSelectGroup.setPreferredSize(new Dimension(110, 27));
        // Edit opens the periods dialog through buttonSelectGroupActionPerformed and select.
        buttonSelectGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonSelectGroupActionPerformed(evt);
            }
        });
        panelManagerEast.add(buttonSelectGroup);

        panelManager.add(panelManagerEast, BorderLayout.EAST);

        panelPeriodsSchema.add(panelManager, "card2");

        add(panelPeriodsSchema, BorderLayout.CENTER);
    }

    private void radioNormalActionPerformed(ActionEvent evt) {
    	// Only the visible card changes; the radio selection, already set by the button group,
    	// drives isNormalSelection and getIntervalCutter.
    	CardLayout cardLayout = (CardLayout) panelPeriodsSchema.getLayout();
        cardLayout.show(panelPeriodsSchema, "card1");
    }

    private void radioConfigurableActionPerformed(ActionEvent evt) {
    	CardLayout cardLayout = (CardLayout) panelPeriodsSchema.getLayout();
        cardLayout.show(panelPeriodsSchema, "card2"); 
    }

    private void buttonSelectGroupActionPerformed(ActionEvent evt) {
        // PeriodsManagerException is shown as a warning with its localized message; any other
        // exception goes to the generic exception dialog, both shown against the panel's window.
        try {
			select();
		} 
        catch (PeriodsManagerException ex) {
			Utilities.showWarn(window, ex.getI18NMessage());
		}
        catch (Exception ex) {
        	Utilities.showException(window, ex);
        }
    }

}
