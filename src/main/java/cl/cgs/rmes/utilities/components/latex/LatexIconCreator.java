package cl.cgs.rmes.utilities.components.latex;

import java.awt.Color;

import javax.swing.Icon;

import org.scilab.forge.jlatexmath.ParseException;
import org.scilab.forge.jlatexmath.TeXConstants;
import org.scilab.forge.jlatexmath.TeXFormula;
import org.scilab.forge.jlatexmath.TeXIcon;

/**
 * Dibuja formulas escritas en LaTeX como iconos (con JLaTeXMath). La primera llamada carga las
 * fuentes de la libreria, por eso conviene hacerla una vez al inicio.
 */
public final class LatexIconCreator {

    /** Tamano por defecto de las formulas, en puntos */
    public static final float DEFAULT_SIZE = 20f;

    /**
     * Only static methods; no instances.
     */
    private LatexIconCreator() {
    }

    public static Icon create(String latex) {
        return create(latex, DEFAULT_SIZE);
    }

    /**
     * @param latex
     *            la formula
     * @param size
     *            tamano de la letra en puntos
     * @throws IllegalArgumentException
     *             si la formula no es LaTeX valido
     */
    public static Icon create(String latex, float size) {
        try {
            TeXFormula formula = new TeXFormula(latex);
            // Display style draws the formula as a standalone equation at the given point size.
            TeXIcon icon = formula.createTeXIcon(TeXConstants.STYLE_DISPLAY, size);
            // The color is fixed at black, whatever the look and feel.
            icon.setForeground(Color.BLACK);
            return icon;
        } catch (ParseException ex) {
            // The checked parse error becomes an unchecked one that carries the formula text.
            throw new IllegalArgumentException("Formula no valida: " + latex, ex);
        }
    }
}
