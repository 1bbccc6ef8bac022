/*
 * Maps a row of sprisk_report_data: a plant id, an optional subsystem id, a short nick, a
 * frequency number and a text payload. All of these are plain columns with no entity links, and
 * equality and hashing use only the generated id.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity for table sprisk_report_data: reliability and failure cost data of a subsystem for one SPRisk frequency.
 */
@Entity
@Table(name = "sprisk_report_data")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "SpriskReportData.findAll", query = "SELECT s FROM SpriskReportData s")})
public class SpriskReportData implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // idPlanta is a primitive int, so a new instance holds 0 rather than null and the entity
    // cannot express a missing plant.
    @Column(name = "id_planta")
    private int idPlanta;
    // Unlike idPlanta, idSubsystem is an Integer wrapper, so the field can be null.
    @Column(name = "id_subsystem")
    private Integer idSubsystem;
    // nick is limited to 100 characters under Bean Validation; null is allowed.
    @Size(max = 100)
    @Column(name = "nick")
    private String nick;
    // frecuency is a primitive int that defaults to 0, and the column has the same spelling, so
    // JPQL and native queries must both use frecuency.
    @Column(name = "frecuency")
    private int frecuency;
    // A TEXT column with no @Size check; findAll is the only named query, so finding rows by plant
    // or frequency needs a JPQL query of its own.
    @Column(name = "data", columnDefinition = "TEXT")
    private String data;

    public SpriskReportData() {
    }

    public SpriskReportData(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(int idPlanta) {
        this.idPlanta = idPlanta;
    }

    public Integer getIdSubsystem() {
        return idSubsystem;
    }

    public void setIdSubsystem(Integer idSubsystem) {
        this.idSubsystem = idSubsystem;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getFrecuency() {
        return frecuency;
    }

    public void setFrecuency(int frecuency) {
        this.frecuency = frecuency;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SpriskReportData)) {
            return false;
        }
        SpriskReportData other = (SpriskReportData) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.SpriskReportData[ id=" + id + " ]";
    }
}
