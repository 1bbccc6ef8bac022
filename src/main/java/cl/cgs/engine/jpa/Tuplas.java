/*
 * Maps one row of the tuplas table, tied to a Chains through id_chain. It holds a timestamp, a
 * BigInteger duracion, short text columns, Double costo and impacto, and a Boolean detSistema.
 * Callers fill it through the setters, and the named queries find rows by any single column. As in
 * the other entities here, equals and hashCode use only the generated idTupla.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "tuplas")
@XmlRootElement
@NamedQueries({
    // Field access applies because @Id is on a field, so t.mFalla refers to the field mFalla
    // whatever the accessor names. None of these queries filters on idChain.
    @NamedQuery(name = "Tuplas.findAll", query = "SELECT t FROM Tuplas t"),
    @NamedQuery(name = "Tuplas.findByIdTupla", query = "SELECT t FROM Tuplas t WHERE t.idTupla = :idTupla"),
    @NamedQuery(name = "Tuplas.findByNickname", query = "SELECT t FROM Tuplas t WHERE t.nickname = :nickname"),
    @NamedQuery(name = "Tuplas.findByFechaHora", query = "SELECT t FROM Tuplas t WHERE t.fechaHora = :fechaHora"),
    @NamedQuery(name = "Tuplas.findByDuracion", query = "SELECT t FROM Tuplas t WHERE t.duracion = :duracion"),
    @NamedQuery(name = "Tuplas.findByTipo", query = "SELECT t FROM Tuplas t WHERE t.tipo = :tipo"),
    @NamedQuery(name = "Tuplas.findByCosto", query = "SELECT t FROM Tuplas t WHERE t.costo = :costo"),
    @NamedQuery(name = "Tuplas.findByMFalla", query = "SELECT t FROM Tuplas t WHERE t.mFalla = :mFalla"),
    @NamedQuery(name = "Tuplas.findBySintoma", query = "SELECT t FROM Tuplas t WHERE t.sintoma = :sintoma"),
    @NamedQuery(name = "Tuplas.findByCausa", query = "SELECT t FROM Tuplas t WHERE t.causa = :causa"),
    @NamedQuery(name = "Tuplas.findByOrden", query = "SELECT t FROM Tuplas t WHERE t.orden = :orden"),
    @NamedQuery(name = "Tuplas.findByImpacto", query = "SELECT t FROM Tuplas t WHERE t.impacto = :impacto"),
    @NamedQuery(name = "Tuplas.findByDetSistema", query = "SELECT t FROM Tuplas t WHERE t.detSistema = :detSistema")})
public class Tuplas implements Serializable {
    private static final long serialVersionUID = 1L;
    // Assigned by the database on insert through IDENTITY, so it stays null until the entity is
    // persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_tupla")
    private Integer idTupla;
    @Size(max = 100)
    @Column(name = "nickname")
    private String nickname;
    // TIMESTAMP keeps both date and time, so findByFechaHora matches the full instant, not just
    // the day.
    @Column(name = "fecha_hora")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaHora;
    // BigInteger takes whole numbers of any size, with no fractional part.
    @Column(name = "duracion")
    private BigInteger duracion;
    // Limits differ per column: tipo 10 characters, mFalla 300, sintoma, causa and orden 30 each.
    // A longer value fails Bean Validation, while null passes.
    @Size(max = 10)
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "costo")
    private Double costo;
    @Size(max = 300)
    @Column(name = "m_falla")
    private String mFalla;
    @Size(max = 30)
    @Column(name = "sintoma")
    private String sintoma;
    @Size(max = 30)
    @Column(name = "causa")
    private String causa;
    @Size(max = 30)
    @Column(name = "orden")
    private String orden;
    // Like costo, a nullable Double; unboxing a null result into a double throws
    // NullPointerException.
    @Column(name = "impacto")
    private Double impacto;
    @Column(name = "det_sistema")
    private Boolean detSistema;
    // Owning side of the chain link: the Chains set here decides the id_chain written for this
    // row.
    @JoinColumn(name = "id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains idChain;

    public Tuplas() {
    }

    // Sets only the key; every other field, including the chain, stays null.
    public Tuplas(Integer idTupla) {
        this.idTupla = idTupla;
    }

    public Integer getIdTupla() {
        return idTupla;
    }

    public void setIdTupla(Integer idTupla) {
        this.idTupla = idTupla;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Date getFechaHora() {
        return fechaHora;
    }

    public void setFechaHora(Date fechaHora) {
        this.fechaHora = fechaHora;
    }

    public BigInteger getDuracion() {
        return duracion;
    }

    public void setDuracion(BigInteger duracion) {
        this.duracion = duracion;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Double getCosto() {
        return costo;
    }

    public void setCosto(Double costo) {
        this.costo = costo;
    }

    // The accessor pair is named MFalla while the field is mFalla; mapping and queries go by the
    // field.
    public String getMFalla() {
        return mFalla;
    }

    public void setMFalla(String mFalla) {
        this.mFalla = mFalla;
    }

    public String getSintoma() {
        return sintoma;
    }

    public void setSintoma(String sintoma) {
        this.sintoma = sintoma;
    }

    public String getCausa() {
        return causa;
    }

    public void setCausa(String causa) {
        this.causa = causa;
    }

    public String getOrden() {
        return orden;
    }

    public void setOrden(String orden) {
        this.orden = orden;
    }

    public Double getImpacto() {
        return impacto;
    }

    public void setImpacto(Double impacto) {
        this.impacto = impacto;
    }

    public Boolean getDetSistema() {
        return detSistema;
    }

    public void setDetSistema(Boolean detSistema) {
        this.detSistema = detSistema;
    }

    // Returns the Chains entity itself, not its key, despite the name.
    public Chains getIdChain() {
        return idChain;
    }

    public void setIdChain(Chains idChain) {
        this.idChain = idChain;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode returns the value, so idTupla 12 hashes to 12 and a null id to 0.
        hash += (idTupla != null ? idTupla.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Tuplas)) {
            return false;
        }
        Tuplas other = (Tuplas) object;
        // Equal only on matching ids: 12 and 12 compare equal whatever the other columns hold; 12
        // against null, or null against 12, is unequal.
        if ((this.idTupla == null && other.idTupla != null) || (this.idTupla != null && !this.idTupla.equals(other.idTupla))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the class name and id only, for example cl.cgs.engine.jpa.Tuplas[ idTupla=12 ].
        return "cl.cgs.engine.jpa.Tuplas[ idTupla=" + idTupla + " ]";
    }
    
}
