/*
 * Builds an internal frame with four labelled text fields and Search and Close buttons, and hands
 * each search to the parent, which must be a MainPane. The constructor runs jbInit, which lays out
 * the panels and wires the button adapters and document listeners, and then setSizes fixes the
 * dimensions. Every edit in any field, and every Search click, ends in
 * jButtonSearch_actionPerformed. That method calls runTheSearch on the parent, adding the list
 * when one was given.
 */
package venice.view;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.utils.ATextField;

public class searchForm extends JInternalFrame  {
  protected JPanel jPanel1 = new JPanel();
  protected JPanel jPanel1a = new JPanel();
  protected JPanel jPanel2 = new JPanel();
  protected JPanel jPanel3 = new JPanel();
  protected JPanel jPanel4 = new JPanel();
  protected JPanel jPanelMain = new JPanel();

  protected JPanel jPanelClose;
  protected JPanel jPanelSearch ;

  protected JButton jButtonClose = new JButton();
  protected JButton jButtonSearch = new JButton();

  protected ATextField searchField = new ATextField(10);
  protected ATextField searchField_1 = new ATextField(10);
  protected ATextField searchField_2 = new ATextField(10);
  protected ATextField searchField_3 = new ATextField(10);

  protected JLabel searchLabel = new JLabel();
  protected JLabel searchLabel_1 = new JLabel();
  protected JLabel searchLabel_2 = new JLabel();
  protected JLabel searchLabel_3 = new JLabel();

  /**
   * Cast to MainPane only when a search runs, so a parent of any other type fails with a
   * ClassCastException at that point rather than at construction.
   */
  protected Object parent;

  protected String str;

  /**
   * Stays null when the two-argument constructor is used, and that decides which runTheSearch
   * overload is called.
   */
  protected TheList list = null;

  public searchForm(String theCaption,Object theParent) {
    // The flags give a resizable, maximizable and iconifiable frame with no close control, so the
    // Close button hides it instead.
    super(theCaption,true,false,true,true);
    str = theCaption;
    parent = theParent;
    try {
      // A layout failure is only printed, so the frame is still sized and returned, possibly only
      // partly built.
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    setSizes();
  }

  /**
   * Each field gets its own listener, so any insert, removal or attribute change in any of the
   * four fields reruns the search. Calling this again would add duplicate listeners, and each edit
   * would then search twice.
   */
  protected void setupListeners(){
    searchField.getDocument().addDocumentListener(new textFieldListener());
    searchField_1.getDocument().addDocumentListener(new textFieldListener());
    searchField_2.getDocument().addDocumentListener(new textFieldListener());
    searchField_3.getDocument().addDocumentListener(new textFieldListener());
  }

  public searchForm(String theCaption,Object theParent,TheList theList) {
    super(theCaption,true,false,true,true);
    str = theCaption;
    parent = theParent;
    list = theList;
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    setSizes();
  }

  protected void setSizes(){
    Utils.setPanelDimensions( jPanel1 ,260,150) ;
    Utils.setPanelDimensions( jPanel2 ,260,35)  ;
    Utils.setPanelDimensions( jPanel3 ,260,40)  ;
    Utils.setPanelDimensions( jPanel4 ,260,10)  ;

    // The main panel is 267 wide to hold the 260-wide inner panels, inside a frame of 270 by 245.
    Utils.setPanelDimensions( jPanelMain ,267,245)  ;

    setSize(270,245);
  }
  void jbInit() throws Exception {

    this.getContentPane().setLayout(new FlowLayout());

    JLabel captionLabel = new JLabel  ();
    captionLabel.setForeground(new Color(254,254,100));
    captionLabel.setText("<HTML><CENTER><B>" +  str + "</B></CENTER></HTML>");

    jPanel1.setLayout(new FlowLayout());
    jPanel1.setBorder(BorderFactory.createRaisedBevelBorder() );

    // Zero rows with two columns lets rows grow as components are added, so each label must be
    // added right before its field.
    jPanel1a.setLayout(new GridLayout(0,2));

    jPanel1.add(captionLabel, null);

    setupSearchPanel();

    jPanel1.add(jPanel1a, null);

  //Buttons


    jPanelSearch = Utils.specifyBtn ( this,jButtonSearch, PropNames.getS("bt_search")) ;
    jButtonSearch.addActionListener(new searchForm_jButtonSearch_actionAdapter(this));

    jPanelClose  = Utils.specifyBtn ( this,jButtonClose , PropNames.getS("bt_close")) ;
    jButtonClose.addActionListener(new searchForm_jButtonClose_actionAdapter(this));

    jPanel2.setBackground(new Color(50,50,50) );

    jPanel2.add(jPanelSearch  , null );
    jPanel2.add(jPanelClose   , null );

    jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());

    jPanelMain.setLayout( new FlowLayout() ) ;
    jPanelMain.add(jPanel1  , null) ;
    jPanelMain.add(jPanel2  , null );


    setMainColor();
    // Listeners attach only after the fields are built and laid out, so setup itself triggers no
    // search.
    setupListeners();

    this.getContentPane().add(jPanelMain,  null);
    setFrameIcon(new ImageIcon(Utils.getImage("v.gif" ,this)));  //Venice Icon
  }

  /**
   * The add order pairs each label with its field, one row per pair in the two-column grid.
   */
  protected void setupSearchPanel(){
    searchLabel.setText("Order Id");
    searchLabel.setForeground(Color.white);

    searchLabel_1.setText("Order Date");
    searchLabel_1.setForeground(Color.white);

    searchLabel_2.setText("Erl Dlv Date");
    searchLabel_2.setForeground(Color.white);

    searchLabel_3.setText("Lst Dlv Date");
    searchLabel_3.setForeground(Color.white);

    jPanel1a.add(searchLabel   );
    jPanel1a.add(searchField   );
    jPanel1a.add(searchLabel_1 );
    jPanel1a.add(searchField_1 );
    jPanel1a.add(searchLabel_2 );
    jPanel1a.add(searchField_2 );
    jPanel1a.add(searchLabel_3 );
    jPanel1a.add(searchField_3 );

  }

  void jButtonClose_actionPerformed(ActionEvent e) {
    // Hides rather than disposes, so the frame and the text in its fields survive for reuse.
    this.setVisible(false);
  }

  protected void jButtonSearch_actionPerformed(ActionEvent e) {
    String sql="";

    if(searchField.getText().length()>0){
    }
    if(searchField_1.getText().length()>0){
    }
    if(searchField_2.getText().length()>0){
    }
    if(searchField_3.getText().length()>0){
    }

    // A non-null list selects the two-argument overload of runTheSearch on the parent.
    if(list==null){
      ((MainPane)parent).runTheSearch(sql);
    }else{
      ((MainPane)parent).runTheSearch(sql,list);
    }
  }

  void setMainColor(){
    Color color = new Color(70,70,70);

    jPanel1.setBackground(color);
    jPanel1a.setBackground(color);
    jPanel3.setBackground(color);
    jPanel4.setBackground(color);
    jPanelMain.setBackground(color);
  }


  /**
   * Passes a null event, so the search handler must not read its ActionEvent when called from
   * here.
   */
  protected void action(){
      jButtonSearch_actionPerformed(null);
  }

  /**
   * An inner class, so each listener reaches action() on the form that created it.
   */
  class textFieldListener implements DocumentListener{
    public void changedUpdate(DocumentEvent e) {
      action();
    }
    public void removeUpdate(DocumentEvent e) {
      action();
    }
    public void insertUpdate(DocumentEvent e) {
      action();
    }
  }
}
