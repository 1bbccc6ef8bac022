package cl.cgs.rmesdata.utilities.calculator;

import java.util.Date;

/**
 * Un evento de un equipo que entra al top: el equipo, su intervalo y las horas que ocupa dentro
 * del periodo calculado.
 */
public class RMDCalculatorCase {

    private final String nickname;
    private final Date from;
    private final Date to;
    /**
     * Counts only the hours inside the calculated period, while from and to keep the whole event,
     * so to minus from can be larger than this.
     */
    private final double hours;

    public RMDCalculatorCase(String nickname, Date from, Date to, double hours) {
        this.nickname = nickname;
        this.from = from;
        this.to = to;
        this.hours = hours;
    }

    public String getNickname() {
        return nickname;
    }

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }

    public double getHours() {
        return hours;
    }
}
