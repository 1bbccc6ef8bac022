/*
 * Tests the Properties menu dialogs by typing into their text fields by index, then closing. A
 * valid value is entered first. A negative value is then refused with the "Valor_no_valido"
 * message, and the earlier value must survive. The assertions show which field sets which
 * property.
 */
package cl.cgs.rmes.actions;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.ide.common.dialog.SubsystemPropertiesDialog;
import cl.cgs.rmes.ide.common.propertiesPanels.ChainPropertiesPanel;
import cl.cgs.rmes.ide.common.propertiesPanels.EquipmentPropertiesPanel;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Properties menu: the properties of the machine selected on the tree and those of the system,
 * typed in their dialogs.
 */
public class PropertiesActionsTest {

    @BeforeClass
    public static void startIde() throws Exception {
        Ide.start();
    }

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void machinePropertiesRenameTheBlockAndSetItsMeanTimes() throws Exception {
        Ide.newProject("Propiedades");
        Equipment e = (Equipment) Ide.blocks(1).get(0);
        Ide.show(e);
        Ide.Fired props = Ide.menu(MachinePropsAction.class);
        JDialog d = Ide.dialog(SubsystemPropertiesDialog.class, null);
        // The fields are taken in panel order: 0 is the name, 5 the MTBF and 6 the MTTR.
        List<JTextField> fields = Ide.all(Ide.find(d, EquipmentPropertiesPanel.class), JTextField.class);
        Ide.enter(fields.get(0), "Chancador");
        Ide.enter(fields.get(5), "1500");
        // The refused -2 leaves the MTTR at 1.0, as asserted below.
        Ide.enter(fields.get(6), "-2");
        Ide.answer(Keys.Valor_no_valido, 0);
        Ide.click(d, Keys.Cerrar);
        props.await();

        assertEquals("Chancador", e.getName());
        // The new name shows in the navigation tree's selection too.
        assertEquals("Chancador", Ide.form().getNavigationTree().getSelectedSubsystem().getName());
        assertEquals(1500, e.getUserMtbf(), 0);
        assertEquals(1.0, e.getUserMttr(), 0);
    }

    @Test
    public void systemPropertiesSetTheCostOfTheLostProduction() throws Exception {
        Chain chain = Ide.newProject("Sistema").getChain();
        Ide.Fired props = Ide.menu(SystemPropsAction.class);
        JDialog d = Ide.dialog(SubsystemPropertiesDialog.class, null);
        List<JTextField> fields = Ide.all(Ide.find(d, ChainPropertiesPanel.class), JTextField.class);
        // 25 is read as a percentage, giving an ICV of 0.25. The later -10 is refused and leaves
        // it there.
        Ide.enter(fields.get(2), "25");
        Ide.enter(fields.get(3), "8760000");
        Ide.enter(fields.get(2), "-10");
        Ide.answer(Keys.Valor_no_valido, 0);
        Ide.click(d, Keys.Cerrar);
        props.await();

        assertEquals(0.25, chain.getICV(), 1e-12);
        // 8 760 000 a year not covered by the 25 % over 8 760 h: 750 an hour.
        assertEquals(750, chain.Ci(), 1e-9);
    }
}
