/*
 * Modal dialog that asks for the author name and date printed in PDF footers. The constructor
 * builds the widgets, replaces placeholder texts with localized ones, adds the calendar and then
 * pre-fills both fields from the static values in PdfExporterInfoFooter, so the last accepted
 * entry reappears. OK, or Enter in the name field, copies the name and calendar date into this
 * dialog and into those static values, marks the dialog accepted and disposes it; Close only
 * disposes it. A caller calls showMe, which blocks until the dialog closes, then reads isOk and
 * the getters.
 */
package cl.cgs.rmes.exported.pdf;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import com.imagine.component.calendar.CalendarComponent;
import com.imagine.component.calendar.selection.CalendarSelectionModelMultipleIntervalSelection;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PdfExporterFooterConfig extends JDialog {

    //Atributos
    private String nameFooter;
    private Date dateFooter;
    private CalendarComponent calendarComponent;
    /**
     * Language and country codes come from resource strings; the locale is applied to the calendar
     * in initValues.
     */
    private Locale userLocale =
            new Locale(Utilities.getString("es"), Utilities.getString("ES"));
    /**
     * Stays false unless OK is pressed; closing with the window button also leaves it false, since
     * nothing else sets it.
     */
    private boolean isOk = false;
    //Graficos
    private JButton btnOk;
    private JButton buttonClose;
    private JPanel panelButtons;
    private JPanel panelCalendar;
    private JPanel panelCenter;
    private JPanel panelNombre;
    private JTextField txtName;
    /** Creates new form PdfExporterFooterConfig */
    public PdfExporterFooterConfig(Window dialog) {
        // Application modality is what makes setVisible in showMe block until dispose is called.
        super(dialog, Keys.get("Configuracion_footer"), Dialog.ModalityType.APPLICATION_MODAL);
        // Order matters: the later steps use panels, buttons and the text field made in
        // initComponents, and loadSavedData needs the calendar made in initValues.
        initComponents();
        initI18NResources();
        initValues();
        loadSavedData();
    }

    private void initI18NResources() {
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        buttonClose.setText(Utilities.getString("Cerrar"));
        btnOk.setText(Utilities.getString("Aceptar"));
        panelCalendar.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Seleccione_la_fecha")));
        panelNombre.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Autor_Reporte")));
    }

    public boolean isOk() {
        return isOk;
    }

    private void initComponents() {

        panelCenter = new JPanel();
        panelNombre = new JPanel();
        txtName = new JTextField();
        panelCalendar = new JPanel();
        panelButtons = new JPanel();
        btnOk = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BorderLayout());

        // Placeholder title, replaced by initI18NResources.
        panelNombre.setBorder(BorderFactory.createTitledBorder("<Nombre>"));
        panelNombre.setLayout(new BoxLayout(panelNombre, BoxLayout.LINE_AXIS));

        txtName.setPreferredSize(new Dimension(100, 20));
        txtName.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtNameKeyPressed(evt);
            }
        });
        panelNombre.add(txtName);

        panelCenter.add(panelNombre, BorderLayout.PAGE_START);

        panelCalendar.setBorder(BorderFactory.createTitledBorder("<Seleccione_la_fecha>"));
        panelCenter.add(panelCalendar, BorderLayout.CENTER);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        // Lets the button bar stretch horizontally but caps its height at 30.
        panelButtons.setMaximumSize(new Dimension(32767, 30));
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnOk.setText("<OK>");
        btnOk.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });
        panelButtons.add(btnOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        isOk = false;
        dispose();
    }

    /**
     * Also writes the shared static holder, so the next dialog opened starts with these values.
     */
    private void btnOkActionPerformed(ActionEvent evt) {
        nameFooter = txtName.getText();
        dateFooter = calendarComponent.getDate();
        PdfExporterInfoFooter.nameFooter = nameFooter;
        PdfExporterInfoFooter.dateFooter = dateFooter;
        isOk = true;
        dispose();
    }

    private void txtNameKeyPressed(KeyEvent evt) {
        // Enter goes through doClick so it runs exactly the same path as pressing OK.
        if (evt.getKeyChar() == '\n') {
            btnOk.doClick();
        }

    }

    public void showMe() {
        // The fixed 360 by 320 size replaces the size computed by pack.
        setSize(360, 320);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public String getNameFooter() {
        return nameFooter;
    }

    public Date getDateFooter() {
        return dateFooter;
    }

    private void initValues() {
        calendarComponent = new CalendarComponent();
        calendarComponent.setCalendarProperty(CalendarComponent.FIRST_DAY_OF_WEEK, Calendar.MONDAY);
        calendarComponent.setCalendarSelectionModel(new CalendarSelectionModelMultipleIntervalSelection());
        calendarComponent.setCalendarProperty(CalendarComponent.LOCALE, userLocale);
        panelCalendar.add(calendarComponent);

    }

    private void loadSavedData() {
        // An empty stored name clears the field; any other stored value, including null, is passed
        // to setText as it is.
        if (("").equals(PdfExporterInfoFooter.nameFooter)) {
            txtName.setText("");
        }
        if (!("").equals(PdfExporterInfoFooter.nameFooter)) {
            txtName.setText(PdfExporterInfoFooter.nameFooter);
        }
        if (PdfExporterInfoFooter.dateFooter != null) {
            // The stored date is selected as a one-element array, because the selection model
            // takes a set of dates.
            Date dates[] = new Date[1];
            dates[0] = PdfExporterInfoFooter.dateFooter;
            calendarComponent.getCalendarSelectionModel().setSelectedDates(dates);
        }
    }
}
