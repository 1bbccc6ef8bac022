/* Stand-in for the com.imagine calendar component (not served): a month view to pick days. */
package com.imagine.component.calendar;

import com.imagine.component.calendar.data.CalendarProperty;
import com.imagine.component.calendar.selection.CalendarSelectionModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Month view: a header to move between months and a grid of days. Clicking a day makes it the
 * current date, passes it to the selection model and tells the date listeners.
 */
public class CalendarComponent extends JPanel {

    /**
     * First day of the week, an Integer as in Calendar.MONDAY.
     */
    public static final CalendarProperty FIRST_DAY_OF_WEEK = new CalendarProperty("FIRST_DAY_OF_WEEK", Integer.class);

    /**
     * Locale of the month and day names.
     */
    public static final CalendarProperty LOCALE = new CalendarProperty("LOCALE", Locale.class);

    private static final Color SELECTED = new Color(120, 160, 230);

    private final List<DateListener> listeners = new ArrayList<DateListener>();
    private CalendarSelectionModel selectionModel = new CalendarSelectionModel();
    private Date date;
    private int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
    private Locale locale = Locale.getDefault();
    /**
     * First day of the month shown
     */
    private final Calendar month = Calendar.getInstance();

    private final JLabel title = new JLabel("", SwingConstants.CENTER);
    private final JPanel grid = new JPanel(new GridLayout(7, 7));

    public CalendarComponent() {
        this(new Date());
    }

    public CalendarComponent(Date date) {
        super(new BorderLayout());
        this.date = date;
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);

        JButton previous = new JButton("<");
        previous.addActionListener((ActionEvent e) -> moveMonth(-1));
        JButton next = new JButton(">");
        next.addActionListener((ActionEvent e) -> moveMonth(1));
        JPanel header = new JPanel(new BorderLayout());
        header.add(previous, BorderLayout.WEST);
        header.add(title, BorderLayout.CENTER);
        header.add(next, BorderLayout.EAST);
        add(header, BorderLayout.NORTH);
        add(grid, BorderLayout.CENTER);
        refresh();
    }

    /**
     * Sets FIRST_DAY_OF_WEEK (Integer) or LOCALE (Locale); other settings are ignored.
     */
    public void setCalendarProperty(CalendarProperty property, Object value) {
        if (FIRST_DAY_OF_WEEK.equals(property)) {
            firstDayOfWeek = (Integer) value;
        } else if (LOCALE.equals(property)) {
            locale = (Locale) value;
        }
        refresh();
    }

    public void setCalendarSelectionModel(CalendarSelectionModel model) {
        this.selectionModel = model;
        refresh();
    }

    public CalendarSelectionModel getCalendarSelectionModel() {
        return selectionModel;
    }

    public void addDateListener(DateListener listener) {
        listeners.add(listener);
    }

    /**
     * The last day clicked, or the date the calendar was built with.
     */
    public Date getDate() {
        return date;
    }

    private void moveMonth(int delta) {
        month.add(Calendar.MONTH, delta);
        refresh();
    }

    private void dayClicked(Date day, int modifiers) {
        date = day;
        selectionModel.click(day, (modifiers & ActionEvent.CTRL_MASK) != 0, (modifiers & ActionEvent.SHIFT_MASK) != 0);
        refresh();
        for (DateListener l : listeners) {
            l.dateChanged(day);
        }
    }

    private void refresh() {
        title.setText(new SimpleDateFormat("MMMM yyyy", locale).format(month.getTime()));
        grid.removeAll();
        String[] names = new DateFormatSymbols(locale).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            int dow = (firstDayOfWeek - 1 + i) % 7 + 1;
            grid.add(new JLabel(names[dow], SwingConstants.CENTER));
        }
        Calendar c = (Calendar) month.clone();
        int offset = (c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -offset);
        for (int i = 0; i < 42; i++) {
            final Date day = c.getTime();
            JButton button = new JButton(Integer.toString(c.get(Calendar.DAY_OF_MONTH)));
            button.setMargin(new java.awt.Insets(1, 1, 1, 1));
            button.setEnabled(c.get(Calendar.MONTH) == month.get(Calendar.MONTH));
            if (selectionModel.isSelected(day)) {
                button.setBackground(SELECTED);
            }
            button.addActionListener((ActionEvent e) -> dayClicked(day, e.getModifiers()));
            grid.add(button);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        grid.revalidate();
        grid.repaint();
    }
}
