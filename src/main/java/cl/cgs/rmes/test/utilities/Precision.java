package cl.cgs.rmes.test.utilities;

/**
 * Ancho de cada casilla al imprimir la l&iacute;nea de tiempo de un d&iacute;a.
 */
public enum Precision {

    /**
     * Every width divides a 86400-second day evenly: 1440, 288, 144, 48 and 24 slots.
     */
    ONE_MINUTE(60),
    FIVE_MINUTES(5 * 60),
    TEN_MINUTES(10 * 60),
    THIRTY_MINUTES(30 * 60),
    ONE_HOUR(60 * 60);

    private final int seconds;

    private Precision(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }
}
