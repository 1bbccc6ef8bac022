package cl.cgs.rmes.common;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.display.DisplayInterfaceData;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.StoredHistoricData;
import cl.cgs.rmes.imported.StoredQualityData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.main.Copyable;
import cl.cgs.rmes.plugins.PluginData;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

/**
 * Bloque del diagrama de planta. Es un equipo ({@link Equipment}) o una configuraci&oacute;n
 * ({@link MultipleMachine}: lineal, paralela, redundante, stand-by, fraccional o stockpile) que
 * agrupa otros subsistemas. Guarda los datos comunes a todos los bloques: nombre, nick y alias,
 * impacto sobre el padre, datos hist&oacute;ricos, datos de despliegue, datos de costos y los
 * datos que los plug-ins asocian al bloque.
 */
public abstract class Subsystem implements IMesNode, ODBPersistent, Copyable {

    /**
     * Especifica el versionamiento para la serializaci&oacute;n.
     */
    static final long serialVersionUID = 1L;

    /**
     * Icono por defecto de un bloque.
     */
    private static final String DEFAULT_ICON = "/icons/Subsystem.gif";

    /**
     * Nombre del subsistema.
     */
    protected String name;
    /**
     * Nick (identificador corto) del subsistema, con el que se asocian sus datos hist&oacute;ricos.
     */
    protected String nickname;
    /**
     * Otros nicks con los que se conoce al subsistema.
     */
    protected List<String> alias = new ArrayList<String>();
    /**
     * Subsistemas hijos.
     */
    protected List<Subsystem> subsystems = new ArrayList<Subsystem>();
    /**
     * Subsistema padre; null para la ra&iacute;z.
     */
    protected Subsystem parent;
    /**
     * Impacto del subsistema sobre su padre (1 = impacto total).
     */
    protected double impact = 1d;
    /**
     * Datos hist&oacute;ricos del subsistema.
     */
    protected IHistoricData importedData;
    /**
     * Datos de calidad (producci&oacute;n real y conforme).
     */
    protected transient StoredQualityData qualityData;
    /**
     * Datos de despliegue en el flujo productivo.
     */
    protected DisplayInterfaceData displayData;
    /**
     * Datos que los plug-ins asocian al subsistema, por clave.
     */
    protected Map<String, PluginData> pluginData = new HashMap<String, PluginData>();

    protected double productionRate;
    protected double capacidadProductiva;
    protected double capex;
    protected double indiceEscalamiento;
    protected double opexFixed;
    protected double opexVariable;

    /**
     * Funci&oacute;n del equipo y su tipolog&iacute;a (an&aacute;lisis de modos de falla).
     */
    protected String equipFunction = "";
    protected String typologyCode = "";
    protected String typologyDesc = "";

    public Subsystem() {
        this("", "");
    }

    public Subsystem(String name, String nick) {
        this.name = name;
        this.nickname = nick;
        // Each subsystem starts with its own historic data, bound to itself.
        this.importedData = new StoredHistoricData(this);
    }

    // **************************************************************************
    // Arbol
    // **************************************************************************

    public abstract MesNodeType getMesNodeType();

    public abstract int getMinToWork();

    public abstract boolean isLeaf();

    /**
     * Agrega un hijo. Un equipo no tiene hijos y lo ignora.
     */
    public abstract void addSubsystem(Subsystem s);

    public abstract void deleteSubsystem(Subsystem s);

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isEquipment() {
        return getMesNodeType() == MesNodeType.EQUIPMENT;
    }

    /**
     * Lista viva de los hijos directos.
     */
    public List<Subsystem> getChilds() {
        // Same live list as getSubsystems. Adding to it directly does not set the child's parent.
        return subsystems;
    }

    public List<Subsystem> getSubsystems() {
        return subsystems;
    }

    public Subsystem getSubsystem(int index) {
        return subsystems.get(index);
    }

    /**
     * Todos los descendientes (sin incluir este subsistema), en preorden.
     */
    public List<Subsystem> getChildrenAll() {
        List<Subsystem> all = new ArrayList<Subsystem>();
        // Starts from this node but adds only its descendants. Recursion depth equals the depth of
        // the tree.
        addDescendants(this, all);
        return all;
    }

    private static void addDescendants(Subsystem ss, List<Subsystem> all) {
        for (Subsystem child : ss.subsystems) {
            all.add(child);
            addDescendants(child, all);
        }
    }

    public Subsystem getParent() {
        return parent;
    }

    public void setParent(Subsystem parent) {
        this.parent = parent;
    }

    /**
     * Busca en preorden, partiendo por este subsistema, el primero que cumpla el criterio.
     *
     * @return el subsistema encontrado o null.
     */
    public Subsystem search(ISearchCriteria criteria) {
        // This node is tested first, and the first match in pre-order wins.
        if (criteria.isFound(this)) {
            return this;
        }
        for (Subsystem child : subsystems) {
            Subsystem found = child.search(criteria);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Visita este subsistema y luego cada uno de sus ancestros hasta la ra&iacute;z.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void bottomUpVisit(IMesNodeVisitor visitor) {
        Subsystem ss = this;
        // Stops at the node whose parent is null. Parent links must not form a cycle, or this
        // never ends.
        while (ss != null) {
            visitor.visit(ss);
            ss = ss.getParent();
        }
    }

    /**
     * Recorre el &aacute;rbol visitando primero el nodo y luego sus hijos.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void preOrden(IMesNodeVisitor visitor) {
        visitor.visit(this);
        // The copy is taken after this node is visited. Children the visitor adds to or removes
        // from this node are reflected, while later changes do not disturb the loop. A sibling
        // removed during a child's visit is still visited.
        for (Subsystem child : new ArrayList<Subsystem>(subsystems)) {
            child.preOrden(visitor);
        }
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void preOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
        // A VisitException stops the walk, and nodes after it are not visited.
        visitor.visit(this);
        for (Subsystem child : new ArrayList<Subsystem>(subsystems)) {
            child.preOrdenSafe(visitor);
        }
    }

    /**
     * Recorre el &aacute;rbol visitando primero los hijos y luego el nodo.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void postOrden(IMesNodeVisitor visitor) {
        // The copy is taken before any child is visited. Children added to this node during the
        // walk are not visited.
        for (Subsystem child : new ArrayList<Subsystem>(subsystems)) {
            child.postOrden(visitor);
        }
        visitor.visit(this);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void postOrdenSafe(IMesNodeSafeVisitor visitor) throws VisitException {
        for (Subsystem child : new ArrayList<Subsystem>(subsystems)) {
            child.postOrdenSafe(visitor);
        }
        visitor.visit(this);
    }

    // **************************************************************************
    // TreeNode
    // **************************************************************************

    public Subsystem getChildAt(int childIndex) {
        return subsystems.get(childIndex);
    }

    public int getChildCount() {
        return subsystems.size();
    }

    public int getIndex(TreeNode node) {
        // indexOf uses equals, which Subsystem leaves as identity, so the result is -1 unless the
        // node is a direct child.
        return subsystems.indexOf(node);
    }

    public boolean getAllowsChildren() {
        return !isEquipment();
    }

    public Enumeration<? extends TreeNode> children() {
        return Collections.enumeration(subsystems);
    }

    // **************************************************************************
    // Datos historicos
    // **************************************************************************

    public List<Tuple> getTuples() {
        // Null when there is no historic data; otherwise whatever the stored data returns.
        return importedData == null ? null : importedData.getTuples();
    }

    public IHistoricData getImportedData() {
        return importedData;
    }

    public void setImportedData(IHistoricData importedData) {
        this.importedData = importedData;
    }

    /**
     * Fecha en que el subsistema volvi&oacute; a funcionar tras su &uacute;ltima detenci&oacute;n
     * registrada: el mayor t&eacute;rmino de sus tuplas.
     *
     * @return la fecha, o null si no tiene tuplas.
     */
    public Date getLastTuplePowerUp() {
        return getLastTuplePowerUp(null);
    }

    /**
     * Como {@link #getLastTuplePowerUp()}, considerando s&oacute;lo las tuplas que terminan dentro
     * del intervalo (todas si es null).
     */
    public Date getLastTuplePowerUp(IInterval interval) {
        List<Tuple> tuples = getTuples();
        if (tuples == null || tuples.isEmpty()) {
            return null;
        }
        boolean found = false;
        // Starting at Integer.MIN_VALUE, the found flag separates a real end from no match. For
        // tuples ending at 100, 250 and 180, with an interval that contains only 100 and 180, the
        // result is 180.
        int last = Integer.MIN_VALUE;
        for (Tuple t : tuples) {
            if (interval != null && !interval.contains(t.getTo())) {
                continue;
            }
            if (t.getTo() > last) {
                last = t.getTo();
                found = true;
            }
        }
        return found ? RmesDateManager.toDate(last) : null;
    }

    public StoredQualityData getQualityData() {
        // Created lazily, and rebuilt after Java deserialization because the field is transient.
        // The nickname is copied only at creation.
        if (qualityData == null) {
            qualityData = new StoredQualityData();
            qualityData.setNickname(nickname);
        }
        return qualityData;
    }

    // **************************************************************************
    // Getter & Setter
    // **************************************************************************

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        // This does not update the nickname already copied into existing quality data.
        this.nickname = nickname;
    }

    /**
     * Lista viva de los alias.
     */
    public List<String> getAlias() {
        return alias;
    }

    public void setAlias(List<String> alias) {
        // The given list is kept as is, so addAlias changes the caller's list. A null list makes
        // addAlias and persist fail.
        this.alias = alias;
    }

    public void addAlias(String newAlias) {
        alias.add(newAlias);
    }

    public double getImpact() {
        return impact;
    }

    public void setImpact(double impact) {
        this.impact = impact;
    }

    public DisplayInterfaceData getDisplayData() {
        return displayData;
    }

    public void setDisplayData(DisplayInterfaceData displayData) {
        this.displayData = displayData;
    }

    public double getProductionRate() {
        return productionRate;
    }

    public void setProductionRate(double productionRate) {
        this.productionRate = productionRate;
    }

    public double getCapacidadProductiva() {
        return capacidadProductiva;
    }

    public void setCapacidadProductiva(double capacidadProductiva) {
        this.capacidadProductiva = capacidadProductiva;
    }

    public String getEquipFunction() {
        return equipFunction;
    }

    public void setEquipFunction(String equipFunction) {
        this.equipFunction = equipFunction;
    }

    public String getTypologyCode() {
        return typologyCode;
    }

    public void setTypologyCode(String typologyCode) {
        this.typologyCode = typologyCode;
    }

    public String getTypologyDesc() {
        return typologyDesc;
    }

    public void setTypologyDesc(String typologyDesc) {
        this.typologyDesc = typologyDesc;
    }

    public PluginData getPluginData(String key) {
        return pluginData.get(key);
    }

    /**
     * Forma serializada de los datos que un plug-in guard&oacute; bajo la clave.
     *
     * @return el texto, o null si no hay datos.
     */
    public String getPluginDataAsString(String key) {
        PluginData data = pluginData.get(key);
        // The data is serialized again on every call.
        return data == null ? null : data.serialize();
    }

    public void putPluginData(String key, PluginData value) {
        pluginData.put(key, value);
    }

    public void removePluginData(String key) {
        pluginData.remove(key);
    }

    /**
     * Icono por defecto del bloque (una imagen vac&iacute;a si el recurso no est&aacute;).
     */
    public Icon getDefaultIcon() {
        URL url = Subsystem.class.getResource(DEFAULT_ICON);
        // Builds a new ImageIcon on each call.
        return url == null ? new ImageIcon() : new ImageIcon(url);
    }

    // **************************************************************************
    // Persistencia
    // **************************************************************************

    /**
     * Escribe los datos comunes; cada subclase agrega los suyos al mismo elemento.
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("name", name);
        e.setAttribute("nickname", nickname);
        e.setAttribute("impact", impact);
        e.setAttribute("productionRate", productionRate);
        e.setAttribute("capex", capex);
        // The key is "opexFijo", not the field name; restore reads the same key.
        e.setAttribute("opexFijo", opexFixed);
        e.setAttribute("opexVariable", opexVariable);
        e.setAttribute("indiceEscalamiento", indiceEscalamiento);
        e.setAttribute("capacidadProductiva", capacidadProductiva);
        e.setAttribute("equipFunction", equipFunction);
        e.setAttribute("typologyCode", typologyCode);
        e.setAttribute("typologyDesc", typologyDesc);
        e.addGroup("aliasGroup", "alias", alias, ctx);
        // Children are written as references, each persisting its own subtree. Parent links are
        // not stored.
        e.addReferencesGroup("subsystems", "ss", subsystems, ctx);
        e.setReference("importedData", importedData, ctx);
        // Display data that is not ODBPersistent is not saved and reads back as null.
        if (displayData instanceof ODBPersistent) {
            e.setReference("displayData", (ODBPersistent) displayData, ctx);
        }
        persistPluginData(e, ctx);
        // Only the file name and dates of the quality data are stored, each one only when it is
        // not null.
        if (qualityData != null) {
            if (qualityData.getFilename() != null) {
                e.setAttribute("qualityFile", qualityData.getFilename());
            }
            if (qualityData.getDateFrom() != null) {
                e.setAttribute("qualityFrom", qualityData.getDateFrom());
            }
            if (qualityData.getDateTo() != null) {
                e.setAttribute("qualityTo", qualityData.getDateTo());
            }
        }
        return e;
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // Missing attributes fall back to impact 1, numbers 0 and strings "".
        name = e.getAttribute("name", "");
        nickname = e.getAttribute("nickname", "");
        impact = e.getAttributeAsDouble("impact", 1d);
        productionRate = e.getAttributeAsDouble("productionRate", 0d);
        capex = e.getAttributeAsDouble("capex", 0d);
        opexFixed = e.getAttributeAsDouble("opexFijo", 0d);
        opexVariable = e.getAttributeAsDouble("opexVariable", 0d);
        indiceEscalamiento = e.getAttributeAsDouble("indiceEscalamiento", 0d);
        capacidadProductiva = e.getAttributeAsDouble("capacidadProductiva", 0d);
        equipFunction = e.getAttribute("equipFunction", "");
        typologyCode = e.getAttribute("typologyCode", "");
        typologyDesc = e.getAttribute("typologyDesc", "");

        // The alias list is replaced rather than appended to, so a restore over an existing object
        // does not mix old and new aliases.
        alias = new ArrayList<String>();
        e.getGroup("aliasGroup", alias, String.class);

        subsystems = new ArrayList<Subsystem>();
        e.getReferencesGroup("subsystems", subsystems, ctx);
        // Parent links are rebuilt here because persist does not store them.
        for (Subsystem child : subsystems) {
            child.setParent(this);
        }

        importedData = (IHistoricData) e.getReference("importedData", ctx, true);
        // Missing historic data is replaced with a new store bound to this subsystem.
        if (importedData == null) {
            importedData = new StoredHistoricData(this);
        }
        displayData = (DisplayInterfaceData) e.getReference("displayData", ctx, true);

        restorePluginData(e, ctx);

        String qualityFile = e.getAttribute("qualityFile", null);
        Date qualityFrom = e.getAttributeAsDate("qualityFrom", null);
        Date qualityTo = e.getAttributeAsDate("qualityTo", null);
        // Quality data is created only when at least one field was stored; otherwise it stays
        // lazy.
        if (qualityFile != null || qualityFrom != null || qualityTo != null) {
            // The nickname was restored above, so the quality data created here takes the restored
            // nickname.
            getQualityData().setFilename(qualityFile);
            qualityData.setDateFrom(qualityFrom);
            qualityData.setDateTo(qualityTo);
        }
    }

    /**
     * Los datos de plug-in que son ODBPersistent se guardan como referencias; los otros se guardan
     * con su clase y su forma serializada.
     */
    private void persistPluginData(ODBElement e, ODBContext ctx) throws ODBException {
        Map<String, ODBPersistent> refs = new HashMap<String, ODBPersistent>();
        Map<String, String> classes = new HashMap<String, String>();
        Map<String, String> serials = new HashMap<String, String>();
        for (Map.Entry<String, PluginData> entry : pluginData.entrySet()) {
            PluginData data = entry.getValue();
            // Null values are skipped, so those keys are gone after a save and restore.
            if (data == null) {
                continue;
            }
            if (data instanceof ODBPersistent) {
                refs.put(entry.getKey(), (ODBPersistent) data);
            } else {
                // Restore rebuilds these through an accessible no-argument constructor and
                // deserialize, so such classes need both.
                classes.put(entry.getKey(), data.getClass().getName());
                serials.put(entry.getKey(), data.serialize());
            }
        }
        e.addRefValueMap("pluginData", refs, ctx);
        e.addMap("pluginDataClasses", classes, ctx);
        e.addMap("pluginDataSerials", serials, ctx);
    }

    private void restorePluginData(ODBElement e, ODBContext ctx) throws ODBException {
        pluginData = new HashMap<String, PluginData>();
        Map<String, ODBPersistent> refs = new HashMap<String, ODBPersistent>();
        e.getRefValueMap("pluginData", refs, String.class, ctx);
        for (Map.Entry<String, ODBPersistent> entry : refs.entrySet()) {
            // Referenced objects that are not PluginData are dropped without error.
            if (entry.getValue() instanceof PluginData) {
                pluginData.put(entry.getKey(), (PluginData) entry.getValue());
            }
        }
        Map<String, String> classes = new HashMap<String, String>();
        Map<String, String> serials = new HashMap<String, String>();
        e.getMap("pluginDataClasses", classes, String.class, String.class);
        e.getMap("pluginDataSerials", serials, String.class, String.class);
        for (Map.Entry<String, String> entry : classes.entrySet()) {
            // A class that is not PluginData gives null and the entry is skipped. A class that
            // cannot be loaded or built fails the whole restore.
            Object o = createInstance(entry.getValue());
            if (o instanceof PluginData) {
                PluginData data = (PluginData) o;
                // If no serial was stored for this key, deserialize receives null.
                data.deserialize(serials.get(entry.getKey()));
                pluginData.put(entry.getKey(), data);
            }
        }
    }

    /**
     * Crea los datos de un plug-in por el nombre de su clase, con el cargador de clases del hilo
     * (que ve las clases de los plug-ins).
     */
    private static Object createInstance(String className) throws ODBException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            // The class is loaded without running its static initializer. Subsystem's own loader
            // is used when the thread has none.
            Class<?> clazz = Class.forName(className, false, (loader == null) ? Subsystem.class.getClassLoader() : loader);
            if (!PluginData.class.isAssignableFrom(clazz)) {
                return null;
            }
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new ODBException("No se pudo crear los datos de plug-in de clase " + className, ex);
        }
    }

    // **************************************************************************
    // Clone
    // **************************************************************************

    /**
     * Copia el sub&aacute;rbol completo: cada hijo se clona y queda con el clon como padre. El clon
     * no tiene padre, tiene sus propios datos hist&oacute;ricos (sin repositorio) y una copia de
     * los datos de despliegue.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Subsystem cloned = (Subsystem) super.clone();
        // The clone is detached; the caller must attach it to a parent.
        cloned.parent = null;
        cloned.alias = new ArrayList<String>(alias);
        cloned.pluginData = new HashMap<String, PluginData>();
        for (Map.Entry<String, PluginData> entry : pluginData.entrySet()) {
            if (entry.getValue() != null) {
                // Each entry is cloned for its new owner, and null entries are not copied.
                cloned.pluginData.put(entry.getKey(), entry.getValue().clone(cloned));
            }
        }
        // Cleared so the clone recreates its quality data lazily, with its own nickname.
        cloned.qualityData = null;
        // Historic data is not copied, so the clone starts without tuples.
        cloned.importedData = new StoredHistoricData(cloned);
        // Only DisplayData is copied. Other display data implementations are shared between
        // original and clone.
        cloned.displayData = (displayData instanceof DisplayData)
                ? (DisplayData) ((DisplayData) displayData).clone()
                : displayData;
        cloned.subsystems = new ArrayList<Subsystem>(subsystems.size());
        for (Subsystem child : subsystems) {
            // Each child clone comes back detached and is attached to this clone here, so the
            // copied subtree never points into the original.
            Subsystem childClone = (Subsystem) child.clone();
            childClone.setParent(cloned);
            cloned.subsystems.add(childClone);
        }
        return cloned;
    }

    @Override
    public String toString() {
        return name;
    }
}
