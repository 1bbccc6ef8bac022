/*
 * A modal dialog that shows and edits two mission-time values kept in a RacContext: a running-time
 * date and a next-detention date, each with an automatic/manual radio pair. The constructor builds
 * the form, then fills each date chooser and its hour/minute spinners from the context, seeding
 * both dates from MTUtils.getDefaults when neither is set. The radio buttons enable or disable the
 * manual editing row for their value. Only the close button writes back, storing both dates and
 * both manual flags before disposing; no handler in this class writes anything on a window-manager
 * close.
 */
package cl.cgs.rac.ui;

import cl.cgs.rmes.calculators.missiontime.MTUtils;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;

public class RacMissionTimeDialog extends javax.swing.JDialog {

    /**
     * Shared context: read when the dialog opens and written when the close button is pressed. It
     * must be non-null, because initDateChoosers dereferences it straight away.
     */
    private RacContext iFrameModel;

    /**
     * Creates new form RacMissionTimeDialog
     */
    public RacMissionTimeDialog(RacContext model) {
        // A null owner with APPLICATION_MODAL makes setVisible in showMe block the calling thread
        // until dispose. Meanwhile it blocks input to every other window of the application.
        super(null, Dialog.ModalityType.APPLICATION_MODAL);
        // initComponents must run before initDateChoosers, which reads the widgets it creates. The
        // context is assigned in between because initComponents does not use it.
        initComponents();
        iFrameModel = model;
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        initDateChoosers();
    }

    /**
     * Syncs the widgets with the context. The seeding block covers only the case where both dates
     * are null. From the setTime calls onward, both context dates must be non-null.
     */
    private void initDateChoosers() {
        Calendar c = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        if ((iFrameModel.getMissionTimeDateNextDetention() == null)
                && (iFrameModel.getMissionTimeDateRunningTime() == null)) {
            // These placeholders are replaced at once by getMissionTimeDefaults, which writes
            // elements 1 and 2 of the defaults array into the same two properties.
            iFrameModel.setMissionTimeNextDention(new Date());
            iFrameModel.setMissionTimeRunningTime(new Date());
            getMissionTimeDefaults();
            // This disables both rows, but the two flag checks below set each row's enabled state
            // again. The final state therefore follows isManualRt and isManualNdt.
            enableDateChoosers(false);
        }

        // When the flag is false, the automatic radio stays selected, since initComponents
        // preselects it. Only the row's enabled state is adjusted.
        if (iFrameModel.isManualRt()) {
            radioManualRunningTime.setSelected(true);
            disableEnableComponents(panelRunningTimeManual, true);
        } else {
            disableEnableComponents(panelRunningTimeManual, false);
        }

        if (iFrameModel.isManualNdt()) {
            radioManualNextDet.setSelected(true);
            disableEnableComponents(panelCommonToEquipment, true);
        } else {
            disableEnableComponents(panelCommonToEquipment, false);
        }

        // Calendar splits the stored instant in the default time zone. The chooser gets the full
        // date and the spinners get HOUR_OF_DAY (0-23) and MINUTE, so 14:35 yields hour 14 and
        // minute 35.
        c.setTime(iFrameModel.getMissionTimeDateRunningTime());
        dateChooserRunningTime.setDate(c.getTime());
        spinFieldRunningTimeHour.setValue(c.get(Calendar.HOUR_OF_DAY));
        spinFieldRunningTimeMinute.setValue(c.get(Calendar.MINUTE));

        c2.setTime(iFrameModel.getMissionTimeDateNextDetention());
        // Passing the context date directly has the same effect as c2.getTime(). c2 is needed only
        // to read the hour and minute.
        dateChooserNextDetention.setDate(iFrameModel.getMissionTimeDateNextDetention());
        spinFieldNextDetentionHour.setValue(c2.get(Calendar.HOUR_OF_DAY));
        spinFieldNextDetentionMinute.setValue(c2.get(Calendar.MINUTE));
    }

    /**
     * Takes indices 1 and 2 of the array from MTUtils.getDefaults, so the array needs at least
     * three elements; index 0 is not used here. It updates only the context, not the widgets on
     * screen.
     */
    public void getMissionTimeDefaults() {
        Date[] dates;

        dates = MTUtils.getDefaults();
        iFrameModel.setMissionTimeRunningTime(dates[1]);
        iFrameModel.setMissionTimeNextDention(dates[2]);


    }

    /**
     * Toggles both manual rows together through the same helper the radio handlers use.
     */
    private void enableDateChoosers(boolean enabled) {
        disableEnableComponents(panelRunningTimeManual, enabled);
        disableEnableComponents(panelCommonToEquipment, enabled);
    }

    /**
     * The fixed 800x150 size replaces the size chosen by pack. A null relative component centres
     * the dialog on screen. Because of the modality, this call returns only after the dialog is
     * disposed.
     */
    public void showMe() {
        setTitle(Utilities.getString("Configuracion_parametros_mission_time"));

        setSize(800, 150);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * In automatic mode it returns the context value unchanged, so saving it back on close changes
     * nothing. In manual mode it keeps the chooser's day and replaces the time of day with the
     * spinner values, with seconds and milliseconds cleared. For example, hour 9 and minute 5 give
     * that day at 09:05:00.000.
     */
    private Date getDateRunningTime() {
        if (radioAutoRunningTime.isSelected()) {
            return iFrameModel.getMissionTimeDateRunningTime();
        } else {
            Calendar calendar = GregorianCalendar.getInstance();
            // Only the day part of the chooser's date survives, because all four time fields below
            // are overwritten.
            calendar.setTime(dateChooserRunningTime.getDate());
            calendar.set(Calendar.HOUR_OF_DAY, spinFieldRunningTimeHour.getValue());
            calendar.set(Calendar.MINUTE, spinFieldRunningTimeMinute.getValue());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            return calendar.getTime();
        }
    }

    /**
     * Mirrors getDateRunningTime for the next-detention row: it returns the context value in
     * automatic mode, otherwise the chooser day at the spinner hour and minute with zero seconds.
     */
    private Date getDateNextDention() {
        if (radioAutoNextDet.isSelected()) {
            return iFrameModel.getMissionTimeDateNextDetention();
        } else {
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(dateChooserNextDetention.getDate());
            calendar.set(Calendar.HOUR_OF_DAY, spinFieldNextDetentionHour.getValue());
            calendar.set(Calendar.MINUTE, spinFieldNextDetentionMinute.getValue());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        }
    }

    /**
     * Sets the enabled state of each direct child of the container, including its labels, but not
     * of the container itself. Nesting is handled one level deeper only for JDateChooser children,
     * whose inner components are toggled too.
     */
    private void disableEnableComponents(Container contenedor, boolean tipo) {
        JDateChooser dateChooser;
        Component[] components = contenedor.getComponents();
        for (Component component : components) {
            component.setEnabled(tipo);
            // a date chooser also needs its inner components toggled
            if (component instanceof JDateChooser) {
                dateChooser = (JDateChooser) component;
                int n = dateChooser.getComponentCount();
                for (int i = 0; i < n; i++) {
                    dateChooser.getComponent(i).setEnabled(tipo);
                }
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Builds the widget tree: two titled panels side by side, each with an editing row (date
        // chooser, hour and minute spinners, labels) above a pair of Manual/Automatic radios, plus
        // a close button at the bottom.
        buttonGroupRunningTime = new javax.swing.ButtonGroup();
        buttonGroupNextDetention = new javax.swing.ButtonGroup();
        buttonGroupLastWorking = new javax.swing.ButtonGroup();
        panelMain = new javax.swing.JPanel();
        panelTime = new javax.swing.JPanel();
        panelRunningTime = new javax.swing.JPanel();
        panelRunningTimeManual = new javax.swing.JPanel();
        dateChooserRunningTime = new com.toedter.calendar.JDateChooser();
        spinFieldRunningTimeHour = new com.toedter.components.JSpinField();
        labelRunningTimeHours = new javax.swing.JLabel();
        spinFieldRunningTimeMinute = new com.toedter.components.JSpinField();
        labelRunningTimeMinute = new javax.swing.JLabel();
        panelAutoManualLastWorking1 = new javax.swing.JPanel();
        radioManualRunningTime = new javax.swing.JRadioButton();
        radioAutoRunningTime = new javax.swing.JRadioButton();
        paneNextDetentionTime = new javax.swing.JPanel();
        panelCommonToEquipment = new javax.swing.JPanel();
        dateChooserNextDetention = new com.toedter.calendar.JDateChooser();
        spinFieldNextDetentionHour = new com.toedter.components.JSpinField();
        labelNextDetentionHour = new javax.swing.JLabel();
        spinFieldNextDetentionMinute = new com.toedter.components.JSpinField();
        labelNextDetentionMinute = new javax.swing.JLabel();
        panelAutoManualLastWorking2 = new javax.swing.JPanel();
        radioManualNextDet = new javax.swing.JRadioButton();
        radioAutoNextDet = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        panelButtons = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        // On a window-manager close, the dialog is disposed without running
        // buttonCloseActionPerformed, so the context keeps whatever it held before.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setLocationByPlatform(true);

        panelMain.setMaximumSize(new java.awt.Dimension(32767, 100));
        panelMain.setLayout(new javax.swing.BoxLayout(panelMain, javax.swing.BoxLayout.LINE_AXIS));

        panelTime.setMinimumSize(new java.awt.Dimension(800, 82));
        panelTime.setPreferredSize(new java.awt.Dimension(800, 82));
        // With a nonzero row count, GridLayout ignores the column argument. One row and two added
        // panels give two equal columns, not four.
        panelTime.setLayout(new java.awt.GridLayout(1, 4));

        panelRunningTime.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Tiempo_Corrido_TC"))); // NOI18N
        panelRunningTime.setMaximumSize(new java.awt.Dimension(32789, 70));
        panelRunningTime.setPreferredSize(new java.awt.Dimension(300, 72));
        panelRunningTime.setLayout(new java.awt.BorderLayout());

        panelRunningTimeManual.setMaximumSize(new java.awt.Dimension(32777, 25));
        panelRunningTimeManual.setMinimumSize(new java.awt.Dimension(140, 25));
        panelRunningTimeManual.setPreferredSize(new java.awt.Dimension(350, 25));
        panelRunningTimeManual.setLayout(new javax.swing.BoxLayout(panelRunningTimeManual, javax.swing.BoxLayout.LINE_AXIS));

        dateChooserRunningTime.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 10));
        // The running-time widgets start disabled while the next-detention ones start enabled.
        // initDateChoosers resets both rows according to the context flags either way.
        dateChooserRunningTime.setEnabled(false);
        dateChooserRunningTime.setMaximumSize(new java.awt.Dimension(190, 25));
        panelRunningTimeManual.add(dateChooserRunningTime);

        spinFieldRunningTimeHour.setEnabled(false);
        // A maximum of 23 matches the HOUR_OF_DAY range that the spinner is loaded from and
        // written back to.
        spinFieldRunningTimeHour.setMaximum(23);
        spinFieldRunningTimeHour.setMaximumSize(new java.awt.Dimension(35, 25));
        panelRunningTimeManual.add(spinFieldRunningTimeHour);

        labelRunningTimeHours.setText("Hrs");
        labelRunningTimeHours.setEnabled(false);
        labelRunningTimeHours.setMaximumSize(new java.awt.Dimension(25, 25));
        labelRunningTimeHours.setMinimumSize(new java.awt.Dimension(25, 25));
        labelRunningTimeHours.setPreferredSize(new java.awt.Dimension(25, 25));
        panelRunningTimeManual.add(labelRunningTimeHours);

        spinFieldRunningTimeMinute.setEnabled(false);
        // A maximum of 59 matches the MINUTE field range.
        spinFieldRunningTimeMinute.setMaximum(59);
        spinFieldRunningTimeMinute.setMaximumSize(new java.awt.Dimension(35, 25));
        panelRunningTimeManual.add(spinFieldRunningTimeMinute);

        labelRunningTimeMinute.setText("Min");
        labelRunningTimeMinute.setEnabled(false);
        labelRunningTimeMinute.setMaximumSize(new java.awt.Dimension(26, 25));
        labelRunningTimeMinute.setMinimumSize(new java.awt.Dimension(26, 25));
        labelRunningTimeMinute.setPreferredSize(new java.awt.Dimension(26, 25));
        panelRunningTimeManual.add(labelRunningTimeMinute);

        panelRunningTime.add(panelRunningTimeManual, java.awt.BorderLayout.CENTER);

        panelAutoManualLastWorking1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Sharing a ButtonGroup keeps the Manual and Automatic radios mutually exclusive, so the
        // close handler can test only the manual one.
        buttonGroupRunningTime.add(radioManualRunningTime);
        radioManualRunningTime.setText(Keys.Manual); // NOI18N
        radioManualRunningTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioManualRunningTimeActionPerformed(evt);
            }
        });
        panelAutoManualLastWorking1.add(radioManualRunningTime);

        buttonGroupRunningTime.add(radioAutoRunningTime);
        // Automatic is the preselected mode. initDateChoosers switches to Manual only when the
        // context flag is set.
        radioAutoRunningTime.setSelected(true);
        radioAutoRunningTime.setText(Keys.Automatico); // NOI18N
        radioAutoRunningTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioAutoRunningTimeActionPerformed(evt);
            }
        });
        panelAutoManualLastWorking1.add(radioAutoRunningTime);

        panelRunningTime.add(panelAutoManualLastWorking1, java.awt.BorderLayout.SOUTH);

        panelTime.add(panelRunningTime);

        // Titles come from the Utilities.getString resource lookup, while the radio texts come
        // from Keys constants.
        paneNextDetentionTime.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Proxima_Detencion_TMP"))); // NOI18N
        paneNextDetentionTime.setMaximumSize(new java.awt.Dimension(32789, 70));
        paneNextDetentionTime.setLayout(new java.awt.BorderLayout());

        panelCommonToEquipment.setMaximumSize(new java.awt.Dimension(32777, 25));
        panelCommonToEquipment.setMinimumSize(new java.awt.Dimension(140, 25));
        panelCommonToEquipment.setPreferredSize(new java.awt.Dimension(350, 25));
        panelCommonToEquipment.setLayout(new javax.swing.BoxLayout(panelCommonToEquipment, javax.swing.BoxLayout.LINE_AXIS));

        dateChooserNextDetention.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 10));
        dateChooserNextDetention.setMaximumSize(new java.awt.Dimension(190, 25));
        dateChooserNextDetention.setMinimumSize(new java.awt.Dimension(190, 25));
        panelCommonToEquipment.add(dateChooserNextDetention);

        spinFieldNextDetentionHour.setMaximum(23);
        spinFieldNextDetentionHour.setMaximumSize(new java.awt.Dimension(35, 25));
        panelCommonToEquipment.add(spinFieldNextDetentionHour);

        labelNextDetentionHour.setText("Hrs");
        labelNextDetentionHour.setMaximumSize(new java.awt.Dimension(25, 25));
        labelNextDetentionHour.setMinimumSize(new java.awt.Dimension(25, 25));
        labelNextDetentionHour.setPreferredSize(new java.awt.Dimension(25, 25));
        panelCommonToEquipment.add(labelNextDetentionHour);

        spinFieldNextDetentionMinute.setMaximum(59);
        spinFieldNextDetentionMinute.setMaximumSize(new java.awt.Dimension(35, 25));
        panelCommonToEquipment.add(spinFieldNextDetentionMinute);

        labelNextDetentionMinute.setText("Min");
        panelCommonToEquipment.add(labelNextDetentionMinute);

        paneNextDetentionTime.add(panelCommonToEquipment, java.awt.BorderLayout.CENTER);

        panelAutoManualLastWorking2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        buttonGroupNextDetention.add(radioManualNextDet);
        radioManualNextDet.setText(Keys.Manual); // NOI18N
        radioManualNextDet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioManualNextDetActionPerformed(evt);
            }
        });
        panelAutoManualLastWorking2.add(radioManualNextDet);

        buttonGroupNextDetention.add(radioAutoNextDet);
        // As with running time, Automatic is preselected for the next-detention row. The flag read
        // in initDateChoosers can switch it to Manual.
        radioAutoNextDet.setSelected(true);
        radioAutoNextDet.setText(Keys.Automatico); // NOI18N
        radioAutoNextDet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioAutoNextDetActionPerformed(evt);
            }
        });
        panelAutoManualLastWorking2.add(radioAutoNextDet);

        // A blank label used only as padding after the second radio pair.
        jLabel1.setText("   ");
        jLabel1.setMinimumSize(new java.awt.Dimension(12, 23));
        panelAutoManualLastWorking2.add(jLabel1);

        paneNextDetentionTime.add(panelAutoManualLastWorking2, java.awt.BorderLayout.SOUTH);

        panelTime.add(paneNextDetentionTime);

        panelMain.add(panelTime);

        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        // pack computes a preferred size, which showMe later replaces with a fixed size.
        pack();
    }

    /**
     * Both dates are computed before the flags are written, and the getters read the radios
     * directly. The order of these writes therefore does not change the result. dispose then ends
     * the modal wait in showMe.
     */
    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {

        iFrameModel.setMissionTimeNextDention(this.getDateNextDention());
        iFrameModel.setMissionTimeRunningTime(this.getDateRunningTime());

        // The stored flag mirrors the manual radio, so the next dialog opened on this context
        // restores the same mode.
        if (radioManualRunningTime.isSelected())
        {
            iFrameModel.setManualRt(true);
        } else {
            iFrameModel.setManualRt(false);
        }

        // Same rule for the next-detention mode flag, which initDateChoosers reads through
        // isManualNdt.
        if (radioManualNextDet.isSelected())
        {
            iFrameModel.setManualNdt(true);
        } else {
            iFrameModel.setManualNdt(false);
        }

        this.dispose();
    }

    /**
     * Both handlers of a pair pass the manual radio's state. Choosing Automatic passes false and
     * disables the row, and choosing Manual passes true and enables it.
     */
    private void radioAutoRunningTimeActionPerformed(java.awt.event.ActionEvent evt) {
        disableEnableComponents(panelRunningTimeManual, radioManualRunningTime.isSelected());
    }

    private void radioManualRunningTimeActionPerformed(java.awt.event.ActionEvent evt) {
        disableEnableComponents(panelRunningTimeManual, radioManualRunningTime.isSelected());
    }

    /**
     * Same toggle for the next-detention row, driven by the state of radioManualNextDet.
     */
    private void radioAutoNextDetActionPerformed(java.awt.event.ActionEvent evt) {
        disableEnableComponents(panelCommonToEquipment, radioManualNextDet.isSelected());
    }

    private void radioManualNextDetActionPerformed(java.awt.event.ActionEvent evt) {
        disableEnableComponents(panelCommonToEquipment, radioManualNextDet.isSelected());
    }

    private javax.swing.JButton buttonClose;
    private javax.swing.ButtonGroup buttonGroupLastWorking;
    private javax.swing.ButtonGroup buttonGroupNextDetention;
    private javax.swing.ButtonGroup buttonGroupRunningTime;
    /**
     * The date choosers supply only the calendar day. The time of day comes from the hour and
     * minute spinners below.
     */
    private com.toedter.calendar.JDateChooser dateChooserNextDetention;
    private com.toedter.calendar.JDateChooser dateChooserRunningTime;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel labelNextDetentionHour;
    private javax.swing.JLabel labelNextDetentionMinute;
    private javax.swing.JLabel labelRunningTimeHours;
    private javax.swing.JLabel labelRunningTimeMinute;
    private javax.swing.JPanel paneNextDetentionTime;
    private javax.swing.JPanel panelAutoManualLastWorking1;
    private javax.swing.JPanel panelAutoManualLastWorking2;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCommonToEquipment;
    private javax.swing.JPanel panelMain;
    private javax.swing.JPanel panelRunningTime;
    private javax.swing.JPanel panelRunningTimeManual;
    private javax.swing.JPanel panelTime;
    private javax.swing.JRadioButton radioAutoNextDet;
    private javax.swing.JRadioButton radioAutoRunningTime;
    private javax.swing.JRadioButton radioManualNextDet;
    private javax.swing.JRadioButton radioManualRunningTime;
    private com.toedter.components.JSpinField spinFieldNextDetentionHour;
    private com.toedter.components.JSpinField spinFieldNextDetentionMinute;
    private com.toedter.components.JSpinField spinFieldRunningTimeHour;
    private com.toedter.components.JSpinField spinFieldRunningTimeMinute;
}
