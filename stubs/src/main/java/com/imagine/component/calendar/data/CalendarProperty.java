/* Stand-in for the com.imagine calendar component (not served): key of a calendar setting. */
package com.imagine.component.calendar.data;

/**
 * A named setting of the calendar and the type of its value; two properties with the same name
 * are the same setting.
 */
public class CalendarProperty {

    private final String name;
    private final Class<?> type;

    public CalendarProperty(String name, Class<?> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Class<?> getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarProperty && ((CalendarProperty) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
