/*
 * Default verifier messages: rejected text is shown after a localized prefix, and accepted text
 * gets no message (null).
 */
package cl.cgs.rmes.ide.components.input;

import cl.cgs.rmes.utilities.Keys;

public abstract class AbstractTextInputVerifier implements TextInputVerifier {

    @Override
    public String getInvalidMessage(String invalidText) {
        return Keys.get("Valor_no_valido")+": "+invalidText;
    }

    @Override
    public String getSuccessfulMessage() {
        return null;
    }

}
