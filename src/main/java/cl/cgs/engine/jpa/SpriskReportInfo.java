/*
 * Maps one row of sprisk_report_info, tying a plant id to the timestamp of a generation run and to
 * its measured duration. The row id comes from a database identity column, and equality and
 * hashing use that id alone, so an instance only has a stable identity once the insert has
 * assigned it. The plant is a plain int column, not a relation to a plant entity, so both named
 * queries take and compare bare integer values.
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
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity for table sprisk_report_info: when and how long the last SPRisk data of a plant took to generate.
 */
@Entity
@Table(name = "sprisk_report_info")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "SpriskReportInfo.findAll", query = "SELECT s FROM SpriskReportInfo s"),
    @NamedQuery(name = "SpriskReportInfo.findByIdPlanta", query = "SELECT s FROM SpriskReportInfo s WHERE s.idPlanta = :idPlanta")})
public class SpriskReportInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "id_planta")
    private int idPlanta;
    // Stored with both date and time; getter and setter pass the Date reference itself, so
    // changing that object later changes the entity.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "generation_date")
    private Date generationDate;
    @Column(name = "generation_time")
    private double generationTime;

    public SpriskReportInfo() {
    }

    public SpriskReportInfo(Integer id) {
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

    public Date getGenerationDate() {
        return generationDate;
    }

    public void setGenerationDate(Date generationDate) {
        this.generationDate = generationDate;
    }

    public double getGenerationTime() {
        return generationTime;
    }

    public void setGenerationTime(double generationTime) {
        this.generationTime = generationTime;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SpriskReportInfo)) {
            return false;
        }
        SpriskReportInfo other = (SpriskReportInfo) object;
        // Two instances whose id is still null compare equal, and instanceof also accepts
        // subclasses.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.SpriskReportInfo[ id=" + id + " ]";
    }
}
