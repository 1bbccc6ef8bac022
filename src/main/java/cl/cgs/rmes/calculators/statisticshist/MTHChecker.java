/*
 * Static validation helpers that turn a failed condition into an MTHCheckerException whose message
 * is the property name, a colon and a localized reason.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.utilities.Keys;

import java.util.List;

public final class MTHChecker {
    public static void throwMtce(boolean condition, String userMessage) throws MTHCheckerException {
        if(condition) {
            throw new MTHCheckerException(userMessage);
        }
    }

    public static void checkText(String text, String propertyName) throws MTHCheckerException {
        // A null text throws here, so isEmpty runs only on a non-null value; for example,
        // checkText("", "name") fails with "name:" plus the empty-text message.
        throwMtce(text == null, propertyName + ":" + Keys.get("texto_no_debe_ser_nulo"));
        throwMtce(text.isEmpty(), propertyName + ":" + Keys.get("texto_no_debe_ser_vacio"));
    }

    public static void checkList(List<?> list, String propertyName) throws MTHCheckerException {
        // The same null-then-empty order as checkText applies to lists.
        throwMtce(list == null, propertyName + ":" + Keys.get("la_lista_no_debe_ser_nula"));
        throwMtce(list.isEmpty(), propertyName + ":" + Keys.get("la_lista_no_debe_ser_vacia"));
    }
}
