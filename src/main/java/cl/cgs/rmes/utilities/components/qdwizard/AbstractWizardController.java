package cl.cgs.rmes.utilities.components.qdwizard;

import java.util.HashMap;

/**
 * Moves back and forth by index: previous is index-1 and next is index+1, so the subclass decides
 * what lies beyond the ends.
 */
public abstract class AbstractWizardController implements WizardController {

  /**
   * Shared data map for the screens; SimpleWizard stores the "ok" result here.
   */
  private HashMap<String, Object> data;

  public AbstractWizardController() {
    this.data = new HashMap<>();
  }
 
  /**
   * Devuelve el indice 0..N de la Screen
   * @param screen
   * @return
   */
  public abstract int getIndex(Class<? extends Screen> screen);
  
  /**
   * Devuelve la clase de la Screen indicada por el indice 0..N
   * @param index
   * @return
   */
  public abstract Class<? extends Screen> getScreenClass(int index);
 
  @Override
  public HashMap<String, Object> getData() {
    return data;
  }
  
  @Override
  public Class<? extends Screen> getInitial() {
    return getScreenClass(0);
  }
  
  @Override
  public Class<? extends Screen> getPreviousScreen(Class<? extends Screen> screen) {
    // On the first screen this asks for index -1, and the subclasses shown answer that with null.
    int index = getIndex(screen);
    return getScreenClass(index-1);
  }
  
  @Override
  public Class<? extends Screen> getNextScreen(Class<? extends Screen> screen) {
    int index = getIndex(screen);
    return getScreenClass(index+1);
  }
  
  @Override
  public void finish() { }
}
