package com.talnevel.agents.widget.sortList;

import java.util.Comparator;

/**
 * Orders entries by their sort letter, A to Z, with the "#" group (names not starting with a
 * letter) last.
 */
public class BankBranchComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // A null letter counts as "#".
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        // A plain compareTo would put "#" (0x23) before "A" (0x41), so the "#" group is moved last
        // first.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return l1.compareTo(l2);
    }
}
