package cl.cgs.rmesdata.datasource.base.datatype.novelty;

import java.util.Date;

/**
 * Registro de una novedad tal como se lee desde una fuente de datos, antes de ser convertido en
 * una novedad de RMESdata.
 */
public interface INoveltyData {

    /**
     * The interface has setters only, so values are written through it but never read.
     */
    public void setFechaInicio(Date fechaInicio);

    public void setCodigoEquipo(String codigoEquipo);

    /**
     * Costo is boxed and may be null; enviarAviso is a primitive and cannot be.
     */
    public void setCosto(Double costo);

    public void setTipo(String tipo);

    public void setSintoma(String sintoma);

    public void setModo(String modo);

    public void setCausa(String causa);

    public void setOrden(String orden);

    public void setAviso(String aviso);

    public void setEnviarAviso(boolean enviarAviso);

    public void setUsuarioUltimaMod(String usuarioUltimaMod);

    public void setComentario(String comentario);
}
