/*
 * Lists the period groups held by the chain's PeriodsManager and announces a chosen group as a
 * SELECT property-change event. A group can be chosen by a double-click, the select button,
 * select(String), or by accepting the configure dialog. Each path loads that group's intervals
 * into the intervals field, works out their covering interval, and fires an array of interval
 * list, covering interval and group name. The list model reads the manager on every call, so
 * updateUI is used to redraw the list after groups change. Manager errors are shown as warnings
 * and no event is fired.
 */
package cl.cgs.rmes.ide.periods.intervalchooser;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.manager.PeriodsManager;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.periods.models.PeriodsManagerException;
import cl.cgs.rmes.ide.periods.periodssetter.PeriodsSetterDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.ASimpleListModel;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class IntervalsChooserPeriodsPanel extends JPanel {
    
//<editor-fold defaultstate="collapsed" desc=" Atributes ">

    public static final String SELECT = "select";
    /**
     * Parent window for warning messages and for the configure dialog.
     */
    private Window window;
    private Chain chain;
    /**
     * Intervals of the last group loaded; null until the first selection, so getFullUserInterval()
     * returns null before then.
     */
    private List<IInterval> intervals;
    // Controls
    private JButton buttonConfigure;
    private JButton buttonSelect;
    private JList list;
    private JPanel panelButtonsArea;
    private JPanel panelButtonsAreaLeft;
    private JPanel panelButtonsAreaRight;
    private JPanel panelCenter;
    private JScrollPane scrollList;

    public IntervalsChooserPeriodsPanel(Window window, Chain chain) {
        this.window = window;
        this.chain = chain;
        initComponents();
        // Replaces the placeholder texts set in initComponents, so it must come after that call.
        initI18NResources();
        initValues();
    }

//</editor-fold>
    
    private void initI18NResources() {
        buttonConfigure.setText(Keys.get("Configurar"));
        buttonSelect.setText(Keys.get("Seleccionar"));
        Utilities.setTitledBorderText(panelCenter, Keys.get("Grupos_de_periodos"));
    }
    
    private void initValues() {
        // Keeps no copy of the groups: size and elements are read from the manager each time, so
        // group changes appear once the list is redrawn.
        list.setModel(new ASimpleListModel() {
            public int getSize() {
                return chain.getPeriodsManager().getGroupList().size();
            }
            public Object getElementAt(int index) {
                return chain.getPeriodsManager().getGroupList().get(index);
            }
        });
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double-click triggers selection; the click has already selected the row, so
                // select() finds a valid index.
                if (e.getClickCount() == 2) {
                    select();
                }
            }
        });
    }
    
    public List<IInterval> getIntervals() {
        return intervals;
    }
    
    public IInterval getFullUserInterval() {
        return getFullUserInterval(intervals);
    }
    
    /**
     * Returns one interval from the smallest start to the largest end, gaps included; for example
     * [3,5] and [1,4] give min 1 and max 5, so create(1, 5). A null or empty list gives null.
     */
    public IInterval getFullUserInterval(List<IInterval> intvs) {
        if (intvs == null || intvs.isEmpty()) {
            return null;
        }
        // A null value means "nothing seen yet", so the first interval seeds both bounds.
        Integer min = null;
        Integer max = null;
        for (IInterval interval : intvs) {
            min = min == null ? interval.getFrom() : Math.min(min, interval.getFrom());
            max = max == null ? interval.getTo() : Math.max(max, interval.getTo());
        }
        return IntervalFactory.create(min, max);
    }

    private void select() {
        int selectedIndex = list.getSelectedIndex();
        // getSelectedIndex returns -1 when no row is selected, which leads to the warning branch
        // instead.
        if (selectedIndex >= 0) {
            try {
                PeriodsManager pmanager = chain.getPeriodsManager();
                intervals = pmanager.getPeriods(selectedIndex);
                String groupName = pmanager.getGroupName(selectedIndex);
                // The array order (list, covering interval, name) is what the dialog's listener
                // reads by index. Because the old value is null, the event fires even if the same
                // group is chosen again.
                firePropertyChange(SELECT, null, new Object[]{intervals, getFullUserInterval(), groupName});
            } catch (PeriodsManagerException ex) {
                Utilities.showWarn(window, ex.getI18NMessage());
            }
        } else {
            Utilities.showWarn(window, Keys.get("Seleccione_un_grupo_de_la_lista"));
        }
    }
    
    /**
     * Selects a group by name, for callers outside the panel. The intervals are loaded by name and
     * the list row is found through indexOfGroup; the event is fired just as in a manual
     * selection.
     */
    public void select(String groupName) {
        try {
            PeriodsManager pmanager = chain.getPeriodsManager();
            int index = pmanager.indexOfGroup(groupName);
            intervals = pmanager.getPeriods(groupName);
            list.setSelectedIndex(index);
            // Redraws the list so that it shows the manager's current groups along with the new
            // selection.
            list.updateUI();
            firePropertyChange(SELECT, null, new Object[]{intervals, getFullUserInterval(), groupName});
        } catch (PeriodsManagerException ex) {
            Utilities.showWarn(window, ex.getI18NMessage());
        }
    }
    
    public void updateForm() {
        list.updateUI();
    }

    /**
     * The left button area is empty in this class; these getters let a container add its own
     * buttons next to the panel's buttons.
     */
    public JPanel getPanelButtonsAreaLeft() {
        return panelButtonsAreaLeft;
    }

    public JPanel getPanelButtonsAreaRight() {
        return panelButtonsAreaRight;
    }
    
//<editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        panelCenter = new JPanel();
        scrollList = new JScrollPane();
        list = new JList<>();
        panelButtonsArea = new JPanel();
        panelButtonsAreaLeft = new JPanel();
        panelButtonsAreaRight = new JPanel();
        buttonConfigure = new JButton();
        buttonSelect = new JButton();

        setPreferredSize(new Dimension(280, 100));
        setLayout(new BorderLayout());

        panelCenter.setBorder(BorderFactory.createTitledBorder("<Grupos_de_periodos>"));
        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));

        scrollList.setPreferredSize(new Dimension(48, 50));

        // Placeholder model; initValues replaces it with the one backed by the manager.
        list.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        scrollList.setViewportView(list);

        panelCenter.add(scrollList);

        add(panelCenter, BorderLayout.CENTER);

        panelButtonsArea.setLayout(new BorderLayout());

        panelButtonsAreaLeft.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelButtonsArea.add(panelButtonsAreaLeft, BorderLayout.WEST);

        panelButtonsAreaRight.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonConfigure.setText("<Configurar>");
        buttonConfigure.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonConfigureActionPerformed(evt);
            }
        });
        panelButtonsAreaRight.add(buttonConfigure);

        buttonSelect.setText("<Seleccionar>");
        buttonSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonSelectActionPerformed(evt);
            }
        });
        panelButtonsAreaRight.add(buttonSelect);

        panelButtonsArea.add(panelButtonsAreaRight, BorderLayout.EAST);

        add(panelButtonsArea, BorderLayout.SOUTH);
    }

    private void buttonSelectActionPerformed(ActionEvent evt) {
        select();
    }
    
    private void buttonConfigureActionPerformed(ActionEvent evt) {
        // The date limits come from the root subsystem's data interval; when there is none,
        // IntervalFactory.create is called with the current date and 24.0 instead.
        IInterval interval = Utilities.getDataInterval(chain.getRootSubsystem());
        interval = interval == null ? IntervalFactory.create(new Date(), 24.0) : interval;
        // With no row selected, the configure dialog opens on group 0.
        int index = list.getSelectedIndex() >= 0 ? list.getSelectedIndex() : 0;
        PeriodsSetterDialog dialog = new PeriodsSetterDialog(window, chain.getPeriodsManager(), index);
        dialog.setDateLimits(interval.getFromAsDate(), interval.getToAsDate());
        dialog.showAcceptButton();
        dialog.showMe();
        // Only an accepted dialog leads to a selection event; a negative group index from the
        // dialog falls back to 0.
        if (dialog.isOk()) {
            index = dialog.getSelectedGroupIndex();
            index = index >= 0 ? index : 0;
            list.setSelectedIndex(index);
            
            try {
                PeriodsManager pmanager = chain.getPeriodsManager();
                intervals = pmanager.getPeriods(index);
                String groupName = pmanager.getGroupName(index);
                firePropertyChange(SELECT, null, new Object[]{intervals, getFullUserInterval(), groupName});
            } catch (PeriodsManagerException ex) {
                Utilities.showWarn(window, ex.getI18NMessage());
            }
        }
        // Runs whether or not the dialog was accepted, so the list redraws from the manager and
        // shows any group changes made in the dialog.
        list.updateUI();
    }
    
// </editor-fold> 
}
