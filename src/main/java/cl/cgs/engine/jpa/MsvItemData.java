/*
 * Holds only a generated key and a many-to-one link, through column item_id, to the MsvItems row
 * it belongs to; equality and hash rest on the key alone.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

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
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity for table msv_item_data: a data row of a contract item.
 */
@Entity
@Table(name = "msv_item_data")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "MsvItemData.findAll", query = "SELECT m FROM MsvItemData m")})
public class MsvItemData implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Owning side: the item_id foreign key is written from this field and, by JPA default, the
    // item loads eagerly with the row.
    @JoinColumn(name = "item_id", referencedColumnName = "id")
    @ManyToOne
    private MsvItems itemId;

    public MsvItemData() {
    }

    // Creates an instance carrying only a key, which equals below treats as the same row as any
    // loaded one with that key.
    public MsvItemData(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public MsvItems getItemId() {
        return itemId;
    }

    public void setItemId(MsvItems itemId) {
        this.itemId = itemId;
    }

    // The hash is 0 for an unsaved row and the key otherwise, so it shifts on insert.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Null keys on both sides compare equal, so distinct unsaved rows are not told apart.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MsvItemData)) {
            return false;
        }
        MsvItemData other = (MsvItemData) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.MsvItemData[ id=" + id + " ]";
    }
}
