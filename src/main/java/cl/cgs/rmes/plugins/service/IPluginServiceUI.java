package cl.cgs.rmes.plugins.service;

import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;

import java.util.List;

import javax.swing.JComponent;

/**
 * Swing view of a plugin service, plus the parts of it that can be exported.
 */
public interface IPluginServiceUI {
  /**
   * retorna el componente swing asociado con el servicio
   */
  JComponent getComponent();
  /**
   * retorna una lista de componentes que pueden ser exportados. Una invocacion
   * a este metodo tiene mas sentido despues de llamar al metodo getComponent()
   */
  List<IExportableObject> getExportableObjects();
}
