/*
 * Base series holding an ordered, mutable point list plus display state: legend, visibility, label
 * visibility, color, id, an annotation and a prefix label. Subclasses fill pointList, and the
 * dataset classes read it through getPointsList and assign the position index through setIndex.
 * The prefix label is a fixed string until setIndexAsAlwaysShowingLabel is called; from then on it
 * is built from that index.
 */
package cl.cgs.rmes.ide.chartThemes.dataset;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.annotations.XYTextAnnotation;

public abstract class AbstractMesSeries implements MesSeriesI {

    protected List<MesPointI> pointList;
    protected String alwaysShowingLabel = "";
    protected String alwaysShowingIndexLeftLabel = "";
    protected String name;
    protected boolean showLegend;
    protected boolean visible;
    protected boolean labelVisible;
    protected boolean showIndexAsLabel = false;
    protected int index;
    protected XYTextAnnotation annotation;
    protected Color color;
    protected boolean showAnnotation;
    protected String id;

    public AbstractMesSeries(String name, boolean showAnnotation) {
        this.name = name;
        // The annotation starts with empty text at (0, 0). getAnnotation returns this same object,
        // so a caller that changes it changes this series' annotation.
        this.annotation = new XYTextAnnotation("", 0, 0);
        this.showLegend = true;
        this.visible = true;
        this.labelVisible = false;
        pointList = new ArrayList<>();
        this.showAnnotation = showAnnotation;
    }

    public AbstractMesSeries() {
        // The no-argument form yields the name "Serie" with the annotation shown.
        this("Serie");
    }

    public AbstractMesSeries(String name) {
        this(name, true);
    }

    @Override
    public int getItemCount() {
        return pointList.size();
    }

    @Override
    public MesPointI getPoint(int i) {
        return pointList.get(i);
    }

    @Override
    public List<MesPointI> getPointsList() {
        return pointList;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int compareTo(MesSeriesI o) {
        // Orders by name only; a null name on this series throws NullPointerException.
        return this.name.compareTo(o.getName());
    }

    @Override
    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
    }

    @Override
    public boolean isLabelVisible() {
        return labelVisible;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        // Uses the plain alwaysShowingLabel field, not getAlwaysShowingLabel, so index mode does
        // not change this text. With the default empty label and name "Flow" the result is "
        // Flow". MesXYDataset uses this string as the JFreeChart series key.
        return this.alwaysShowingLabel + " " + this.name;
    }

    @Override
    public XYTextAnnotation getAnnotation() {
        return annotation;
    }

    public void setAlwaysShowingLabel(String alwaysShowingLabel) {
        this.alwaysShowingLabel = alwaysShowingLabel;
    }

    @Override
    public String getAlwaysShowingLabel() {
        if (showIndexAsLabel) {
            // With index 2 and left label "Pump" this returns "(3) Pump"; with no left label it
            // returns "(3) " with a trailing space. None of the shown methods turns index mode off
            // again.
            return "(" + (index + 1) + ")" + " " + alwaysShowingIndexLeftLabel;
        }
        return alwaysShowingLabel;
    }

    public void setIndexAsAlwaysShowingLabel() {
        showIndexAsLabel = true;
    }

    public void setIndexAsAlwaysShowingLabel(String alwaysShowingIndexLeftLabel) {
        showIndexAsLabel = true;
        this.alwaysShowingIndexLeftLabel = alwaysShowingIndexLeftLabel;
    }

    @Override
    public Color getColor() {
        return color;
    }

    @Override
    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public boolean showAnnotation() {
        return showAnnotation;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

}
