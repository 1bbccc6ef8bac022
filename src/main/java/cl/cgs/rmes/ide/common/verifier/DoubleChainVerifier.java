/*
 * Keeps one numeric field of a Chain in step with a Swing text field. Losing focus or releasing
 * Enter calls event, which runs verify on the bound field. When verify passes, event parses the
 * text again and writes it to the chain setter picked by the type code; otherwise it shows a
 * warning. verify also backs shouldYieldFocus, which beeps on bad input.
 */
package cl.cgs.rmes.ide.common.verifier;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class DoubleChainVerifier extends InputVerifier implements FocusListener, KeyListener {
    
    
    private final Chain chain;
    private final JTextField text;
    private final int type;
    
    public DoubleChainVerifier(Chain chain, JTextField text, int type) {
        super();
        this.chain = chain;
        this.text = text;
        this.type = type;
    }
    
    @Override
    public void focusGained(FocusEvent e) {
    }
    
    @Override
    public void focusLost(FocusEvent e) {
        event();
    }
    
    @Override
    public void keyTyped(KeyEvent e) {
    }
    
    @Override
    public void keyPressed(KeyEvent e) {
    }
    
    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            event();
        }
    }
    
    /**
     * Type codes for the constructor; a code outside these four passes verification, but event
     * then writes nothing.
     */
    public static final int ICV = 0, AB = 1, HH_COST = 2, PROD = 3 ;
    
    public void event() {
        if (verify(text)) {
            double value = getSafeValue();
            
            
            if (type == ICV) {
                // ICV is typed as a percentage and stored as a fraction: text 45 is stored as
                // 0.45.
                value = value / 100;
                chain.setICV(value);
            } else if (type == AB) {
                chain.setAnnualBilling(value);
            } else if (type == HH_COST) {
                chain.setMhCost(value);
            } else if (type == PROD) {
                chain.setProductivity(value);
            }
        } else {
            Utilities.showWarn(null, Keys.Valor_no_valido);
        }
    }
    
    /**
     * Reads the text field given to the constructor, not the input argument, and accepts any
     * parsable number at or above zero.
     */
    @Override
    public boolean verify(JComponent input) {
        String valueStr = text.getText();
        
        
        boolean isValid;
        boolean percentual = (type == ICV);
        try {
            
            double value = RmesNumberFormat.parse(valueStr);
            isValid = value >= 0;
            // ICV must also be at most 100; 100 is accepted.
            isValid = percentual? isValid && value <= 100:isValid;
            
        } catch (ParseException ex) {
            isValid = false;
        }
        return isValid;
    }
    
    @Override
    public boolean shouldYieldFocus(JComponent input) {
        boolean inputOK = verify(input);
        if (inputOK) {
            return true;
        } else {
            // When this object is the component's input verifier, a false result makes Swing keep
            // focus in it.
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
    }
    
    /**
     * Only called after verify has accepted the same text, so a parse failure here is turned into
     * an unchecked exception.
     */
    private double getSafeValue() {
        try {
            return RmesNumberFormat.parse(text.getText());
        } catch (ParseException ex) {
            throw new RuntimeException("El numero verificado deberia ser"
                    + " parseado correctamente");
        }
    }
    
}
