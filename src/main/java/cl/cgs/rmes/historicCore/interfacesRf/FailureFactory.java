package cl.cgs.rmes.historicCore.interfacesRf;

/**
 * Abstract Factory para las fallas
 * Permiten la creacion de todos los tipos de fallas
 * respetando la logica de las categorias posibles
 *
 */
public interface FailureFactory {

    /**
     * Si posee categoria acorde a sus caracteristicas (logica),
     * entrega la falla hoja
     * Sino entrega el composite acorde al MesNode
     *
     * @param mn Nodo para falla
     * @return IFailureUnit o ICompositeFailure
     */
    public IFailureUnit createUnit(IMesNode mn);

    /**
     * Entrega la unidad de reserva
     *
     * @param parent falla padre
     * @return unidad de reserva
     */
    public IFailureUnit createReserve(IFailure parent);

    /**
     * Entrega el padre de las categorias
     *
     * @param mn Nodo para falla
     * @return falla compuesta
     */
    public ICompositeFailure createComposite(IMesNode mn);
}
