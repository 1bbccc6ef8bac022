/*
 * Base for the indicators, holding display name, full name, symbol and a percent flag.
 * getDefaultManager picks one of two DoubleCellManagers from that flag. getEquation looks up a
 * numerator and denominator through MetricEquation by flavor and the subclass key. persist and
 * restore write and read only name and percentual as ODB attributes.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricEquation;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IDataCellManager;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

/**
 * 
 * Default indicator properties
 * 
 */
public abstract class AIndicator implements IIndicator {

    protected String name;
    protected String fullname = "";
    protected String symbol = "";
    protected boolean percentual;
    /**
     * Both managers share the same first argument and differ only in their boolean flag.
     * percentual decides which one is returned.
     */
    protected IDataCellManager defManager = new DoubleCellManager(3, false);
    protected IDataCellManager perManager = new DoubleCellManager(3, true);

    @Override
    public String getKey() {
        return "";
    }

    @Override
    public String getEquation(String flavorName) {
        String key = getKey();
        // The default key is empty, so indicators that do not override getKey always get an empty
        // equation. A flavor with no equation also gives an empty string. Otherwise, numerator N
        // and denominator D come out as "N / D".
        if (key.isEmpty()) return "";
        String[] equation = MetricEquation.getEquation(flavorName, key);
        if (equation == null) return "";
        String n = equation[0];
        String d = equation[1];
        return String.format("%s / %s", n, d);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFullName() {
        return fullname;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    @Override
    public String getFullSymbol() {
        // When no symbol was set, this returns "()".
        return "(" + symbol + ")";
    }

    @Override
    public boolean isPercentual() {
        return percentual;
    }

    @Override
    public ICellManager getDefaultManager() {
        if (percentual) {
            return perManager;
        }
        return defManager;
    }

    @Override
    public int getDecimals() {
        // The default is two decimals. Count indicators override it with zero.
        return 2;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * fullname and symbol are not persisted. After restore they keep whatever the constructor set.
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(this.getDescriptorName());
        e.setAttribute("name", name);
        e.setAttribute("percentual", percentual);
        return e;
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // Missing attributes fall back to an empty name and a non-percent indicator.
        name = e.getAttribute("name", "");
        percentual = e.getAttributeAsBoolean("percentual", false);
    }
}
