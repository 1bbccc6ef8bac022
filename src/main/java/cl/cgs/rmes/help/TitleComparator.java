/*
 * Lazily created single comparator that orders help nodes by title.
 */
package cl.cgs.rmes.help;

import java.util.Comparator;

public class TitleComparator implements Comparator<IHelpNode> {

    private static TitleComparator instance;

    private TitleComparator() {
    }

    public static TitleComparator getInstance() {
        if (instance == null) {
            instance = new TitleComparator();
        }
        return instance;
    }

    @Override
    public int compare(IHelpNode o1, IHelpNode o2) {
        // Uses case-sensitive code-unit order, so Zeta sorts before alfa; a null title throws.
        return o1.getTitle().compareTo(o2.getTitle());
    }
}
