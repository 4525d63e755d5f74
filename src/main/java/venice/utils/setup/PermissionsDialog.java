/*
 * Edits which devices may use one subsystem, where a device's access is the token "<CODE>" inside
 * its SUBSYSTEMS string. Building the dialog loads every row whose PREMISSION_TYPE isn't
 * ALL_PERMISSIONS, records each device's original string and yes/no state in tables keyed by
 * DEVICE_ID, and shows one yes/no combo per device. OK compares each combo with the recorded state
 * and, only for devices that changed, rewrites SUBSYSTEMS by appending or removing the token. The
 * recorded tables are filled once while the dialog is built and are what the save reads.
 */
package venice.utils.setup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import venice.db.UseDB;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.graphics.UICobstants;

public class PermissionsDialog extends JDialog 
{
String subSystem="";
String itemId="";
JLabel title;

/**
 * Combo per device id, read by the save.
 */
Hashtable <String,JComboBox> boxH=new Hashtable();
/**
 * State shown at load, ACCESS_YES or ACCESS_NO per device id.
 */
Hashtable <String,String> accessH=new Hashtable();
/**
 * SUBSYSTEMS text as loaded per device id; grant and revoke edit this copy, not the current
 * database value.
 */
Hashtable <String,String> accessStrH=new Hashtable();

public static final String ACCESS_YES="ACCESS_YES";
public static final String ACCESS_NO="ACCESS_NO";

Color color=UICobstants.darkGrey70;

public static final  String SUBSYSTEM_ACC="ACC";
public static final  String SUBSYSTEM_INV="INV";
public static final  String SUBSYSTEM_CRM="CRM";
public static final  String SUBSYSTEM_PRJ="PRJ";

  public PermissionsDialog(JFrame parent,String subSystem) 
  {
  super(parent);
  this.subSystem=subSystem;
  init();
  }
  public PermissionsDialog(JFrame parent,String subSystem,String itemId) 
  {
  super(parent);
  this.subSystem=subSystem;
  this.itemId=itemId;
  init();
  }
/**
 * Maps a subsystem code to its upper-cased localized label, e.g. INV to the inventory label; any
 * other code is returned unchanged.
 */
public static String encodeSusystemName(String subsystem)
{
String inventory=PropNames.getS("bt_inventory").toUpperCase();
String crn=PropNames.getS("bt_crm").toUpperCase();
String accounting=PropNames.getS("bt_accounting").toUpperCase();
String salesPurchase=PropNames.getS("bt_sales").toUpperCase()+"/"+PropNames.getS("bt_purchases").toUpperCase();
String project=PropNames.getS("bt_projects").toUpperCase();

if (subsystem.equals(SUBSYSTEM_ACC))
  return accounting;
if (subsystem.equals(SUBSYSTEM_INV))
  return inventory;
if (subsystem.equals(SUBSYSTEM_CRM))
  return crn;
if (subsystem.equals(SUBSYSTEM_PRJ))
  return project;
return subsystem;
}

 void init()
  {
  JPanel entries=entriesPane();

   JPanel entriesPanel=new JPanel (new BorderLayout());
   entriesPanel.setBorder(new EmptyBorder(new Insets(20,20,20,20)));
   
      JPanel entriesPanelTop=new JPanel (new BorderLayout());
       entriesPanelTop.setBorder(new EmptyBorder(new Insets(10,20,10,20)));
       entriesPanelTop.setBackground(color);

         String titleS=encodeSusystemName(subSystem);
         String permissionsS=PropNames.getS("bt_permissions");

    title=new JLabel(permissionsS+": "+titleS);
    title.setFont(new Font("Arial",Font.BOLD,16));
    title.setForeground(Color.WHITE);

    entriesPanelTop.add(title);

    entriesPanel.add(entries,BorderLayout.CENTER); 

  JPanel buttonPanel = new JPanel();
  buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
  
  JButton cancel=new JButton(PropNames.getS("bt_cancel"));
   cancel.addActionListener(new ActionListener(){
   public void actionPerformed(ActionEvent e){setVisible(false);}
        });

   cancel.setBackground(color);
   cancel.setForeground(Color.WHITE);
   buttonPanel.add(cancel);
  
   JButton ok=new JButton(PropNames.getS("bt_OK"));
   ok.addActionListener(new ActionListener(){
   public void actionPerformed(ActionEvent e){savePressed();}
        });

    ok.setBackground(color);
    ok.setForeground(Color.WHITE);

   buttonPanel.add(ok);

   getRootPane().setDefaultButton(ok);

  entriesPanel.setBackground(color);
  entriesPanel. setBorder(new EtchedBorder());
  buttonPanel.setBackground(color);
  
  setBackground(color);

  add(entriesPanelTop, BorderLayout.NORTH);
  add(entriesPanel, BorderLayout.CENTER);
  add(buttonPanel, BorderLayout.SOUTH);
  setBackground(color);
  pack();

  // The fixed size replaces the size computed by pack().
  setSize(400,250);
  setLocation(100,100);  
  } 

JPanel entriesPane()
{
String accessYes=PropNames.getS("bt_access");
String accessNo=PropNames.getS("bt_access_no");

 JPanel entriesPanel=new JPanel( new LabeledPairLayout());
  entriesPanel.setBorder( new EmptyBorder(20,20,20,20) ); 

 // Rows of the ALL_PERMISSIONS type are excluded, so they get no combo and are never rewritten.
 String sqlWhere=" WHERE PREMISSION_TYPE <>'ALL_PERMISSIONS'";

 Hashtable<String,Vector<String>> data= AccessPermissionTableModel.getTheData(sqlWhere);

 Vector<String> deviceIdV=data.get("DEVICE_ID");
 Vector<String> subsystemsV=data.get("SUBSYSTEMS");
 Vector<String> nameV=data.get("NAME");

 Hashtable<String,Boolean> accessData=new Hashtable();

 for (int i=0;i<deviceIdV.size();i++)
    {
    String deviceId=deviceIdV.get(i);
    String subsystemS=subsystemsV.get(i);

    accessStrH.put(deviceId,subsystemS);

        // With no subsystem code every device is shown as having access.
        if (subSystem!=null  && subSystem.length()!=0)
        {
            // Matches the whole token, e.g. "<ACC><INV>" contains "<INV>" for subsystem INV.
            if (subsystemS!=null && subsystemS.indexOf("<"+subSystem+">")>-1)
               {
                accessH.put(deviceId,ACCESS_YES);
                accessData.put(deviceId,true);
                }
            else
                {
                accessData.put(deviceId,false);
                accessH.put(deviceId,ACCESS_NO);
                }
            }
          else
            {
            accessData.put(deviceId,true);
            accessH.put(deviceId,ACCESS_YES);
            }        
    }

 // Hashtable key order is unspecified, so rows don't follow the query order; a duplicate device id
 // yields one row holding the last row's state.
 Vector<String> dataV=new Vector(accessData.keySet()); 

 for (int i=0;i<dataV.size();i++)
  {
  String deviceId=dataV.get(i);
  String name=deviceId;

  int idx=deviceIdV.indexOf(deviceId);
  // The label falls back to the device id when the name is missing or empty.
  if (idx>-1 && nameV.size()>idx)
    {
    String nameS=nameV.get(idx);
    if (nameS!=null && nameS.length()>0)
      name=nameS;
    }

   Boolean valB=accessData.get(deviceId);  
   JLabel label=new JLabel(name);
   label.setForeground(Color.WHITE);

   JComboBox box=new JComboBox();
   box.addItem(accessYes);
   box.addItem(accessNo);
   boxH.put(deviceId,box);
 
   entriesPanel.add(label,"label");
   entriesPanel.add(box,"field");
   
   // valB is never null here since every key came from accessData.
   if (valB==false)
     box.setSelectedItem(accessNo);
   }
  entriesPanel.setBackground(color);
 return entriesPanel;  
}

void savePressed()
{
Vector<String> deviceIdv=new Vector(accessH.keySet());

for (String deviceId: deviceIdv)
  {
  String oldAccess=accessH.get(deviceId);
  JComboBox newAccessCB=boxH.get(deviceId);
  // The selected label is mapped back to ACCESS_YES or ACCESS_NO before comparing with the loaded
  // state.
  String newAccess=newAccessCB.getSelectedItem().toString();
  newAccess=encodeAccessType(newAccess);

  // Without a recorded state only a grant is written.
  if (oldAccess==null || oldAccess.length()==0)
    {
    if (newAccess.equals(ACCESS_YES))  grantAccess(deviceId);
      continue;    
    } 
  // Unchanged devices issue no update.
  if (oldAccess.equals(newAccess)) continue;

  if (newAccess.equals(ACCESS_YES))  grantAccess(deviceId);
  else if (newAccess.equals(ACCESS_NO)) revokeAccess(deviceId);
  }

 setVisible(false);
}

void grantAccess(String deviceId)
{
String subsystemStr=accessStrH.get(deviceId);
if (subsystemStr==null) return;
// Appends the token to the loaded text, e.g. "<ACC>" becomes "<ACC><INV>"; a device whose loaded
// text was null is left as is.
subsystemStr+="<"+subSystem+">";

String query="UPDATE ACCESSPERMISSIONS SET SUBSYSTEMS='"+quoteLiteral(subsystemStr)+"' "+" WHERE DEVICE_ID='"+quoteLiteral(deviceId)+"'";
UseDB.getInstance();
UseDB.updateUnique(query,null);
}

/**
 * Doubles each single quote so the value stays one SQL string literal; String.valueOf turns null
 * into "null".
 */
private static String quoteLiteral(String in)
{
return String.valueOf(in).replace("'","''");
}

void revokeAccess(String deviceId)
{
String subsystemStr=accessStrH.get(deviceId);
if (subsystemStr==null) return;
// Removes every occurrence of the token, e.g. "<ACC><INV>" becomes "<ACC>"; replaceAll reads the
// token as a regular expression.
subsystemStr=subsystemStr.replaceAll("<"+subSystem+">","");
String query="UPDATE ACCESSPERMISSIONS SET SUBSYSTEMS='"+quoteLiteral(subsystemStr)+"' "+" WHERE DEVICE_ID='"+quoteLiteral(deviceId)+"'";
UseDB.getInstance();
UseDB.updateUnique(query,null);
}

/**
 * Turns a localized combo label into ACCESS_YES or ACCESS_NO; other text passes through unchanged.
 */
public static String encodeAccessType(String in)
{
String accessYes=PropNames.getS("bt_access");
String accessNo=PropNames.getS("bt_access_no");

if (in.equals(accessYes)) return ACCESS_YES;
if (in.equals(accessNo)) return ACCESS_NO;
return in;
}

/**
 * Reverse of encodeAccessType: constants become localized labels, other text passes through.
 */
public static String decodeAccessType(String in)
{
String accessYes=PropNames.getS("bt_access");
String accessNo=PropNames.getS("bt_access_no");

if (in.equals(ACCESS_YES)) return accessYes;
if (in.equals(ACCESS_NO)) return accessNo;
return in;
}
}// end of class
