/*
 * Loads one font file when the class initialises and returns sized or styled variants of it. The
 * base font is read at 20 points from a path relative to the working directory. If reading or
 * parsing fails, the error is only logged and FONT stays null.
 */
package cl.cgs.rmes.utilities.font;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.log4j.Logger;

public final class BebasNeue {
    
    public final static Logger LOG = Logger.getLogger(BebasNeue.class);
    
    private static Font FONT;
    
    static {
        
        try {
            
            String path = "fonts/BebasNeue.otf";
            FONT = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(new File(path)))
                    .deriveFont(Font.PLAIN, 20);
            
        }catch(FontFormatException | IOException ex){
            LOG.error("Error",ex);
        }
    }
          
    
    private BebasNeue(){}
    
    public static Font getFont(){ return FONT;}
    
    /**
     * Each variant is derived from the cached base font. If the static load failed, FONT is null
     * and this call throws NullPointerException.
     */
    public static Font getFont(int size){ return  FONT.deriveFont(Font.PLAIN, size);}
    public static Font getFont(int size, int type){return FONT.deriveFont(type, size);}
    
    
}
