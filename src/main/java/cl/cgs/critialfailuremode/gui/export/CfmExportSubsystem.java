/*
 * Holds a name/nick pair that can be stored as an ODB element with two attributes and rebuilt from
 * one, or round-tripped through an XML string by PluginXmlSerializer. serialize and deserialize
 * both take a class loader from the context's CfmManager, so a context must be given by the
 * constructor or setContext before either is called. deserialize copies only name and nick from
 * the parsed object into this instance.
 */
package cl.cgs.critialfailuremode.gui.export;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.rmes.plugins.PluginXmlSerializer;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

public class CfmExportSubsystem implements ODBPersistent {

    private String name = "";
    private String nick = "";
    private AcrGuiContext context;

    public CfmExportSubsystem() {
    }

    public CfmExportSubsystem(String name, String nick, AcrGuiContext context) {
        this.name = name;
        this.nick = nick;
        this.context = context;
    }

    public void setContext(AcrGuiContext context) {
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Writes name and nick as attributes of an element named by getDescriptorName; restore reads
     * back the same two keys.
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement element = ctx.createElement(getDescriptorName());
        element.setAttribute("name", name);
        element.setAttribute("nick", nick);
        return element;
    }

    @Override
    public String getDescriptorName() {
        return "CfmExportSubsystem";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // Missing attributes fall back to empty strings, matching the field defaults.
        name = e.getAttribute("name", "");
        nick = e.getAttribute("nick", "");
    }

    public String serialize() {
        try {
            ClassLoader classLoader = context.getCfmManager().getClassLoader();
            return PluginXmlSerializer.serialize(this, classLoader);
        } catch (ODBException ex) {
            // ODBException is checked, so it is rethrown unchecked; callers see a RuntimeException
            // wrapping the cause.
            throw new RuntimeException(ex);
        }
    }

    public void deserialize(String s) {
        try {
            ClassLoader classLoader = context.getCfmManager().getClassLoader();
            CfmExportSubsystem parsed = (CfmExportSubsystem) PluginXmlSerializer.deserialize(s, classLoader);
            name = parsed.getName();
            nick = parsed.getNick();
        } catch (ODBException ex) {
            throw new RuntimeException(ex);
        }
    }

}
