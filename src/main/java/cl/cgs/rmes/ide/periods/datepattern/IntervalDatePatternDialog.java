/*
 * Modal dialog that edits a copy of an IntervalDatePattern: six combos pick the day, month, year,
 * hour, minute and second tokens of its DatePattern, and two check boxes set its from and to
 * flags. The constructor duplicates the given pattern into result, builds the form, applies
 * localized text and then loads the combos from result. That order is required because each step
 * writes into components the previous step created. Callers invoke showMe, which blocks until the
 * dialog is disposed, and then read getIntervalDatePattern. By then OK has written the edits into
 * result, or Close has set it to null.
 */
package cl.cgs.rmes.ide.periods.datepattern;

import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;

import javax.swing.DefaultComboBoxModel;

public class IntervalDatePatternDialog extends javax.swing.JDialog {
    /**
     * Working object edited by the dialog and returned by getIntervalDatePattern; only the OK
     * handler writes the edits into it, and the Close handler replaces it with null.
     */
    private IntervalDatePattern result;
    // Variables declaration - do not modify                     
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonDefault;
    private javax.swing.JButton buttonOk;
    private javax.swing.JCheckBox checkIncludeFrom;
    private javax.swing.JCheckBox checkIncludeTo;
    private javax.swing.JComboBox comboDay;
    private javax.swing.JComboBox comboHour;
    private javax.swing.JComboBox comboMinute;
    private javax.swing.JComboBox comboMonth;
    private javax.swing.JComboBox comboSecond;
    private javax.swing.JComboBox comboYear;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel labelInterval;
    private javax.swing.JLabel labelPattern;
    private javax.swing.JPanel panelButtonsArea;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelDefault;
    private javax.swing.JPanel panelPatternDate;
    private javax.swing.JPanel panelPatternTime;
    private javax.swing.JPanel panelSouth;

    public IntervalDatePatternDialog(Window parent, IntervalDatePattern intervalDatePattern) {
        // Application modality blocks input to the application's other windows while the dialog is
        // visible.
        super(parent, Keys.get("Patron"), ModalityType.APPLICATION_MODAL);
        // result holds the value of duplicate(), and every later write in this class goes to it
        // rather than to the argument.
        this.result = intervalDatePattern.duplicate();
        initComponents();
        // Runs after initComponents because it replaces the bracketed placeholder texts set there
        // with Keys lookups.
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        labelPattern.setText(Keys.get("Patron"));
        labelInterval.setText(Keys.get("Intervalo"));
        checkIncludeFrom.setText(Keys.get("Desde"));
        checkIncludeTo.setText(Keys.get("Hasta"));
        buttonDefault.setText(Keys.get("Defecto"));
        buttonClose.setText(Keys.Cerrar);
        buttonOk.setText(Keys.Aceptar);
    }

    /**
     * Replaces the placeholder Item models from initComponents with the real token lists, each
     * starting with an empty entry, then selects the tokens stored in result. A new
     * DefaultComboBoxModel selects its first entry, and a non-editable JComboBox ignores
     * setSelectedItem for a value not in its list, so a stored token such as "d" that is not
     * offered leaves the empty entry selected.
     */
    private void initValues() {
        comboDay.setModel(new DefaultComboBoxModel(new String[]{"", "dd"}));
        comboMonth.setModel(new DefaultComboBoxModel(new String[]{"", "MM", "MMM", "MMMM"}));
        comboYear.setModel(new DefaultComboBoxModel(new String[]{"", "yy", "yyyy"}));
        comboHour.setModel(new DefaultComboBoxModel(new String[]{"", "HH"}));
        comboMinute.setModel(new DefaultComboBoxModel(new String[]{"", "mm"}));
        comboSecond.setModel(new DefaultComboBoxModel(new String[]{"", "ss"}));
        DatePattern pattern = result.getPattern();

        comboDay.setSelectedItem(pattern.getDay());
        comboMonth.setSelectedItem(pattern.getMonth());
        comboYear.setSelectedItem(pattern.getYear());
        comboHour.setSelectedItem(pattern.getHours());
        comboMinute.setSelectedItem(pattern.getMinutes());
        comboSecond.setSelectedItem(pattern.getSeconds());

        // The check boxes mirror the from and to flags of result; they are written back only by
        // the OK handler.
        checkIncludeFrom.setSelected(result.isFromSelected());
        checkIncludeTo.setSelected(result.isToSelected());
    }

    /**
     * Builds a new DatePattern from the current combo selections in day, month, year, hour,
     * minute, second order. It does not touch result, so it reflects unsaved edits, and it is what
     * the OK handler stores. The String casts hold because every model set in initValues contains
     * only Strings.
     */
    public DatePattern getPattern() {
        String day = (String) comboDay.getSelectedItem();
        String month = (String) comboMonth.getSelectedItem();
        String year = (String) comboYear.getSelectedItem();

        String hour = (String) comboHour.getSelectedItem();
        String min = (String) comboMinute.getSelectedItem();

        String sec = (String) comboSecond.getSelectedItem();

        return new DatePattern(day, month, year, hour, min, sec);
    }

    public IntervalDatePattern getIntervalDatePattern() {
        return result;
    }

    /**
     * Sets a fixed 750 by 200 size in place of the packed one and centers the dialog on the
     * screen, since null is passed to setLocationRelativeTo. Because the dialog is modal,
     * setVisible(true) returns only after dispose, so the returned dialog can be asked for
     * getIntervalDatePattern at once.
     */
    public IntervalDatePatternDialog showMe() {
        setSize(750, 200);
        setLocationRelativeTo(null);
        setVisible(true);
        return this;
    }

    /** 
     * This method is called from within the constructor to
     * initialize the form.
     */
    //<editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        panelPatternDate = new javax.swing.JPanel();
        labelPattern = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        comboDay = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        comboMonth = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        comboYear = new javax.swing.JComboBox();
        jLabel14 = new javax.swing.JLabel();
        comboSecond = new javax.swing.JComboBox();
        jLabel11 = new javax.swing.JLabel();
        comboMinute = new javax.swing.JComboBox();
        jLabel10 = new javax.swing.JLabel();
        comboHour = new javax.swing.JComboBox();
        panelPatternTime = new javax.swing.JPanel();
        labelInterval = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        checkIncludeFrom = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        checkIncludeTo = new javax.swing.JCheckBox();
        panelSouth = new javax.swing.JPanel();
        panelDefault = new javax.swing.JPanel();
        buttonDefault = new javax.swing.JButton();
        panelButtonsArea = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing from the title bar only disposes, without running either button handler, so
        // result keeps the duplicated value with no edits applied.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Stacks the date row and the interval row vertically. BoxLayout honours their maximum
        // size, so the fixed 34-pixel height keeps each row from stretching when showMe makes the
        // dialog taller than packed.
        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.Y_AXIS));

        panelPatternDate.setMaximumSize(new java.awt.Dimension(32767, 34));
        panelPatternDate.setMinimumSize(new java.awt.Dimension(20, 34));
        panelPatternDate.setPreferredSize(new java.awt.Dimension(2000, 34));
        panelPatternDate.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // The bracketed texts and the Item models below are placeholders, replaced later by
        // initI18NResources and initValues.
        labelPattern.setText("<Patron>");
        labelPattern.setMaximumSize(new java.awt.Dimension(90, 15));
        labelPattern.setMinimumSize(new java.awt.Dimension(90, 15));
        labelPattern.setPreferredSize(new java.awt.Dimension(90, 15));
        panelPatternDate.add(labelPattern);

        jLabel13.setText(":");
        panelPatternDate.add(jLabel13);

        comboDay.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"Item 1", "Item 2", "Item 3", "Item 4" }));
        comboDay.setPreferredSize(new java.awt.Dimension(75, 24));
        panelPatternDate.add(comboDay);

        jLabel1.setText("/");
        panelPatternDate.add(jLabel1);

        comboMonth.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"Item 1", "Item 2", "Item 3", "Item 4" }));
        comboMonth.setMinimumSize(new java.awt.Dimension(20, 24));
        comboMonth.setPreferredSize(new java.awt.Dimension(75, 24));
        panelPatternDate.add(comboMonth);

        jLabel3.setText("/");
        panelPatternDate.add(jLabel3);

        comboYear.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"Item 1", "Item 2", "Item 3", "Item 4" }));
        comboYear.setPreferredSize(new java.awt.Dimension(75, 24));
        panelPatternDate.add(comboYear);

        // Blank label that acts as a spacer between the date combos and the time combos.
        jLabel14.setText("          ");
        panelPatternDate.add(jLabel14);

        // The time combos are added second, minute, hour, so they read in that order from left to
        // right. getPattern reads each combo by field, so this order affects only the display.
        comboSecond.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"Item 1", "Item 2", "Item 3", "Item 4" }));
        comboSecond.setPreferredSize(new java.awt.Dimension(75, 24));
        panelPatternDate.add(comboSecond);

        jLabel11.setText(":");
        panelPatternDate.add(jLabel11);

        comboMinute.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"Item 1", "Item 2", "Item 3", "Item 4" }));
        comboMinute.setPreferredSize(new java.awt.Dimension(75, 24));
        panelPatternDate.add(comboMinute);

        jLabel10.setText(":");
        panelPatternDate.add(jLabel10);

        comboHour.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"Item 1", "Item 2", "Item 3", "Item 4" }));
        comboHour.setPreferredSize(new java.awt.Dimension(75, 24));
        panelPatternDate.add(comboHour);

        panelCenter.add(panelPatternDate);

        panelPatternTime.setMaximumSize(new java.awt.Dimension(32767, 34));
        panelPatternTime.setMinimumSize(new java.awt.Dimension(20, 34));
        panelPatternTime.setPreferredSize(new java.awt.Dimension(2000, 34));
        panelPatternTime.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelInterval.setText("<Intervalo>");
        labelInterval.setMaximumSize(new java.awt.Dimension(90, 15));
        labelInterval.setMinimumSize(new java.awt.Dimension(90, 15));
        labelInterval.setPreferredSize(new java.awt.Dimension(90, 15));
        panelPatternTime.add(labelInterval);

        jLabel12.setText(":");
        panelPatternTime.add(jLabel12);

        checkIncludeFrom.setText("<Desde>");
        panelPatternTime.add(checkIncludeFrom);

        jLabel2.setText(" - ");
        panelPatternTime.add(jLabel2);

        checkIncludeTo.setText("<Hasta>");
        panelPatternTime.add(checkIncludeTo);

        panelCenter.add(panelPatternTime);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelSouth.setLayout(new java.awt.BorderLayout());

        buttonDefault.setText("<Defecto>");
        buttonDefault.setMaximumSize(new java.awt.Dimension(115, 25));
        buttonDefault.setMinimumSize(new java.awt.Dimension(115, 25));
        buttonDefault.setPreferredSize(new java.awt.Dimension(115, 25));
        buttonDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDefaultActionPerformed(evt);
            }
        });
        panelDefault.add(buttonDefault);

        panelSouth.add(panelDefault, java.awt.BorderLayout.WEST);

        buttonOk.setText("<Aceptar>");
        buttonOk.setMaximumSize(new java.awt.Dimension(115, 25));
        buttonOk.setMinimumSize(new java.awt.Dimension(115, 25));
        buttonOk.setPreferredSize(new java.awt.Dimension(115, 25));
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtonsArea.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.setMaximumSize(new java.awt.Dimension(115, 25));
        buttonClose.setMinimumSize(new java.awt.Dimension(115, 25));
        buttonClose.setPreferredSize(new java.awt.Dimension(115, 25));
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtonsArea.add(buttonClose);

        panelSouth.add(panelButtonsArea, java.awt.BorderLayout.EAST);

        getContentPane().add(panelSouth, java.awt.BorderLayout.SOUTH);

        // pack sets a first size; showMe later replaces it with a fixed one.
        pack();
    }// </editor-fold>                        

    /**
     * Copies the combos and check boxes into result, then disposes, which lets the blocked showMe
     * call return.
     */
    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {
        result.setPattern(getPattern());
        result.setFromSelected(checkIncludeFrom.isSelected());
        result.setToSelected(checkIncludeTo.isSelected());
        dispose();
    }

    /**
     * After Close, getIntervalDatePattern returns null.
     */
    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        result = null;
        dispose();
    }

    /**
     * Selects dd, MM and yy and empties the three time combos. The check boxes keep their state,
     * and result is unchanged until OK is pressed.
     */
    private void buttonDefaultActionPerformed(java.awt.event.ActionEvent evt) {
        comboDay.setSelectedItem("dd");
        comboMonth.setSelectedItem("MM");
        comboYear.setSelectedItem("yy");
        comboHour.setSelectedItem("");
        comboMinute.setSelectedItem("");
        comboSecond.setSelectedItem("");
    }                                              
}
