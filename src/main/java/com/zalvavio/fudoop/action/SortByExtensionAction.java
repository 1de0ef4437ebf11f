/*
 * Menu action labelled Extension that passes LeftListComparator.SORT_BY_FILE_TYPE to setSortType.
 */
package com.zalvavio.fudoop.action;

import com.zalvavio.fudoop.FudoopUI;
import com.zalvavio.fudoop.LeftListComparator;

import java.awt.event.ActionEvent;

public class SortByExtensionAction extends FudoopAbstractAction {
    public SortByExtensionAction(FudoopUI main) {
        super("Extension", 'E', "Sort all duplicates by the file extension", main);
    }

    public void actionPerformed(ActionEvent evt) {
        this.main.setSortType(LeftListComparator.SORT_BY_FILE_TYPE);
    }
}
