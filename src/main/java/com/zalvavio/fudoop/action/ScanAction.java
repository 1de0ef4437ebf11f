/*
 * Menu action labelled Scan that lets the user pick a directory to scan by calling chooseDirectory
 * on the main window.
 */
package com.zalvavio.fudoop.action;

import com.zalvavio.fudoop.FudoopUI;

import java.awt.event.ActionEvent;

public class ScanAction extends FudoopAbstractAction {
    public ScanAction(FudoopUI main) {
        super("Scan ...", 'S', "Select a directory to scan for duplicates", main);
    }

    public void actionPerformed(ActionEvent evt) {
        this.main.chooseDirectory();
    }
}
