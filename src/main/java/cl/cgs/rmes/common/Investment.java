/*
 * Holds an investment's cost, interest rate and term in years, and derives from them a fixed
 * payment per period. It also writes and reads these values as attributes of an ODB element.
 * getQuote recomputes its result from the three inputs on every call. The stored quote field is
 * set only by restore and is written back by persist.
 */
package cl.cgs.rmes.common;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.io.Serializable;

public class Investment implements Serializable,ODBPersistent {
    static final long serialVersionUID = 1L;
    
    private double cost;
    private double interest;
    private int years;
    private double quote;

    public Investment() {
    }

    public double getCost() {
        return this.cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getInterest() {
        return this.interest;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public int getYears() {
        return this.years;
    }

    public void setYears(int years) {
        this.years = years;
    }

    /**
     * Applies cost / (((1+i)^n − 1) / ((1+i)^n · i)); with cost 1000, interest 0.1 and 2 years,
     * aux is 1.21, frc is about 1.7355 and the result is about 576.2.
     */
    public double getQuote() {
        // The combined test reduces to zero interest with nonzero cost and years, where the
        // formula would divide by zero; the cost is then split evenly, so 1000 over 2 years gives
        // 500.
        if ((interest == 0.0 || cost == 0.0 || years == 0)
            && (interest == 0.0 && cost != 0.0 && years != 0)) {
            return cost / years;
        }
        if (interest == 0.0 || cost == 0.0 || years == 0) {
            return 0.0;
        }

        double aux = Math.pow(1.0 + interest, years);
        double frc = (aux - 1.0) / (aux * interest);
        if (frc == 0.0) {
            return 0.0;
        }
        else {
            return cost / frc;
        }
    }

    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement element = ctx.createElement(getDescriptorName());
        element.setAttribute("cost", cost);
        element.setAttribute("interest", interest);
        element.setAttribute("quote", quote);
        element.setAttribute("years", years);
        return element;
    }

    public String getDescriptorName() {
        return "Invesment";
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        this.cost = e.getAttributeAsDouble("cost", 0.0);
        this.interest = e.getAttributeAsDouble("interest", 0.0);
        this.quote = e.getAttributeAsDouble("quote", 0.0);
        this.years = e.getAttributeAsInt("years", 0);
    }
}
