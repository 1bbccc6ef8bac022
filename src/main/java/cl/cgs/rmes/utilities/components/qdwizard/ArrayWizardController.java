/*
 * Serves a wizard from a fixed array of already built screens. Each screen's position in the array
 * is its index, and createScreen hands back the existing instance, so a screen keeps its state
 * when the user moves back and forth.
 */
package cl.cgs.rmes.utilities.components.qdwizard;

/**
 * Controller de Wizard basado en instancias ya creadas de las pantallas,
 * sin definir clases extra para los panels.
 */
public class ArrayWizardController extends AbstractWizardController {
  private final Screen[] screens;
  
  public ArrayWizardController(Screen[] screens) {
    this.screens = screens;
  }
  
  @Override
  public int getIndex(Class<? extends Screen> screen) {
    // Screens are matched by exact runtime class; if two share a class, the first always wins.
    for (int index=0; index<screens.length; index++) {
      Screen campo = screens[index];
      if (campo.getClass().equals(screen)) {
        return index;
      }
    }
    // An unknown class throws here instead of returning -1.
    throw new RuntimeException("Screen no soportada: "+screen);
  }
  
  @Override
  public Class<? extends Screen> getScreenClass(int index) {
    // Out of range gives null: with 3 screens, index -1 or 3 yields null, which is how the first
    // screen has no previous and the last has no next.
    return index>=0 && index<=(this.screens.length-1)? this.screens[index].getClass():null;
  }
  
  @Override
  public Screen createScreen(Class<? extends Screen> className) throws InstantiationException, IllegalAccessException {
    int index = getIndex(className);
    return screens[index];
  }
  
  
}
