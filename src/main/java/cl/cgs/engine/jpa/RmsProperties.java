/*
 * Maps an rms_properties row holding a text value, creation and modification timestamps, and the
 * name of the user who last changed it. findAll is its only query, and equality and hashing use
 * only the generated id.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity for table rms_properties: the server settings (JSON of the configuration), one row.
 */
@Entity
@Table(name = "rms_properties")
@XmlRootElement
@NamedQueries({
    // findAll takes no parameters and returns every row, so reading one particular row means
    // filtering the list or looking it up by id.
    @NamedQuery(name = "RmsProperties.findAll", query = "SELECT r FROM RmsProperties r")})
public class RmsProperties implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // The value column is TEXT with no @Size, so its length is bounded only by the database
    // column.
    @Column(name = "value", columnDefinition = "TEXT")
    private String value;
    // Neither date is set by this class or by a lifecycle callback; whoever saves the row must
    // fill fechaCreada and fechaModificada.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "fecha_creada")
    private Date fechaCreada;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "fecha_modificada")
    private Date fechaModificada;
    // usuarioMod allows at most 100 characters under Bean Validation; null passes, as @Size
    // ignores null values.
    @Size(max = 100)
    @Column(name = "usuario_mod")
    private String usuarioMod;

    public RmsProperties() {
    }

    public RmsProperties(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Date getFechaCreada() {
        return fechaCreada;
    }

    public void setFechaCreada(Date fechaCreada) {
        this.fechaCreada = fechaCreada;
    }

    public Date getFechaModificada() {
        return fechaModificada;
    }

    public void setFechaModificada(Date fechaModificada) {
        this.fechaModificada = fechaModificada;
    }

    public String getUsuarioMod() {
        return usuarioMod;
    }

    public void setUsuarioMod(String usuarioMod) {
        this.usuarioMod = usuarioMod;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RmsProperties)) {
            return false;
        }
        RmsProperties other = (RmsProperties) object;
        // With ids 3 and 3 the other fields are not compared, so two loaded copies with different
        // values still count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.RmsProperties[ id=" + id + " ]";
    }
}
