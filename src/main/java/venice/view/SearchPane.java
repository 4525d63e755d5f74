/*
 * Builds a small search panel with four labelled text fields and a search button, and passes a SQL
 * condition built from the fields to the parent window whenever the text changes or the button is
 * pressed. The constructors store the title, parent and optional list, then jbInit lays out the
 * panels and attaches listeners, and setSizes fixes the panel dimensions. Each edit to a field
 * goes through textFieldListener to action and then to jButtonSearch_actionPerformed, which reads
 * the field texts. The result goes to the parent's runTheSearch, with the stored list when one was
 * given.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.utils.ATextField;

public class SearchPane extends JPanel
{
  protected JPanel jPanel1 = new JPanel();
  protected JPanel jPanel1a = new JPanel();
  protected JPanel jPanel2 = new JPanel();
  protected JPanel jPanel3 = new JPanel();
  protected JPanel jPanel4 = new JPanel();
  protected JPanel jPanelMain = new JPanel();
  protected JPanel jPanelClose;
  protected JPanel jPanelSearch;
  protected JButton jButtonClose = new JButton();
  protected JButton jButtonSearch = new JButton();

  protected ATextField searchField = new ATextField();
  protected ATextField searchField_1 = new ATextField(10);
  protected ATextField searchField_2 = new ATextField(10);
  protected ATextField searchField_3 = new ATextField(10);
  protected javax.swing.JLabel searchLabel = new JLabel();
  protected javax.swing.JLabel searchLabel_1 = new JLabel();
  protected javax.swing.JLabel searchLabel_2 = new JLabel();
  protected javax.swing.JLabel searchLabel_3 = new JLabel();

  protected Object parent;
  protected String str;
  protected TheList list = null;

  protected JLabel captionLabel;

  /**
   * With no list, each search calls the parent's one-argument runTheSearch; an exception from
   * jbInit is only printed, and the panel is still sized.
   */
  public SearchPane(String title, Object parent)
  {
    this.str = title;
    this.parent = parent;
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    setSizes();
  }

  /**
   * The list given here is passed along on every search to the parent's two-argument runTheSearch.
   */
  public SearchPane(String title, Object parent, TheList list)
  {
    this.str = title;
    this.parent = parent;
    this.list = list;
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    setSizes();
  }

  /**
   * Each field gets its own listener, so any insert, removal or attribute change reruns the search
   * at once, with no button press.
   */
  protected void setupListeners()
  {
    searchField.getDocument().addDocumentListener(new textFieldListener());
    searchField_1.getDocument().addDocumentListener(new textFieldListener());
    searchField_2.getDocument().addDocumentListener(new textFieldListener());
    searchField_3.getDocument().addDocumentListener(new textFieldListener());
  }

  /**
   * Fixed pixel sizes: the 287-wide main panel fits inside the 300-wide outer panel, and both are
   * 155 tall.
   */
  protected void setSizes()
  {
    Utils.setPanelDimensions(jPanel1, 280, 70);
    Utils.setPanelDimensions(jPanel2, 280, 35);
    Utils.setPanelDimensions(jPanel3, 280, 40);
    Utils.setPanelDimensions(jPanel4, 280, 10);

    Utils.setPanelDimensions(jPanelMain, 287, 155);

    this.setSize(300, 155);
  }

  // Layout the details for the window
  protected void jbInit() throws Exception
  {
    this.setLayout(new FlowLayout());
    captionLabel = new JLabel(str);
    captionLabel.setForeground(new Color(254, 254, 100));
    String searchS = PropNames.getS("bt_search");
    captionLabel.setText("<HTML><CENTER><B>" + searchS + "</B></CENTER></HTML>");

    // The grid panel is filled by setupSearchPanel before it is nested in jPanel1, so the labels
    // and fields appear inside the bevelled border.
    jPanel1.setLayout(new FlowLayout());
    jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel1a.setLayout(new GridLayout(0, 2));
    setupSearchPanel();
    jPanel1.add(jPanel1a, null);

    jPanelSearch = Utils.specifyBtn(this, jButtonSearch, searchS);
    jButtonSearch.addActionListener(new searchPane_jButtonSearch_actionAdapter(this));

    jPanelClose = Utils.specifyBtn(this, jButtonClose, PropNames.getS("bt_close"));
    jButtonClose.addActionListener(new searchPane_jButtonClose_actionAdapter(this));

    jPanel2.setBackground(new Color(50, 50, 50));

    jPanel2.add(jPanelSearch, null);
    jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());

    jPanelMain.setLayout(new BorderLayout());
    this.setBackground(new Color(70, 70, 70));
    jPanelMain.add(jPanel1, BorderLayout.CENTER);
    jPanelMain.add(jPanel2, BorderLayout.SOUTH);

    setMainColor();
    // Listeners are attached last, after the fields are placed in the layout.
    setupListeners();
    this.add(jPanelMain, null);
  }

  /**
   * Passes a null event, which jButtonSearch_actionPerformed does not read.
   */
  protected void action()
  {
    jButtonSearch_actionPerformed(null);
  }

  /**
   * The three callbacks all rerun the search, so typing "12" runs two searches, one after each
   * character.
   */
  public class textFieldListener implements DocumentListener
  {
    public void changedUpdate(DocumentEvent e)
    {
      action();
    }

    public void removeUpdate(DocumentEvent e)
    {
      action();
    }

    public void insertUpdate(DocumentEvent e)
    {
      action();
    }
  }

  /**
   * With a two-column grid, each label-then-field pair fills one row, giving four rows in the
   * order they are added.
   */
  protected void setupSearchPanel()
  {
    searchLabel.setText("Order Id");
    searchLabel.setForeground(Color.white);
    searchLabel_1.setText("Order Date");
    searchLabel_1.setForeground(Color.white);
    searchLabel_2.setText("Erl Dlv Date");
    searchLabel_2.setForeground(Color.white);
    searchLabel_3.setText("Lst Dlv Date");
    searchLabel_3.setForeground(Color.white);
    jPanel1a.add(searchLabel);
    jPanel1a.add(searchField);
    jPanel1a.add(searchLabel_1);
    jPanel1a.add(searchField_1);
    jPanel1a.add(searchLabel_2);
    jPanel1a.add(searchField_2);
    jPanel1a.add(searchLabel_3);
    jPanel1a.add(searchField_3);
  }

  protected void addAdapters()
  {
    searchField.addActionListener(new searchPane_jButtonSearch_actionAdapter(this));
    searchField_1.addActionListener(new searchPane_jButtonSearch_actionAdapter(this));
    searchField_2.addActionListener(new searchPane_jButtonSearch_actionAdapter(this));
  }

  void jButtonClose_actionPerformed(ActionEvent e)
  {
  }

  /**
   * Builds a WHERE-style fragment from the Order Id field: typing AB*7 gives " Order_Number LIKE
   * 'AB%7'", with a leading space, and an empty field leaves the string empty.
   */
  protected void jButtonSearch_actionPerformed(ActionEvent e)
  {
    String sql = "";
    if (searchField.getText().length() > 0)
    {
      // '*' acts as wildcard; single quotes are doubled so the literal stays closed
      String ordId = searchField.getText().replaceAll("\\*", "%").replace("'", "''");
      sql += " Order_Number LIKE '" + ordId + "'";
    }
    if (searchField_1.getText().length() > 0)
    {
    }
    if (searchField_2.getText().length() > 0)
    {
    }
    if (searchField_3.getText().length() > 0)
    {
    }
    // parent is cast to MainPane here, so a parent of any other type throws ClassCastException on
    // the first search.
    if (list == null)
    {
      ((MainPane)parent).runTheSearch(sql);
    }
    else
    {
      ((MainPane)parent).runTheSearch(sql, list);
    }
  }

  /**
   * Uses the same dark gray that jbInit sets on the outer panel, so the nested panels blend with
   * it.
   */
  void setMainColor()
  {
    Color color = new Color(70, 70, 70);
    jPanel1.setBackground(color);
    jPanel1a.setBackground(color);
    jPanel3.setBackground(color);
    jPanel4.setBackground(color);
    jPanelMain.setBackground(color);
  }

}
