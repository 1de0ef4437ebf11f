/*
 * Menu action labelled Duplicate Count that passes LeftListComparator.SORT_BY_COUNT to
 * setSortType.
 */
package com.zalvavio.fudoop.action;

import com.zalvavio.fudoop.FudoopUI;
import com.zalvavio.fudoop.LeftListComparator;

import java.awt.event.ActionEvent;

public class SortByCountAction extends FudoopAbstractAction {
    public SortByCountAction(FudoopUI main) {
        super("Duplicate Count", 'D', "Sort all duplicates by the number of duplicates found", main);
    }

    public void actionPerformed(ActionEvent evt) {
        this.main.setSortType(LeftListComparator.SORT_BY_COUNT);
    }
}
