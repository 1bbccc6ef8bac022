package cl.cgs.rmes.utilities.components.qdwizard;

import java.util.HashMap;

public interface WizardController {

  /**
   * Mutable map shared by all screens and by the caller.
   */
  HashMap<String, Object> getData();

  /**
   * Devuelve la Screen inicial
   * @return
   */
  Class<? extends Screen> getInitial();

  /**
   * Devuelve la Screen previa
   * @param screen
   * @return
   */
  Class<? extends Screen> getPreviousScreen(Class<? extends Screen> screen);

  /**
   * Devuelve la Screen siguiente
   * @param screen
   * @return
   */
  Class<? extends Screen> getNextScreen(Class<? extends Screen> screen);

  /**
   * Crea una Screen segun la clase indicada
   * @param className
   * @return
   * @throws InstantiationException
   * @throws IllegalAccessException
   */
  Screen createScreen(Class<? extends Screen> className) throws InstantiationException, IllegalAccessException;

  /**
   * Called when the user finishes the wizard.
   */
  void finish();

}
