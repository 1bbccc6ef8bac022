/*
 * Builds a Repository that maps each subsystem nickname to a filtered tuple list. make takes
 * tuples grouped by alias and expands every alias to its subsystems through aliasToSsList. For
 * each nickname it appends copies of any tuples the join repository holds under that name, then
 * stores the AutoIntersectionFilter result under the nickname. Each make call starts a new
 * repository, which getRepository then returns.
 */
package cl.cgs.rmes.imported.tupleManagment.repo;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.filter.AutoIntersectionFilter;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RmesRepositoryMaker {

    private String repositoryName;
    private Map<String, List<Subsystem>> aliasToSsList;
    /**
     * Optional; when null, no tuples are merged in from another repository.
     */
    private Repository joinRepository;
    private Repository repository;

    /**
     * Leaves every field null, while make reads the name and the alias map, so this form needs
     * those set some other way before make.
     */
    public RmesRepositoryMaker() {
    }

    public RmesRepositoryMaker(
            String repositoryName, 
            Map<String, List<Subsystem>> aliasToSsList) {
        
        this(repositoryName, aliasToSsList, null);
    }

    public RmesRepositoryMaker(
            String repositoryName, 
            Map<String, List<Subsystem>> aliasToSsList, 
            Repository joinRepository) {
        this.repositoryName = repositoryName;
        this.aliasToSsList = aliasToSsList;
        this.joinRepository = joinRepository;
    }

    public void make(Map<String, List<Tuple>> map) {
        this.repository = new Repository(this.repositoryName);

        for (String alias : map.keySet()) {
System.out.println("alias: " + alias);
            List<Subsystem> ssList = this.aliasToSsList.get(alias);
            
            for(int i = 0; i < ssList.size(); i++) {
                List<Tuple> tuples = new ArrayList<>();

                // The first subsystem takes the original tuples, the rest get copies
                if (i == 0) {
                    tuples.addAll(map.get(alias));
                } else {
                    for (Tuple t: map.get(alias)) {
                        tuples.add(t.duplicate());
                    }
                }

                String nick = ssList.get(i).getNickname();
                // Join tuples are added as duplicates, so the new repository holds copies rather
                // than the join repository's objects.
                if (this.joinRepository != null && this.joinRepository.getTuples(nick) != null) {
                    for (Tuple t : this.joinRepository.getTuples(nick)) {
                        tuples.add(t.duplicate());
                    }
                }

System.out.println("here1");
                // The filter runs on the merged alias and join tuples of one subsystem, with its
                // flag set to true.
                this.repository.put(
                        nick, 
                        AutoIntersectionFilter.getInstance().applyFilter(tuples, true));
System.out.println("here2");
            }
        }


    }

    public Repository getRepository() {
        return repository;
    }
}
