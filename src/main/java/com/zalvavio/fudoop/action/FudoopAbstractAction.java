/*
 * Base class for the menu actions: it stores the label, mnemonic, description and main window
 * given to its constructor and returns them through getters, while each subclass implements
 * actionPerformed, usually as one call on the main window.
 */
package com.zalvavio.fudoop.action;

import com.zalvavio.fudoop.FudoopUI;

import javax.swing.AbstractAction;

public abstract class FudoopAbstractAction extends AbstractAction {
    protected char mnemonic;
    protected String description;
    protected FudoopUI main;
    /**
     * Also passed to AbstractAction as its display name; kept here for getName.
     */
    protected String name;

    public FudoopAbstractAction(String name, char mnemonic, String description, FudoopUI main) {
        super(name);
        this.mnemonic = mnemonic;
        this.description = description;
        this.main = main;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
    public String getDescription() {
        return this.description;
    }
    public char getMnemonic() {
        return this.mnemonic;
    }
    public FudoopUI getMain() {
        return this.main;
    }
}
