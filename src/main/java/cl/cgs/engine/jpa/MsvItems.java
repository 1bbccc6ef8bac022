/*
 * Maps a row of msv_items: a named item tied to a contract and subsystem by plain int columns,
 * with type codes, a default weight and target, a data count, stored averages and a status. Its id
 * is generated by the database on insert, and equals and hashCode rest on that id alone. Child
 * MsvItemData rows hang off it through a one-to-many list whose lifecycle operations cascade from
 * the item. Apart from findAll, each named query filters on one column.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "msv_items")
@XmlRootElement
@NamedQueries({
    // Queries on float columns such as defaultWeight or avgValue compare with =, so only rows
    // whose stored value equals the parameter exactly are returned.
    @NamedQuery(name = "MsvItems.findAll", query = "SELECT m FROM MsvItems m"),
    @NamedQuery(name = "MsvItems.findById", query = "SELECT m FROM MsvItems m WHERE m.id = :id"),
    @NamedQuery(name = "MsvItems.findByContractId", query = "SELECT m FROM MsvItems m WHERE m.contractId = :contractId"),
    @NamedQuery(name = "MsvItems.findBySubsystemId", query = "SELECT m FROM MsvItems m WHERE m.subsystemId = :subsystemId"),
    @NamedQuery(name = "MsvItems.findByName", query = "SELECT m FROM MsvItems m WHERE m.name = :name"),
    @NamedQuery(name = "MsvItems.findByItemTypeId", query = "SELECT m FROM MsvItems m WHERE m.itemTypeId = :itemTypeId"),
    @NamedQuery(name = "MsvItems.findByDataTypeId", query = "SELECT m FROM MsvItems m WHERE m.dataTypeId = :dataTypeId"),
    @NamedQuery(name = "MsvItems.findByGoalTypeId", query = "SELECT m FROM MsvItems m WHERE m.goalTypeId = :goalTypeId"),
    @NamedQuery(name = "MsvItems.findByDefaultWeight", query = "SELECT m FROM MsvItems m WHERE m.defaultWeight = :defaultWeight"),
    @NamedQuery(name = "MsvItems.findByDefaultTarget", query = "SELECT m FROM MsvItems m WHERE m.defaultTarget = :defaultTarget"),
    @NamedQuery(name = "MsvItems.findByDataQty", query = "SELECT m FROM MsvItems m WHERE m.dataQty = :dataQty"),
    @NamedQuery(name = "MsvItems.findByAvgValue", query = "SELECT m FROM MsvItems m WHERE m.avgValue = :avgValue"),
    @NamedQuery(name = "MsvItems.findByAvgWeight", query = "SELECT m FROM MsvItems m WHERE m.avgWeight = :avgWeight"),
    @NamedQuery(name = "MsvItems.findByAvgTarget", query = "SELECT m FROM MsvItems m WHERE m.avgTarget = :avgTarget"),
    @NamedQuery(name = "MsvItems.findByStatus", query = "SELECT m FROM MsvItems m WHERE m.status = :status")})
public class MsvItems implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY strategy leaves id null on a new object until the insert runs and the database
    // column supplies the value.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // contractId and subsystemId are plain ints, not mapped relationships, so JPA loads no
    // contract or subsystem entity through them.
    @Basic(optional = false)
    @NotNull
    @Column(name = "contract_id")
    private int contractId;
    @Basic(optional = false)
    @NotNull
    @Column(name = "subsystem_id")
    private int subsystemId;
    // Bean Validation constraints: non-null and 1 to 64 characters, so an empty string fails.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 64)
    @Column(name = "name")
    private String name;
    @Basic(optional = false)
    @NotNull
    @Column(name = "item_type_id")
    private int itemTypeId;
    @Basic(optional = false)
    @NotNull
    @Column(name = "data_type_id")
    private int dataTypeId;
    @Basic(optional = false)
    @NotNull
    @Column(name = "goal_type_id")
    private int goalTypeId;
    @Basic(optional = false)
    @NotNull
    @Column(name = "default_weight")
    private float defaultWeight;
    @Basic(optional = false)
    @NotNull
    @Column(name = "default_target")
    private float defaultTarget;
    // This class only stores the count and the avgValue, avgWeight and avgTarget columns; it does
    // not recompute any of them from msvItemDataList.
    @Basic(optional = false)
    @NotNull
    @Column(name = "data_qty")
    private int dataQty;
    @Basic(optional = false)
    @NotNull
    @Column(name = "avg_value")
    private float avgValue;
    @Basic(optional = false)
    @NotNull
    @Column(name = "avg_weight")
    private float avgWeight;
    @Basic(optional = false)
    @NotNull
    @Column(name = "avg_target")
    private float avgTarget;
    @Basic(optional = false)
    @NotNull
    @Column(name = "status")
    private int status;
    // mappedBy names the field itemId on MsvItemData as the owning side, so the foreign key is
    // written from the child; cascade ALL passes persist, merge, remove, refresh and detach from
    // the item on to each child in the list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemId")
    private List<MsvItemData> msvItemDataList;

    // No-arg constructor used by JPA; msvItemDataList stays null unless set here or filled by the
    // provider.
    public MsvItems() {
    }

    public MsvItems(Integer id) {
        this.id = id;
    }

    // Sets every column in declaration order but leaves msvItemDataList null.
    public MsvItems(Integer id, int contractId, int subsystemId, String name, int itemTypeId, int dataTypeId, int goalTypeId, float defaultWeight, float defaultTarget, int dataQty, float avgValue, float avgWeight, float avgTarget, int status) {
        this.id = id;
        this.contractId = contractId;
        this.subsystemId = subsystemId;
        this.name = name;
        this.itemTypeId = itemTypeId;
        this.dataTypeId = dataTypeId;
        this.goalTypeId = goalTypeId;
        this.defaultWeight = defaultWeight;
        this.defaultTarget = defaultTarget;
        this.dataQty = dataQty;
        this.avgValue = avgValue;
        this.avgWeight = avgWeight;
        this.avgTarget = avgTarget;
        this.status = status;
    }

    public Integer getId() {
        return id;
    }

    // Changing id changes equals and hashCode results, so an instance held in a hash-based
    // collection should keep its id while it is there.
    public void setId(Integer id) {
        this.id = id;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public int getSubsystemId() {
        return subsystemId;
    }

    public void setSubsystemId(int subsystemId) {
        this.subsystemId = subsystemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public void setItemTypeId(int itemTypeId) {
        this.itemTypeId = itemTypeId;
    }

    public int getDataTypeId() {
        return dataTypeId;
    }

    public void setDataTypeId(int dataTypeId) {
        this.dataTypeId = dataTypeId;
    }

    public int getGoalTypeId() {
        return goalTypeId;
    }

    public void setGoalTypeId(int goalTypeId) {
        this.goalTypeId = goalTypeId;
    }

    public float getDefaultWeight() {
        return defaultWeight;
    }

    public void setDefaultWeight(float defaultWeight) {
        this.defaultWeight = defaultWeight;
    }

    public float getDefaultTarget() {
        return defaultTarget;
    }

    public void setDefaultTarget(float defaultTarget) {
        this.defaultTarget = defaultTarget;
    }

    public int getDataQty() {
        return dataQty;
    }

    public void setDataQty(int dataQty) {
        this.dataQty = dataQty;
    }

    public float getAvgValue() {
        return avgValue;
    }

    public void setAvgValue(float avgValue) {
        this.avgValue = avgValue;
    }

    public float getAvgWeight() {
        return avgWeight;
    }

    public void setAvgWeight(float avgWeight) {
        this.avgWeight = avgWeight;
    }

    public float getAvgTarget() {
        return avgTarget;
    }

    public void setAvgTarget(float avgTarget) {
        this.avgTarget = avgTarget;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // @XmlTransient keeps the child list out of JAXB XML output for this entity.
    @XmlTransient
    public List<MsvItemData> getMsvItemDataList() {
        return msvItemDataList;
    }

    // Replacing the list does not set itemId on the children; because the mapping uses mappedBy,
    // that child field decides what is stored.
    public void setMsvItemDataList(List<MsvItemData> msvItemDataList) {
        this.msvItemDataList = msvItemDataList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id adds 0, so unsaved items all hash to 0 and the hash changes once the id is
        // assigned.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MsvItems)) {
            return false;
        }
        MsvItems other = (MsvItems) object;
        // Unequal when only this id is null, or when this id is set and differs from the other's;
        // two items with null ids compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id after the package-qualified name, e.g. id=7; a null id prints as null.
        return "cl.cgs.engine.jpa.MsvItems[ id=" + id + " ]";
    }
    
}
