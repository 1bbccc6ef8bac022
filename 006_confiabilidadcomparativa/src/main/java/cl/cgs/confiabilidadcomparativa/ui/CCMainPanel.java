package cl.cgs.confiabilidadcomparativa.ui;

// SKELETON
public class CCMainPanel {
}
