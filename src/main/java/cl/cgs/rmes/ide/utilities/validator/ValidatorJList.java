/*
 * Reports whether the wrapped Swing JList has no selected item, since getSelectedIndex returns -1
 * when the selection is empty.
 */
package cl.cgs.rmes.ide.utilities.validator;

import javax.swing.JList;

public class ValidatorJList 
{
    JList list;
    
    //Constructor
    public ValidatorJList(JList name){
        list = name;
    }
    
    public boolean isSelectionListEmpty()
    {
        int ind = list.getSelectedIndex();
        if(ind == -1)
        {
            return true;
        }
        return false;
    }
}
