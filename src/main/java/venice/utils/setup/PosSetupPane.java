/*
 * Setup panel that lists catalogue product groups and lets the user add or delete one by typing
 * its name into a text field. It hands itself to the group list as the parent panel, so a
 * selection reported back through runChildCommand fills the text field with the row's first
 * '#'-separated value. Add registers the typed name and delete removes the CatProductGroup row
 * with that name; each reloads the full list afterwards, and delete also clears the field.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.posPropUtils;
import venice.view.ConfigureAttr;
import venice.view.catalogue.catalogueGroupTableModel;
import venice.view.utils.AOptionPane;
import venice.view.utils.ATextField;

public class PosSetupPane extends JPanel implements JParentPanel
{
public static final String ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY = "ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY";

JDialog parentDialog;
/**
 * Holds the product group name being added or deleted.
 */
ATextField deviceID = new ATextField(10);
public static posPropUtils pUtils = posPropUtils.getInstance();

CatalogueGroupList catalogueGroupList;

public PosSetupPane(JDialog parentDialog)
{
super(new BorderLayout());
this.parentDialog=parentDialog;

JPanel container=new JPanel();
container.setLayout(new BorderLayout());

JPanel CatlogueGroups=buildCatlogueGroupsPanel();
JPanel buttonPanel=buildButtonPanel();

add(CatlogueGroups,BorderLayout.CENTER);
add(buttonPanel,BorderLayout.SOUTH);
}

public void runChildCommand(String in,String name) //  JParentPanel
{
// The -1 limit keeps trailing empty fields, so "G1#A#B#" gives four parts; at least one '#' is
// needed for inS[1].
String [] inS=in.split("#",-1);
String deviceId=inS[0];
deviceID.setText(deviceId);
String typeS=inS[1];
}

public JPanel buildCatlogueGroupsPanel()
{
JPanel p=new JPanel(new BorderLayout());
JPanel p1=new JPanel(new VerticalFlowLayout());
JPanel p2=new JPanel(new GridLayout(0,3));
String sqlText="SELECT *  FROM CatProductGroup  ";
catalogueGroupList=new CatalogueGroupList(sqlText,this);

String titleNameS=PropNames.getS("bt_product_group");
p2.add(new JLabel(titleNameS),null);
p2.add(new JLabel("           "),null);
p2.add(deviceID,null);

 p1.add(new JLabel("                   "),null);
 p1.add(new JLabel("                   "),null);

 p1.add(catalogueGroupList,null);
 p1.add(p2,null);

 p.add(p1,BorderLayout.CENTER);
return p;
}

public JPanel buildButtonPanel()
{
JPanel p=new JPanel(new BorderLayout());
JPanel p3=new JPanel();
String titleDeleteS=PropNames.getS("bt_delete");
String titleAddS=PropNames.getS("bt_add");

JButton addCatlogueGroup=new JButton(titleAddS);
addCatlogueGroup.addActionListener(new ActionListener(){
  public void actionPerformed(ActionEvent e){addCatlogueGroup();}
  });
JButton removeCatlogueGroup=new JButton(titleDeleteS);
removeCatlogueGroup.addActionListener(new ActionListener(){
  public void actionPerformed(ActionEvent e){removeCatlogueGroup();}
  });

p3.add(addCatlogueGroup,null);
p3.add(removeCatlogueGroup,null);

p.add(p3,BorderLayout.SOUTH);
return p;
}

void addCatlogueGroup()
{
// An empty field is still passed to registerCatalogueGroup.
String name=deviceID.getText();

catalogueGroupTableModel.registerCatalogueGroup(name ,"","");

catalogueGroupList.refreshTheList("");
}

void removeCatlogueGroup()
{
String deviceIDS=deviceID.getText();
// quotes are doubled so the typed group name stays a plain SQL literal
String sqlWhere = " Product_Group='"+String.valueOf(deviceIDS).replace("'","''")+"' ";
// Nothing is deleted when the field is empty; the user is asked to select a record instead.
if (deviceIDS!=null && deviceIDS.length()>0)
  {
  ConfigureAttr.deleteFromDB("CatProductGroup",null,sqlWhere);
  }
else
  {
  AOptionPane.showMessageDialog(this,"Please select the record to delete");
  }

// The list is reloaded and the field cleared after the delete and after the empty-field message
// alike.
catalogueGroupList.refreshTheList("");
deviceID.setText("");
}
}
