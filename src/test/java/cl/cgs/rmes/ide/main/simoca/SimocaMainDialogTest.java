/*
 * Makes two catalogs in a chain, builds the Simoca main dialog on it without showing it, selects
 * the first row of its list and checks that the dialog's texts contain the code A.
 */
package cl.cgs.rmes.ide.main.simoca;

import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.test.utilities.SimocaMaker;

import javax.swing.JList;

import org.junit.Test;

public class SimocaMainDialogTest {

    @Test
    public void selectingACatalogShowsItsCode() throws Exception {
        Chain chain = new Chain("Planta");
        SimocaMaker.makeCatalog(chain, "Bombas", "B");
        SimocaMaker.makeCatalog(chain, "Aire", "A");
        String texts = Ide.edt(() -> {
            SimocaMainDialog d = new SimocaMainDialog(null, chain, chain.getSimocaManager());
            JList list = Ide.find(d.getContentPane(), JList.class);
            list.setSelectedIndex(0);
            // The selection is applied by calling updateSimocaSelection right after
            // setSelectedIndex.
            d.updateSimocaSelection();
            // The dialog is disposed, then the texts of its components are gathered.
            d.dispose();
            return Ide.texts(d);
        });
        // The codes are listed sorted, so index 0 is "A".
        assertTrue(texts, texts.contains("| A |"));
    }
}
