/*
 * Holds one piece of equipment as a leaf node of the subsystem tree. It carries user-entered
 * reliability times, cost figures, the data source and mean-times choice, failure and repair time
 * distributions, and advanced data, all seeded by the constructor from Configuration defaults and
 * fixed exponential distributions. persist adds version 1 attributes under short keys to the
 * element written by the superclass. restore first lets the superclass restore, then dispatches on
 * the equipment version; both paths replace unreadable references with the constructor's defaults.
 * clone copies the scalar fields and duplicates the distributions, advanced data and alias list.
 */
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.Keys;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;

import javax.swing.Icon;

import org.apache.log4j.Logger;

/**
 * Contiene toda la informaci&oacute;n correspondiente a un equipo.
 */
public class Equipment extends Subsystem implements EquipmentXmlKeys {

    /**
     * Especifica el versionamiento para la serialización.
     */
    final static long serialVersionUID = 1L;
    /**
     * Logger de la clase.
     */
    protected transient static Logger logger = Logger.getLogger(Equipment.class);
    /**
     * Nombres de las etapas de la curva de la ba&ntilde;era de un equipo: en rodaje, vida
     * &uacute;til y desgaste.
     */
    public static final String inRunningString = Keys.get("En_rodaje");
    /**
     * The three stage labels are looked up through Keys.get once, when the class is initialized.
     */
    public static final String utilLifeString = Keys.get("Vida_util");
    public static final String wearAwayString = Keys.get("Desgaste");
    /**
     * Icono asociado al equipo.
     */
    private transient Icon icon;
    /**
     * MTBF definido por el usuario.
     */
    private double userMtbf;
    /**
     * MTTR definido por el usuario.
     */
    private double userMttr;
    /**
     * MTTI definido por el usuario.
     */
    private double userMtti;
    /**
     * OperationTime definido por el usuario.
     */
    private double userOperationTime;

    /**
     * Maintenance cost entered by the user; it starts at 0 rather than at a Configuration value.
     */
    private double userMaintenanceCost;
    /**
     * Tipo de datos para el equipo.
     */
    private EquipmentDataSourceType dataSourceType;
    /**
     * Tipo de datos para los tiempos medios del equipo.
     */
    private EquipmentMeanTimesType meanTimesType;
    /**
     * Distribución de tiempos entre fallas.
     */
    private ARmesDistribution tbfDist;
    /**
     * Distribución de tiempos en reparación.
     */
    private ARmesDistribution ttrDist;
    /**
     * Datos avanzados.
     */
    private AdvancedData advancedData;

    /**
     * Inicia valores por defecto. <br/>
     * <b>icon</b> por <code>{@link cl.cgs.rmes.common.Subsystem#getDefaultIcon()}</code>.<br/>
     * <b>userMtbf</b> por <code>{@link cl.cgs.rmes.properties.Configuration#getDefaultMtbf()}</code>.<br/>
     * <b>userMttr</b> por <code>{@link cl.cgs.rmes.properties.Configuration#getDefaultMttr()}</code>.<br/>
     * <b>userOperationTime</b> por <code>{@link cl.cgs.rmes.properties.Configuration#getDefaultOt()}</code>.<br/>
     * <b>dataSourceType</b> por <code>EquipmentDataSourceType.MANUAL</code>.<br/>
     */
    public Equipment() {
        this("", "");
    }

    public Equipment(String name) {
        // Uses the name as the nick as well.
        this(name, name);
    }

    public Equipment(String name, String nick) {
        super(name, nick);
        // variables inicializadas
        this.icon = getDefaultIcon();
        // Each new equipment reads the Configuration defaults current at construction, so later
        // Configuration changes do not affect equipment already built.
        this.userMtbf = Configuration.getInstance().getDefaultMtbf();
        this.userMttr = Configuration.getInstance().getDefaultMttr();
        this.userMtti = Configuration.getInstance().getDefaultMtti();
        this.userOperationTime = Configuration.getInstance().getDefaultOt();
        this.userMaintenanceCost = 0.0d;
        this.dataSourceType = EquipmentDataSourceType.MANUAL;
        this.meanTimesType = EquipmentMeanTimesType.DIRECT;
        // Default distributions are exponential, with parameter 0.01 for time between failures and
        // 0.10 for time to repair; restore uses the same values when a reference cannot be read.
        this.tbfDist = new RmesExponential(0.01);
        this.ttrDist = new RmesExponential(0.10);
        this.advancedData = new AdvancedData();
    }

    // **************************************************************************
    // Override superclass
    // **************************************************************************

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    /**
     * Ignores the request: an equipment is a leaf and holds no subsystems of its own, so adding or
     * deleting children has no effect.
     */
    @Override
    public void deleteSubsystem(Subsystem s) {
    }

    /**
     * Also ignored, for the same reason as deleteSubsystem.
     */
    @Override
    public void addSubsystem(Subsystem s) {
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public Icon getIcon() {
        // The icon field is transient, so after Java deserialization it is null and the default
        // icon is returned. Setting null has the same effect.
        if (icon != null) return icon;
        else return getDefaultIcon();
    }

    @Override
    public MesNodeType getMesNodeType() {
        return MesNodeType.EQUIPMENT;
    }

    @Override
    public int getMinToWork() {
        // Always 0, as an equipment has no children to count.
        return 0;
    }

    public boolean isImportedDataSelected() {
        // True only for DATA; MANUAL, the constructor default, gives false.
        return (dataSourceType == EquipmentDataSourceType.DATA);
    }

    // **************************************************************************
    // Getter & Setter
    // **************************************************************************

    public double getUserMtbf() {
        return userMtbf;
    }

    public void setUserMtbf(double mtbf) {
        userMtbf = mtbf;
    }

    public double getUserMttr() {
        return userMttr;
    }

    public void setUserMttr(double mttr) {
        userMttr = mttr;
    }

    public double getUserMtti() {
        return userMtti;
    }

    public void setUserMtti(double mtti) {
        userMtti = mtti;
    }

    public double getUserOperationTime() {
        return userOperationTime;
    }

    public void setUserOperationTime(double operationTime) {
        userOperationTime = operationTime;
    }

    public double getUserMaintenanceCost() {
        return userMaintenanceCost;
    }

    public void setUserMaintencaneCost( double maintenanceCost ) {
        this.userMaintenanceCost = maintenanceCost;
    }

    public double getUserCapacidadProductiva() {
        // Capacity, capex, escalation index and opex values live in fields inherited from
        // Subsystem, and these accessors read and write them directly.
        return capacidadProductiva;
    }

    public void setUserCapacidadProductiva(double capacidadProductiva) {
        this.capacidadProductiva = capacidadProductiva;
    }

    public double getUserCapex() {
        return capex;
    }

    public void setUserCapex(double capex) {
        this.capex = capex;
    }

    public double getUserIndiceEscalamiento() {
        return indiceEscalamiento;
    }

    public void setUserIndiceEscalamiento(double indiceEscalamiento) {
        this.indiceEscalamiento = indiceEscalamiento;
    }

    public double getUserOpexFixed() {
        return opexFixed;
    }

    public void setUserOpexFixed(double opexFixed) {
        this.opexFixed = opexFixed;
    }

    public double getUserOpexVariable() {
        return opexVariable;
    }

    public void setUserOpexVariable(double opexVariable) {
        this.opexVariable = opexVariable;
    }

    public EquipmentMeanTimesType getUserMeanTimesType() {
        return meanTimesType;
    }

    public void setUserMeanTimesType(EquipmentMeanTimesType type) {
        meanTimesType = type;
    }

    public ARmesDistribution getUserTbfDist() {
        return tbfDist;
    }

    public void setUserTbfDist(ARmesDistribution tbfDist) {
        this.tbfDist = tbfDist;
    }

    public ARmesDistribution getUserTtrDist() {
        return ttrDist;
    }

    public void setUserTtrDist(ARmesDistribution ttrDist) {
        this.ttrDist = ttrDist;
    }

    public EquipmentDataSourceType getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(EquipmentDataSourceType type) {
        dataSourceType = type;
    }

    public AdvancedData getAdvancedData() {
        return advancedData;
    }

    // **************************************************************************
    // Interfaces Persistencia
    // **************************************************************************
    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        // use superclass
        ODBElement e = super.persist(ctx);
        // current
        persistV1(e, ctx);
        return e;
    }

    /**
     * Writes the equipment's own version under EQ_VERSION; the superclass attributes are already
     * on the element. Distributions and advanced data go in as references through the context, not
     * as attributes.
     */
    private void persistV1(ODBElement e, ODBContext ctx) throws ODBException {
        // version
        e.setAttribute(EQ_VERSION, 1);
        // configuro atributos
        e.setAttribute(EQ_USER_MTBF, userMtbf);
        e.setAttribute(EQ_USER_MTTR, userMttr);
        e.setAttribute(EQ_USER_MTTI, userMtti);
        e.setAttribute(EQ_USER_OPERATION_TIME, userOperationTime);
        e.setAttribute(EQ_USER_MAINTENANCE_COST, userMaintenanceCost);
        // configuro objetos
        e.setAttribute(EQ_DATASOURCE_TYPE, dataSourceType.name());
        e.setAttribute(EQ_MEAN_TIMES_TYPE, meanTimesType.name());
        e.setReference(EQ_TBF_DIST, tbfDist, ctx);
        e.setReference(EQ_TTR_DIST, ttrDist, ctx);
        e.setReference(EQ_ADVANCED_DATA, advancedData, ctx);
    }

    @Override
    public String getDescriptorName() {
        return "eq";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // use superclass
        super.restore(e, ctx);
        // version
        int version = e.getAttributeAsInt(EQ_VERSION, 0);
        // A missing equipment version means the version 0 layout with long attribute names. Any
        // other version raises ODBException after the superclass fields are already restored.
        if (version == 0) {
            restoreV0(e, ctx);
        } else
            if (version == 1) {
                restoreV1(e, ctx);
            } else {
                throw new ODBException("Version no soportada: " + version);
            }
    }

    private void restoreV0(ODBElement e, ODBContext ctx) throws ODBException {
        // obtengo atributos
        userMtbf = e.getAttributeAsDouble("userMtbf", 0d);
        userMttr = e.getAttributeAsDouble("userMttr", 0d);
        userMtti = e.getAttributeAsDouble("userMtti", 0d);
        userOperationTime = e.getAttributeAsDouble("userOperationTime", 0d);
        userMaintenanceCost = e.getAttributeAsDouble("userMaintenanceCost", 0d);
        // obtengo objetos
        String dsTypeName = e.getAttribute("dataSourceTypeName", EquipmentDataSourceType.MANUAL.name());
        // valueOf throws IllegalArgumentException for a stored name that is not an
        // EquipmentDataSourceType constant, and the same holds for the mean-times type.
        dataSourceType = EquipmentDataSourceType.valueOf(dsTypeName);
        String mtTypeName = e.getAttribute("meanTimesType", EquipmentMeanTimesType.DIRECT.name());
        meanTimesType = EquipmentMeanTimesType.valueOf(mtTypeName);
        // getReference yields null for an absent or unreadable reference, and null is replaced
        // with the constructor's default distribution.
        Object o = getReference("tbfDist", e, ctx);
        tbfDist = (o == null) ? new RmesExponential(0.01) : (ARmesDistribution) o;
        o = getReference("ttrDist", e, ctx);
        ttrDist = (o == null) ? new RmesExponential(0.10) : (ARmesDistribution) o;
        // Advanced data falls back to a fresh AdvancedData when no reference can be read.
        advancedData = (AdvancedData) getReference("advancedData", e, ctx);
        advancedData = (advancedData == null) ? new AdvancedData() : advancedData;
    }

    private void restoreV1(ODBElement e, ODBContext ctx) throws ODBException {
        // atributos
        userMtbf = e.getAttributeAsDouble(EQ_USER_MTBF, 0d);
        userMttr = e.getAttributeAsDouble(EQ_USER_MTTR, 0d);
        userMtti = e.getAttributeAsDouble(EQ_USER_MTTI, 0d);
        userOperationTime = e.getAttributeAsDouble(EQ_USER_OPERATION_TIME, 0d);
        userMaintenanceCost = e.getAttributeAsDouble(EQ_USER_MAINTENANCE_COST, 0d);
        // objetos
        String dsTypeName = e.getAttribute(EQ_DATASOURCE_TYPE, EquipmentDataSourceType.MANUAL.name());
        dataSourceType = EquipmentDataSourceType.valueOf(dsTypeName);
        String mtTypeName = e.getAttribute(EQ_MEAN_TIMES_TYPE, EquipmentMeanTimesType.DIRECT.name());
        meanTimesType = EquipmentMeanTimesType.valueOf(mtTypeName);
        Object o = getReference(EQ_TBF_DIST, e, ctx);
        tbfDist = (o == null) ? new RmesExponential(0.01) : (ARmesDistribution) o;
        o = getReference(EQ_TTR_DIST, e, ctx);
        ttrDist = (o == null) ? new RmesExponential(0.10) : (ARmesDistribution) o;
        advancedData = (AdvancedData) getReference(EQ_ADVANCED_DATA, e, ctx);
        advancedData = (advancedData == null) ? new AdvancedData() : advancedData;
    }

    private Object getReference(String key, ODBElement e, ODBContext ctx) {
        Object o = null;
        // An ODBException is swallowed, so a lost reference leads to a default value instead of
        // aborting the whole restore; other exceptions still propagate.
        try {
            o = e.getReference(key, ctx);
        } catch (ODBException ex) {
            // referencia ausente o ilegible: se retorna null
        }
        return o;
    }

    // **************************************************************************
    // Clone Support
    // **************************************************************************

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly; the lines below replace the shared references with
        // the results of duplicate and with a new alias list.
        Equipment cloned = (Equipment) super.clone();
        cloned.name = this.name;
        cloned.nickname = this.nickname;
        cloned.userMtbf = this.userMtbf;
        cloned.userMttr = this.userMttr;
        cloned.userMtti = this.userMtti;
        cloned.userOperationTime = this.userOperationTime;
        cloned.userMaintenanceCost = this.userMaintenanceCost;
        cloned.dataSourceType = this.dataSourceType;
        cloned.meanTimesType = this.meanTimesType;
        // tbfDist, ttrDist and advancedData must be non-null here, since duplicate is called on
        // each.
        cloned.tbfDist = this.tbfDist.duplicate();
        cloned.ttrDist = this.ttrDist.duplicate();
        cloned.advancedData = this.advancedData.duplicate();
        // A new ArrayList with the same elements, so adding or removing aliases on the clone
        // leaves the original's list unchanged.
        cloned.alias = new ArrayList<String>(this.alias);
        return cloned;
    }

    // **************************************************************************
    // Overrides Object
    // **************************************************************************

    @Override
    public String toString() {
        // Returns only the name, so an equipment prints as its name alone.
        return name;
    }
}
