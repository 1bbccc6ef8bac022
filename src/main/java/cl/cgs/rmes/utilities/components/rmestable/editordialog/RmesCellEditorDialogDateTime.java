/*
 * Modal dialog for editing a date and time: a calendar component picks the day, and a text field
 * parsed by a TimeConverter gives the time of day. Accept combines both and checks the result with
 * RmesDateManager.isValid; if it passes, the value is stored and the dialog closes with isOk true.
 * Close clears the value and sets isOk false. Callers open it with showMe, which blocks until
 * dispose, then read isOk and getDateTime. A reset button fills the time field with the configured
 * workday time.
 */
package cl.cgs.rmes.utilities.components.rmestable.editordialog;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.values.WorkdayTime;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconLoader;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.converter.TimeConverter;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import com.imagine.component.calendar.CalendarComponent;
import com.imagine.component.calendar.DateListener;
import com.imagine.component.calendar.data.CalendarProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Dialogo de edición de una fecha
 */
public class RmesCellEditorDialogDateTime extends JDialog {    private TimeConverter converter;

    private CalendarComponent calendar;
    private Border textBorder;
    private Date dateTime;
    private boolean ok = false;
    private JButton buttonClose;
    private JButton buttonOk;
    private JButton buttonReset;
    private JLabel labelDate;
    private JPanel panelCenter;
    private JPanel panelDate;
    private JPanel panelNorth;
    private JPanel panelSouth;
    private JPanel panelTime;
    private JTextField text;

    public RmesCellEditorDialogDateTime(Window window, Date dateTimeValue) {
        super(window, Keys.get("Fecha"), Dialog.ModalityType.APPLICATION_MODAL);
        // Copies the given date so changes here never alter the caller's object; a null argument
        // throws here.
        dateTime = new Date(dateTimeValue.getTime());
        // initComponents must run first because both following steps use the components it
        // creates.
        initComponents();
        initI18NResources();
        initValues();
    }
    
    private void initI18NResources() {
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        buttonClose.setText(Keys.Cerrar);
        buttonOk.setText(Keys.Aceptar);
    }
    
    private void initValues() {
        // Red marks the starting date; the date listener turns the label blue once the user picks
        // another day.
        labelDate.setForeground(Color.red);

        converter = new TimeConverter();
        
        calendar = new CalendarComponent(dateTime);
        calendar.setCalendarProperty(new CalendarProperty("LOCALE", Locale.class), Locale.getDefault());
        panelDate.add(calendar);
        labelDate.setText(DateFormatRmes.getInstance().formatOnlyDateFormatA(dateTime));

        calendar.addDateListener(new DateListener() {
            @Override
            public void dateChanged(Date date) {
                labelDate.setText(DateFormatRmes.getInstance().formatOnlyDateFormatA(date));
                labelDate.setForeground(Color.blue);
            }
        });

        // Kept so the reset button can restore the border after a parse error has painted it red.
        textBorder = text.getBorder();
        text.setHorizontalAlignment(SwingConstants.RIGHT);
        text.setText(converter.format(dateTime));
        
        // Clears the placeholder text set in initComponents so only the icon shows.
        buttonReset.setText("");
        buttonReset.setIcon(IconLoader.load("/icons/reset_time.png"));
        
        // Both actions become keyboard shortcuts on the content pane, using the key names given in
        // their constructors.
        UtilitiesGUI.addShortcut((JPanel) getContentPane(), new CloseAction());
        UtilitiesGUI.addShortcut((JPanel) getContentPane(), new OkAction());
    }
    
    
    /**
     * True only after a successful accept. Closing with the window decoration leaves it false, and
     * getDateTime then returns the unchanged copy of the starting value.
     */
    public boolean isOk() {
        return ok;
    }
    //Combina las partes de fecha y hora en un objeto date
    private Date getDateTime(Date date, Date time) {
        // Keeps year, month and day from date and copies hour, minute and second from time. For a
        // time of 08:30:15, the result is the calendar day at 08:30:15.000, whatever day the time
        // object carries.
        Calendar cdate = Calendar.getInstance();
        cdate.setTime(date);

        Calendar ctime = Calendar.getInstance();
        ctime.setTime(time);

        cdate.set(Calendar.HOUR_OF_DAY, ctime.get(Calendar.HOUR_OF_DAY));
        cdate.set(Calendar.MINUTE, ctime.get(Calendar.MINUTE));
        cdate.set(Calendar.SECOND, ctime.get(Calendar.SECOND));
        cdate.set(Calendar.MILLISECOND, 0);

        return cdate.getTime();
    }
    
    /**
     * Null after close, the chosen value after accept, and the starting copy otherwise.
     */
    public Date getDateTime() {
        return dateTime;
    }
    
    public RmesCellEditorDialogDateTime showMe() {
        setSize(400, 280);
        setLocationRelativeTo(null);
        // setVisible blocks here because the dialog is application modal, so showMe returns only
        // after dispose and callers can chain isOk.
        setVisible(true);
        return this;
    }
    
    /**
     * Routes the shortcut to the same handler as the accept button.
     */
    private class OkAction extends SimpleAction {
        public OkAction() {
            super(Keys.get("Aceptar"), "ok", "ENTER");
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            buttonOkActionPerformed(e);
        }
    }
    
    /**
     * Routes the shortcut to the close button handler.
     */
    private class CloseAction extends SimpleAction {
        public CloseAction() {
            super(Keys.get("Cerrar"), "close", "ESCAPE");
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            buttonCloseActionPerformed(e);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelCenter = new JPanel();
        panelNorth = new JPanel();
        labelDate = new JLabel();
        panelDate = new JPanel();
        panelTime = new JPanel();
        text = new JTextField();
        buttonReset = new JButton();
        panelSouth = new JPanel();
        buttonOk = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BorderLayout());

        labelDate.setText("<date>");
        panelNorth.add(labelDate);

        panelCenter.add(panelNorth, BorderLayout.NORTH);
        panelCenter.add(panelDate, BorderLayout.CENTER);

        text.setColumns(10);
        panelTime.add(text);

        buttonReset.setText(".");
        buttonReset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonResetActionPerformed(evt);
            }
        });
        panelTime.add(buttonReset);

        panelCenter.add(panelTime, BorderLayout.SOUTH);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelSouth.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelSouth.add(buttonClose);

        getContentPane().add(panelSouth, BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
        try {
            // The calendar supplies the day and the text field the time. A parse failure skips
            // everything below and leaves the dialog open.
            Date date = calendar.getDate();
            Date time = (Date) converter.parse(text.getText());

            Date dateTimeAux = getDateTime(date, time);
            
            // A rejected result keeps the dialog open with a warning and leaves dateTime and ok
            // unchanged.
            if (RmesDateManager.isValid(dateTimeAux.getTime())) {
                dateTime = dateTimeAux;
                ok = true;
                dispose();

            } else {
                Utilities.showWarn(this, Keys.get("Fecha_no_soportada"));
            }

        } catch (ParseException ex) {
            // Only the reset button restores the original border; accepting again does not clear
            // it.
            text.setBorder(new LineBorder(Color.red));
        }
    }//GEN-LAST:event_buttonOkActionPerformed

    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Discards any value so a caller that skips isOk sees null.
        dateTime = null;
        ok = false;
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonResetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonResetActionPerformed
        text.setBorder(textBorder);
        // Builds today's date with the workday hour, minute and second. Only the time part
        // matters, since accept takes just the time fields from this text.
        WorkdayTime wt = Configuration.getInstance().getConfigurationGeneral().getWorkdayTime();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, wt.getHour());
        c.set(Calendar.MINUTE, wt.getMin());
        c.set(Calendar.SECOND, wt.getSec());
        
        text.setText(converter.format(c.getTime()));
    }//GEN-LAST:event_buttonResetActionPerformed
}
