/*
 * Search action: the constructor builds a modal, fixed-size dialog with a text field plus Find and
 * Close buttons, and actionPerformed packs, widens and shows it. Pressing Enter in the field or
 * clicking Find runs processOk, which hands the text to the main window's searchByString and turns
 * an empty field into null. A static getter creates one shared instance on demand, so the same
 * dialog and its last typed text are reused.
 */
package com.zalvavio.fudoop.action;

import com.zalvavio.fudoop.FudoopUI;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SearchAction extends FudoopAbstractAction implements KeyListener {
  private JTextField text;
  private JButton findButton;
  private JDialog d;

  /**
   * Set by the first getSingleSearchAction call; any window passed on later calls is ignored.
   */
  private static SearchAction instance;

  public SearchAction(FudoopUI main) {
    super("Search ...", 'S', "Reduce the number of duplicates shown to ones matching a search criteria", main);
    this.d = new JDialog(main, FudoopUI.PROD + " Search", true);
    this.d.getContentPane().setLayout(new BorderLayout());

    JPanel p = new JPanel(new BorderLayout());
    p.add(new JLabel("Find "), BorderLayout.WEST);
    this.text = new JTextField("");
    this.text.addKeyListener(this);
    p.add(this.text, BorderLayout.CENTER);
    p.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

    this.findButton = new JButton(new FindAction(this));
    this.findButton.setMnemonic('F');
    JButton b = new JButton(new CloseAction(this));
    b.setMnemonic('C');

    JPanel p2 = new JPanel(new GridLayout(2,1,5,5));
    p2.add(this.findButton);
    p2.add(b);

    JPanel p3 = new JPanel(new BorderLayout());
    JPanel p4 = new JPanel(new BorderLayout());
    p4.add(p, BorderLayout.NORTH);
    p3.add(p4, BorderLayout.CENTER);
    p3.add(p2, BorderLayout.EAST);
    p3.setBorder(BorderFactory.createTitledBorder("Find what?"));

    this.d.getContentPane().add(p3, BorderLayout.CENTER);

    this.d.setResizable(false);
  }

  public void actionPerformed(ActionEvent evt) {
    this.d.pack();
    // Pack supplies the height; the width is then fixed at 300 pixels.
    this.d.setSize(300, this.d.getHeight());
    this.d.setLocationRelativeTo(main);
    // Modal, so this blocks until Close hides the dialog; Find leaves it open for more searches.
    this.d.setVisible(true);
  }

  private void processOk() {
    String t = this.text.getText();
    // An empty field becomes null, which searchByString takes as clearing the search.
    if (t.equals(""))
      this.main.searchByString(null);
    else
      this.main.searchByString(t);
  }

  public void keyTyped( KeyEvent evt ) {
  }

  public void keyPressed( KeyEvent evt ) {
    // Only Enter triggers a search; other keys are left for the text field.
    if ( evt.getKeyCode() == KeyEvent.VK_ENTER )
      this.processOk();
  }

  public void keyReleased( KeyEvent evt ) {
  }

  public static SearchAction getSingleSearchAction(FudoopUI main)
  {
    if(instance == null)
      instance = new SearchAction(main);

    return instance;
  }

  private static class FindAction extends AbstractAction {
    private final SearchAction search;
    public FindAction(SearchAction search) {
      super("Find");
      this.search = search;
    }
    public void actionPerformed(ActionEvent e) {
      this.search.processOk();
    }
  }

  private static class CloseAction extends AbstractAction {
    private final SearchAction search;
    public CloseAction(SearchAction search) {
      super("Close");
      this.search = search;
    }
    public void actionPerformed(ActionEvent e) {
      // Only hides the dialog; the text field keeps its contents for the next time it is shown.
      this.search.d.setVisible(false);
    }
  }
}
