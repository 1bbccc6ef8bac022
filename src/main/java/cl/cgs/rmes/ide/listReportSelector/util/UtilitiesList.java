/*
 * Keeps the subsystem lists stored on a chain pointing only at subsystems still in the chain's
 * tree, editing each list in place through its iterator. repairLists matches by nickname, drops
 * entries whose nickname is gone, swaps the rest for the chain's own instance and returns the
 * dropped nicknames. repairLists2 collects every node of the tree in preorder and drops entries
 * not equal to one of them, returning nothing.
 */
package cl.cgs.rmes.ide.listReportSelector.util;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.ChainHelper;
import cl.cgs.rmes.common.FindByNickCriteria;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeSet;

public class UtilitiesList {

    /**
     * Example: a list [A, X, B] where X's nickname is not in the chain ends as [A', B'], with A'
     * and B' being the chain's instances when they differ, and the result is ["X"]. A nickname
     * dropped from several lists appears once per removal, and a chain with no lists yields an
     * empty result.
     */
    public static List<String> repairLists(Chain chain) {

        List<String> listNicksRemoved = new ArrayList<>();

        List<ListOfSubsystems> listMain = chain.getListOfSubsystems();

        if (listMain != null) {

            Map<String, Subsystem> nickMap = ChainHelper.getInstance().getNickMap(chain);

            TreeSet<String> treeSetNicksInChain = new TreeSet<>(nickMap.keySet());

            for (ListOfSubsystems list: listMain) {
                if(list.getData() != null) {
                    ListIterator<Subsystem> listIterator = list.getData().listIterator();
                    while (listIterator.hasNext()) {
                        Subsystem ss = listIterator.next();

                        // TreeSet.contains compares by String ordering, so a null nickname throws
                        // NullPointerException here.
                        if (!treeSetNicksInChain.contains(ss.getNickname())) {
                            listNicksRemoved.add(ss.getNickname());
                            listIterator.remove();
                        } else {
                            FindByNickCriteria findByNickCriteria = new FindByNickCriteria();
                            findByNickCriteria.setNick(ss.getNickname());
                            Subsystem ssChain = chain.getRootSubsystem().search(findByNickCriteria);


                            // The swap goes through the same iterator's set, which is allowed
                            // right after next and keeps the entry's position.
                            if (ssChain != null && !ss.equals(ssChain)) {
                                listIterator.set(ssChain);
                            }
                        }
                    }
                }
            }
        }

        return listNicksRemoved;
    }

    public static void repairLists2(Chain chain) {

        if (chain.getListOfSubsystems() != null) {

            final HashSet<Subsystem> chainTreeSet = new HashSet<>();
            chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {

                @Override
                public void visit(Subsystem node) {
                    chainTreeSet.add(node);
                }
            });

            for (ListOfSubsystems list: chain.getListOfSubsystems()) {

                if(list.getData() != null) {
                    Iterator<Subsystem> iterator = list.getData().iterator();
                    while(iterator.hasNext()) {

                        Subsystem ss = iterator.next();
                        if(!chainTreeSet.contains(ss)) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }
}
