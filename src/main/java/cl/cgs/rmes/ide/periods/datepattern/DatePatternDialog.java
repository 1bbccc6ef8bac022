/*
 * Lets the user build a date-time pattern by choosing, for each of six fields, one
 * SimpleDateFormat letter group or an empty entry, and previews the result on the moment the
 * dialog was created. Each combo change rebuilds a DatePattern from all six selections through
 * getPattern and reformats the preview label. The dialog is modal: showMe blocks until OK or Close
 * disposes it, and the caller then reads getResult, which holds the newly built pattern after OK
 * or the original object after Close. Enter and Escape are bound to the same OK and Close handlers
 * as the buttons.
 */
package cl.cgs.rmes.ide.periods.datepattern;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DatePatternDialog extends JDialog {

    private String title;
    /**
     * Supplies the initial combo selections and the first preview, and is returned unchanged by
     * Close.
     */
    private DatePattern originalPattern;
    /**
     * Captured once at construction; every preview formats this same instant, so the preview does
     * not tick while the dialog is open.
     */
    private Date date = new Date();
    /**
     * Null until OK or Close runs; closing through the window's own close control disposes the
     * dialog without setting it, so getResult then returns null.
     */
    private DatePattern result;
    private JButton buttonCleanDate;
    private JButton buttonCleanTime;
    private JButton buttonClose;
    private JButton buttonDefault;
    private JButton buttonOk;
    private JComboBox comboDay;
    private JComboBox comboHour;
    private JComboBox comboMinute;
    private JComboBox comboMonth;
    private JComboBox comboSecond;
    private JComboBox comboYear;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel3;
    private JLabel jLabel9;
    private JLabel labelDate;
    private JLabel labelDateKey;
    private JLabel labelDateValue;
    private JLabel labelTime;
    private JPanel panelButtonsArea;
    private JPanel panelCenter;
    private JPanel panelDefault;
    private JPanel panelExample;
    private JPanel panelPatternDate;
    private JPanel panelPatternTime;
    private JPanel panelSouth;

    public DatePatternDialog(Window window, String title, DatePattern dp) {
        super(window, Keys.get("Patron"), Dialog.ModalityType.APPLICATION_MODAL);
        this.title = title;
        this.originalPattern = dp;
        // Order matters: initI18NResources and initValues write into components created by
        // initComponents, and initValues reads originalPattern, which is assigned just above.
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        labelDate.setText(Keys.get("Dia"));
        labelTime.setText(Keys.get("Hora"));
        labelDateKey.setText(Keys.get("Hoy"));
        buttonCleanDate.setText(Keys.get("Limpiar"));
        buttonCleanTime.setText(Keys.get("Limpiar"));
        buttonDefault.setText(Keys.get("Defecto"));
        buttonClose.setText(Keys.Cerrar);
        buttonOk.setText(Keys.Aceptar);
    }

    private void initValues() {
        //Desplegar
        SimpleDateFormat sdf = new SimpleDateFormat(originalPattern.format());
        labelDateValue.setText(sdf.format(date));

        //Combos
        comboDay.setModel(new DefaultComboBoxModel(new String[]{"", "dd"}));
        comboMonth.setModel(new DefaultComboBoxModel(new String[]{"", "MM", "MMM", "MMMM"}));
        comboYear.setModel(new DefaultComboBoxModel(new String[]{"", "yy", "yyyy"}));
        comboHour.setModel(new DefaultComboBoxModel(new String[]{"", "HH"}));
        comboMinute.setModel(new DefaultComboBoxModel(new String[]{"", "mm"}));
        comboSecond.setModel(new DefaultComboBoxModel(new String[]{"", "ss"}));

        //Valores pordefecto
        comboDay.setSelectedItem(originalPattern.getDay());
        comboMonth.setSelectedItem(originalPattern.getMonth());
        comboYear.setSelectedItem(originalPattern.getYear());
        comboHour.setSelectedItem(originalPattern.getHours());
        comboMinute.setSelectedItem(originalPattern.getMinutes());
        comboSecond.setSelectedItem(originalPattern.getSeconds());

        //Listeners
        ComboSelectionListener listener = new ComboSelectionListener();
        comboDay.addItemListener(listener);
        comboMonth.addItemListener(listener);
        comboYear.addItemListener(listener);
        comboHour.addItemListener(listener);
        comboMinute.addItemListener(listener);
        comboSecond.addItemListener(listener);

        //Shortcuts
        UtilitiesGUI.addShortcut((JPanel) getContentPane(), new OkAction());
        UtilitiesGUI.addShortcut((JPanel) getContentPane(), new CloseAction());

    }

    public DatePattern getPattern() {
        // Each combo model holds only Strings, so these casts always succeed; a fresh DatePattern
        // is built on every call, never cached.
        String day = (String) comboDay.getSelectedItem();
        String month = (String) comboMonth.getSelectedItem();
        String year = (String) comboYear.getSelectedItem();
        String hour = (String) comboHour.getSelectedItem();
        String min = (String) comboMinute.getSelectedItem();
        String sec = (String) comboSecond.getSelectedItem();
        return new DatePattern(day, month, year, hour, min, sec);
    }

    public DatePattern getResult() {
        return result;
    }    
    
    /**
     * setSize overrides the size packed in initComponents; since setVisible returns only after
     * dispose, the returned dialog can be queried at once, as in new DatePatternDialog(w, t,
     * dp).showMe().getResult().
     */
    public DatePatternDialog showMe() {
        setSize(600, 200);
        setLocationRelativeTo(null);
        setVisible(true);
        return this;
    }
    
    private class ComboSelectionListener implements ItemListener {

        /**
         * itemStateChanged fires for both the deselected old item and the selected new one, so one
         * change refreshes the preview twice; each time the whole pattern is rebuilt from all six
         * combos, not only the changed one.
         */
        public void itemStateChanged(ItemEvent e) {
            DatePattern pattern = getPattern();
            SimpleDateFormat sdf = new SimpleDateFormat(pattern.format());
            labelDateValue.setText(sdf.format(date));
        }
    }

    private class OkAction extends SimpleAction {

        public OkAction() {
            // Registers under the ENTER key string and routes to the same handler as the OK
            // button, so both paths set result the same way.
            super(Keys.get("Aceptar"), "ok", "ENTER");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            buttonOkActionPerformed(e);
        }
    }

    private class CloseAction extends SimpleAction {

        public CloseAction() {
            // Registers under the ESCAPE key string and routes to the Close button's handler, so
            // Escape also hands back the original pattern.
            super(Keys.get("Cerrar"), "close", "ESCAPE");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            buttonCloseActionPerformed(e);
        }
    }

    /**
     * Builds three rows stacked vertically in the centre, for date fields, time fields and the
     * preview, and a south bar with Default on the west and OK and Close on the east; Item entries
     * and angle-bracketed texts are placeholders replaced later.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        panelCenter = new JPanel();
        panelPatternDate = new JPanel();
        labelDate = new JLabel();
        jLabel13 = new JLabel();
        comboDay = new JComboBox();
        jLabel1 = new JLabel();
        comboMonth = new JComboBox();
        jLabel3 = new JLabel();
        comboYear = new JComboBox();
        jLabel14 = new JLabel();
        buttonCleanDate = new JButton();
        panelPatternTime = new JPanel();
        labelTime = new JLabel();
        jLabel12 = new JLabel();
        comboHour = new JComboBox();
        jLabel10 = new JLabel();
        comboMinute = new JComboBox();
        jLabel11 = new JLabel();
        comboSecond = new JComboBox();
        jLabel15 = new JLabel();
        buttonCleanTime = new JButton();
        panelExample = new JPanel();
        labelDateKey = new JLabel();
        jLabel9 = new JLabel();
        labelDateValue = new JLabel();
        panelSouth = new JPanel();
        panelDefault = new JPanel();
        buttonDefault = new JButton();
        panelButtonsArea = new JPanel();
        buttonOk = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.Y_AXIS));

        // The 32767 maximum width lets the row stretch horizontally inside the vertical BoxLayout
        // while its height stays fixed at 34.
        panelPatternDate.setMaximumSize(new Dimension(32767, 34));
        panelPatternDate.setMinimumSize(new Dimension(20, 34));
        panelPatternDate.setPreferredSize(new Dimension(2000, 34));
        panelPatternDate.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelDate.setText("<Dia>");
        labelDate.setMaximumSize(new Dimension(80, 15));
        labelDate.setMinimumSize(new Dimension(80, 15));
        labelDate.setPreferredSize(new Dimension(80, 15));
        panelPatternDate.add(labelDate);

        jLabel13.setText(":");
        panelPatternDate.add(jLabel13);

        comboDay.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        comboDay.setPreferredSize(new Dimension(80, 24));
        panelPatternDate.add(comboDay);

        jLabel1.setText("/");
        panelPatternDate.add(jLabel1);

        comboMonth.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        comboMonth.setMinimumSize(new Dimension(20, 24));
        comboMonth.setPreferredSize(new Dimension(80, 24));
        panelPatternDate.add(comboMonth);

        jLabel3.setText("/");
        panelPatternDate.add(jLabel3);

        comboYear.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        comboYear.setPreferredSize(new Dimension(80, 24));
        panelPatternDate.add(comboYear);

        // A label holding only spaces serves as a gap before the clear button.
        jLabel14.setText("          ");
        panelPatternDate.add(jLabel14);

        buttonCleanDate.setText("<Limpiar>");
        buttonCleanDate.setMaximumSize(new Dimension(115, 25));
        buttonCleanDate.setMinimumSize(new Dimension(115, 25));
        buttonCleanDate.setPreferredSize(new Dimension(115, 25));
        buttonCleanDate.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCleanDateActionPerformed(evt);
            }
        });
        panelPatternDate.add(buttonCleanDate);

        panelCenter.add(panelPatternDate);

        panelPatternTime.setMaximumSize(new Dimension(32767, 34));
        panelPatternTime.setMinimumSize(new Dimension(20, 34));
        panelPatternTime.setPreferredSize(new Dimension(2000, 34));
        panelPatternTime.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelTime.setText("<Hora>");
        labelTime.setMaximumSize(new Dimension(80, 15));
        labelTime.setMinimumSize(new Dimension(80, 15));
        labelTime.setPreferredSize(new Dimension(80, 15));
        panelPatternTime.add(labelTime);

        jLabel12.setText(":");
        panelPatternTime.add(jLabel12);

        comboHour.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        comboHour.setPreferredSize(new Dimension(80, 24));
        panelPatternTime.add(comboHour);

        jLabel10.setText(":");
        panelPatternTime.add(jLabel10);

        comboMinute.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        comboMinute.setPreferredSize(new Dimension(80, 24));
        panelPatternTime.add(comboMinute);

        jLabel11.setText(":");
        panelPatternTime.add(jLabel11);

        comboSecond.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        comboSecond.setPreferredSize(new Dimension(80, 24));
        panelPatternTime.add(comboSecond);

        jLabel15.setText("          ");
        panelPatternTime.add(jLabel15);

        buttonCleanTime.setText("<Limpiar>");
        buttonCleanTime.setMaximumSize(new Dimension(115, 25));
        buttonCleanTime.setMinimumSize(new Dimension(115, 25));
        buttonCleanTime.setPreferredSize(new Dimension(115, 25));
        buttonCleanTime.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCleanTimeActionPerformed(evt);
            }
        });
        panelPatternTime.add(buttonCleanTime);

        panelCenter.add(panelPatternTime);

        panelExample.setMaximumSize(new Dimension(32767, 34));
        panelExample.setMinimumSize(new Dimension(172, 34));
        panelExample.setPreferredSize(new Dimension(172, 34));
        panelExample.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelDateKey.setText("<Hoy>");
        labelDateKey.setMaximumSize(new Dimension(80, 15));
        labelDateKey.setMinimumSize(new Dimension(80, 15));
        labelDateKey.setPreferredSize(new Dimension(80, 15));
        panelExample.add(labelDateKey);

        jLabel9.setText(":");
        panelExample.add(jLabel9);

        labelDateValue.setText("<format>");
        panelExample.add(labelDateValue);

        panelCenter.add(panelExample);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelSouth.setLayout(new BorderLayout());

        buttonDefault.setText("<Defecto>");
        buttonDefault.setMaximumSize(new Dimension(115, 25));
        buttonDefault.setMinimumSize(new Dimension(115, 25));
        buttonDefault.setPreferredSize(new Dimension(115, 25));
        buttonDefault.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonDefaultActionPerformed(evt);
            }
        });
        panelDefault.add(buttonDefault);

        panelSouth.add(panelDefault, BorderLayout.WEST);

        buttonOk.setText("<Aceptar>");
        buttonOk.setMaximumSize(new Dimension(115, 25));
        buttonOk.setMinimumSize(new Dimension(115, 25));
        buttonOk.setPreferredSize(new Dimension(115, 25));
        buttonOk.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtonsArea.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.setMaximumSize(new Dimension(115, 25));
        buttonClose.setMinimumSize(new Dimension(115, 25));
        buttonClose.setPreferredSize(new Dimension(115, 25));
        buttonClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtonsArea.add(buttonClose);

        panelSouth.add(panelButtonsArea, BorderLayout.EAST);

        getContentPane().add(panelSouth, BorderLayout.SOUTH);

        pack();
    }

    private void buttonOkActionPerformed(ActionEvent evt) {
        // Stores a freshly built pattern, so after OK the caller receives an object distinct from
        // originalPattern.
        result = getPattern();
        dispose();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        // Hands back the very object passed to the constructor, so Close and Escape give the
        // caller its own pattern untouched.
        result = originalPattern;
        dispose();
    }

    private void buttonDefaultActionPerformed(ActionEvent evt) {
        // Day, month number and two-digit year with no time fields, the same fields
        // IntervalDatePattern starts with; every setSelectedItem that changes a selection fires
        // the preview listener.
        comboDay.setSelectedItem("dd");
        comboMonth.setSelectedItem("MM");
        comboYear.setSelectedItem("yy");
        comboHour.setSelectedItem("");
        comboMinute.setSelectedItem("");
        comboSecond.setSelectedItem("");
    }

    private void buttonCleanTimeActionPerformed(ActionEvent evt) {
        // Only the time combos go back to the empty entry; the date selections stay as they are.
        comboHour.setSelectedItem("");
        comboMinute.setSelectedItem("");
        comboSecond.setSelectedItem("");
    }

    private void buttonCleanDateActionPerformed(ActionEvent evt) {
        // Only the date combos go back to the empty entry; the time selections stay as they are.
        comboDay.setSelectedItem("");
        comboMonth.setSelectedItem("");
        comboYear.setSelectedItem("");
    }
}
