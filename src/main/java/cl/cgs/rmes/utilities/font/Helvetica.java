/*
 * Reads a font file from a path relative to the working directory and returns it at a requested
 * size and style. Nothing is cached, so each of the three getFont variants opens and parses the
 * file again on every call. Each variant logs and returns null when the file is missing or
 * malformed.
 */
package cl.cgs.rmes.utilities.font;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Helvetica {

   
    
    /**
     * Default face: plain style at 20 points.
     */
    public static Font getFont() {
        Font f = null;
        
        try{
            String path = "fonts/Helvetica.otf";
            f = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(new File(path)))
                    .deriveFont(Font.PLAIN, 20);
            
        } catch (FontFormatException | IOException ex) {
            Logger.getLogger(Helvetica.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The value is null when createFont threw, so callers must check it before use.
        return f;
    }
    
    public static Font getFont(int size){
        
        Font f = null;
        
        try{
            String path = "fonts/Helvetica.otf";
            f = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(new File(path)))
                    .deriveFont(Font.PLAIN, size);
            
        }catch(FontFormatException | IOException ex){
            Logger.getLogger(Helvetica.class.getName()).log(Level.SEVERE, null,ex);
        }
        
        
        return f;
        
    }
    
    /**
     * type is an AWT style constant such as Font.BOLD, and size is in points.
     */
    public static Font getFont(int size, int type){
        
        Font f = null;
        
        try{
            String path = "fonts/Helvetica.otf";
            f = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(new File(path)))
                    .deriveFont(type, size);
            
        }catch(FontFormatException | IOException ex){
            Logger.getLogger(Helvetica.class.getName()).log(Level.SEVERE, null,ex);
        }
        
        
        return f;
        
    }
}
