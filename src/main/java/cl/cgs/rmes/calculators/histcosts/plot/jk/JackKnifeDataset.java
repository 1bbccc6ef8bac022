/*
 * Presents cost points to a JFreeChart XY plot, with each point as its own single-item series.
 * addPoint keeps running sums of x and y, plus the min and max of log x, log y and log(x+y).
 * finish then sets each axis limit to the log of that axis's mean, stores every point's log
 * coordinates, and sorts each point into one of four categories by which limits it exceeds.
 * applyLog switches the coordinates handed to the chart between log and raw values.
 */
package cl.cgs.rmes.calculators.histcosts.plot.jk;

import cl.cgs.rmes.calculators.jackknife.JackKnifeCategory;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.DomainOrder;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.general.DatasetGroup;
import org.jfree.data.xy.XYDataset;

public final class JackKnifeDataset implements XYDataset {

    private List<CostsJkPlotPoint> points = new ArrayList<>();
    private boolean applyLog;
    private double xsum;
    private double xlogMin;
    private double xlogMax;
    private double ysum;
    private double ylogMin;
    private double ylogMax;
    private double zlogMin;
    private double zlogMax;
    private double xlogLimit;
    private double ylogLimit;

    public JackKnifeDataset() {
        restart();
    }

    /**
     * Min fields start at MAX_VALUE and max fields at -MAX_VALUE, so the first positive value
     * replaces both. finish uses a min still at MAX_VALUE to spot an axis that had no positive
     * value.
     */
    public void restart() {
        points = new ArrayList<>();

        applyLog = true;

        xsum = 0;
        xlogMin = Double.MAX_VALUE;
        xlogMax = -Double.MAX_VALUE;

        ysum = 0;
        ylogMin = Double.MAX_VALUE;
        ylogMax = -Double.MAX_VALUE;

        zlogMin = Double.MAX_VALUE;
        zlogMax = -Double.MAX_VALUE;
    }

    public void addPoint(CostsJkPlotPoint point) {
        points.add(point);
        update(point);
    }

    private void update(CostsJkPlotPoint point) {
        double x = point.getX();
        xsum += x;
        // Only positive values feed the log range, because log 0 is negative infinity and the log
        // of a negative number is NaN. A non-positive value still adds to the sum.
        if (x > 0) {
            double xLog = Math.log(x);
            xlogMin = Math.min(xlogMin, xLog);
            xlogMax = Math.max(xlogMax, xLog);
        }
            
        double y = point.getY();
        ysum += y;
        if (y > 0) {
            double yLog = Math.log(y);
            ylogMin = Math.min(ylogMin, yLog);
            ylogMax = Math.max(ylogMax, yLog);
        }
            

        double z = x + y;
        if (z > 0) {
            double zLog = Math.log(z);
            zlogMin = Math.min(zlogMin, zLog);
            zlogMax = Math.max(zlogMax, zLog);
        }
    }

    public void finish() {

        int n = points.size();
        // Each limit is the log of the arithmetic mean. For x values 1 and 9 the mean is 5 and the
        // limit is log 5 ≈ 1.61, so x=9 (log ≈ 2.20) lies above it and x=1 (log 0) below. A mean
        // of 0 gives a limit of negative infinity.
        xlogLimit = Math.log(xsum / n);
        ylogLimit = Math.log(ysum / n);

        // An axis with no positive value gets a range of 0..0 instead of the sentinels.
        if (xlogMin == Double.MAX_VALUE) {
            xlogMin = 0;
            xlogMax = 0;
        }
        if (ylogMin == Double.MAX_VALUE) {
            ylogMin = 0;
            ylogMax = 0;
        }
        if (zlogMin == Double.MAX_VALUE) {
            zlogMin = 0;
            zlogMax = 0;
        }
        for (CostsJkPlotPoint point : points) {
            double x = point.getX();
            // A non-positive value is placed at the smallest log seen on its axis, which keeps it
            // at the low edge instead of at negative infinity.
            double xlog = x > 0 ? Math.log(x) : xlogMin;
            double y = point.getY();
            double ylog = y > 0 ? Math.log(y) : ylogMin;
            point.setXlog(xlog);
            point.setYlog(ylog);

            JackKnifeCategory jkCategory;
            // Both limits exceeded gives AGUDO_CRONICO, only y gives AGUDO, only x gives CRONICO,
            // and neither gives BAJO_CONTROL. The tests are strict, so a point lying exactly on a
            // limit counts as below it.
            if (ylog > ylogLimit) {
                jkCategory = xlog > xlogLimit ? JackKnifeCategory.AGUDO_CRONICO : JackKnifeCategory.AGUDO;
            } else {
                jkCategory = xlog > xlogLimit ? JackKnifeCategory.CRONICO : JackKnifeCategory.BAJO_CONTROL;
            }
            point.setCategory(jkCategory);
        }
    }

    /**
     * Removing points leaves the sums, ranges, limits and categories unchanged until reprocess is
     * called.
     */
    public void remove(int pointIndex) {
        points.remove(pointIndex);
    }

    public void removeAll(List<CostsJkPlotPoint> toRemove) {
        points.removeAll(toRemove);
    }

    public List<CostsJkPlotPoint> getPoints() {
        return points;
    }

    public CostsJkPlotPoint getPoint(int index) {
        return points.get(index);
    }

    public double getXlogLimit() {
        return xlogLimit;
    }

    public double getYlogLimit() {
        return ylogLimit;
    }

    public double getXlogMin() {
        return xlogMin;
    }

    public double getXlogMax() {
        return xlogMax;
    }

    public double getYlogMin() {
        return ylogMin;
    }

    public double getYlogMax() {
        return ylogMax;
    }

    public DomainOrder getDomainOrder() {
        return DomainOrder.NONE;
    }

    /**
     * Each series holds exactly one item, so itemIndex is ignored and the series index is the
     * point's index in the list.
     */
    public int getItemCount(int serieIndex) {
        return 1;
    }

    @Override
    public int getSeriesCount() {
        return points.size();
    }

    @Override
    public Number getX(int serieIndex, int itemIndex) {
        CostsJkPlotPoint point = points.get(serieIndex);
        return applyLog ? point.getXlog() : point.getX();
    }

    @Override
    public Number getY(int serieIndex, int itemIndex) {
        CostsJkPlotPoint point = points.get(serieIndex);
        return applyLog ? point.getYlog() : point.getY();
    }

    public boolean isApplyLog() {
        return applyLog;
    }

    public void setApplyLog(boolean applyLog) {
        this.applyLog = applyLog;
    }

    /**
     * A linear scan by key that returns the first match, or -1 when no point has that key.
     */
    public int indexOf(Comparable serieKey) {
        for (int i = 0; i < points.size(); i++) {
            CostsJkPlotPoint point = points.get(i);
            if (point.getKey().equals(serieKey)) {
                return i;
            }
        }
        return -1;
    }

    void clear() {
        restart();
    }

    /**
     * Recomputes the x and y sums from the points currently in the list, then reruns finish, so
     * the mean-based limits and the categories follow the current list.
     */
    void reprocess() {
        xsum = 0;
        ysum = 0;

        for (CostsJkPlotPoint point : points) {
            update(point);
        }
        finish();
    }

    @Override
    public double getXValue(int serieIndex, int itemIndex) {
        // Goes through getX, so the result follows applyLog.
        return getX(serieIndex, itemIndex).doubleValue();
    }

    @Override
    public double getYValue(int serieIndex, int itemIndex) {
        return getY(serieIndex, itemIndex).doubleValue();
    }

    @Override
    public Comparable getSeriesKey(int serieIndex) {
        return points.get(serieIndex).getKey();
    }

    public void addChangeListener(DatasetChangeListener dl) {
    }

    public void removeChangeListener(DatasetChangeListener dl) {
    }

    public DatasetGroup getGroup() {
        return group;
    }

    public void setGroup(DatasetGroup dg) {
        this.group = dg;
    }

    private DatasetGroup group;
}
