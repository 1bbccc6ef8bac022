/*
 * Immutable description of one cell in a horizontal row: a component, the blank gap placed before
 * it and the width it should take. Text arguments are wrapped in a JLabel and the gap defaults to
 * 0. When no width is given, the component's preferred width at construction time is copied, so
 * later changes to its content do not change it.
 */
package cl.cgs.rmes.utilities.components.form;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class RmesHItem {

    private int gap;
    private JComponent component;
    private int width;

    public RmesHItem(JComponent component) {
        this(0, component);
    }

    public RmesHItem(JComponent component, int width) {
        this(0, component, width);
    }

    public RmesHItem(String userText) {
        this(0, new JLabel(userText));
    }

    public RmesHItem(int gap, String userText, int width) {
        this(gap, new JLabel(userText), width);
    }

    public RmesHItem(int gap, JComponent component) {
        this.gap = gap;
        this.component = component;
        this.width = component.getPreferredSize().width;
    }

    public RmesHItem(int gap, String userText) {
        this.gap = gap;
        this.component = new JLabel(userText);
        this.width = component.getPreferredSize().width;
    }

    /**
     * The explicit width overrides the component's preferred width when RmesHPanel fixes the cell
     * size.
     */
    public RmesHItem(int gap, JComponent component, int width) {
        this.gap = gap;
        this.component = component;
        this.width = width;
    }

    public int getGap() {
        return gap;
    }

    public JComponent getComponent() {
        return component;
    }

    public int getWidth() {
        return width;
    }

}
