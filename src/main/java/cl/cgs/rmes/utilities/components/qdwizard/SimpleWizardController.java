/*
 * Keeps an ordered list of screen classes and creates a fresh instance each time a screen is
 * requested. A screen therefore keeps no state between visits, and values shared across screens
 * belong in the getData map.
 */
package cl.cgs.rmes.utilities.components.qdwizard;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller de Wizard basado en una lista de clases de Screen,
 * que se instancian al ser mostradas.
 */
public class SimpleWizardController extends AbstractWizardController {
  
  private List<Class<? extends Screen>> screens;
  
  public SimpleWizardController() {
    this.screens = new ArrayList<>();
  }
  
  public void addScreen(Class<? extends Screen> clazz) {
    this.screens.add(clazz);
  }
  
  @Override
  public int getIndex(Class<? extends Screen> screen) {
    // An unlisted class gives -1, so getNextScreen then returns the class at index 0 and
    // getPreviousScreen returns null for index -2.
    return this.screens.indexOf(screen);
  }
  
  @Override
  public Class<? extends Screen> getScreenClass(int index) {
    return index>=0 && index<this.screens.size()? this.screens.get(index):null;
  }
  
  @Override
  public Screen createScreen(Class<? extends Screen> className) throws InstantiationException, IllegalAccessException {
    // Needs an accessible no-argument constructor; otherwise newInstance throws
    // InstantiationException or IllegalAccessException.
    return className.newInstance();
  }
  
}
