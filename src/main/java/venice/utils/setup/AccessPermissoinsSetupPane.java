/*
 * Provides the admin panel for managing device access permissions. It combines the permission
 * list, fields for device id, permission level and comment, a checkbox for the configured-only
 * setting, and labels showing which subsystems the selected row grants. Selecting a list row
 * reaches runChildCommand, which fills the fields and shows the subsystem labels. The Add, Modify
 * and Delete buttons call the static methods of AccessPermissionTableModel and then reload the
 * whole list. setTheData and saveTheData move the checkbox state to and from the stored setting.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import venice.utils.ANumericField;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.ViewUtils;
import venice.utils.posPropUtils;
import venice.view.ConfigureAttr;
import venice.view.utils.AOptionPane;
import venice.view.utils.APanel;
import venice.view.utils.ATextField;

public class AccessPermissoinsSetupPane extends APanel implements JParentPanel {
    /**
     * Setting key, also read by AccessPermissionTableModel.getSubsystemsForId; the value "1"
     * limits devices without an ALL_PERMISSIONS row to their configured subsystems.
     */
    public static final String ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY = "ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY";
     JDialog parentDialog;
        JComboBox accessPermissionsType = new JComboBox();
        ATextField deviceID= new ATextField( 10); 
        ATextField comment= new ATextField( 10);
        
        /**
         * Labels that are shown or hidden according to the subsystems a selected row grants.
         */
        JLabel accessAccountCb;
        JLabel accessInventoryCb;
        JLabel accessCrmCb;
        JLabel accessProjectCb;
        
        
        ANumericField daysInYearF;
        ANumericField hoursInDayF;
	JComboBox     superAddedIncluded;
        JCheckBox accessToConfiguredCB;
        /**
         * Panel holding those labels; it stays hidden until a row has been selected.
         */
        APanel acccessPermissionsCb;
        
        public static posPropUtils pUtils= posPropUtils.getInstance(); 
        	AccessPermissionList accessPermissionsList;
    
        /**
         * The access-permissions panel must be built before setTheData runs, because that is where
         * the checkbox and the list are created.
         */
        public AccessPermissoinsSetupPane( JDialog parentDialog) {
            super(new BorderLayout());
            this.parentDialog= parentDialog;
            APanel container= new APanel();
                container.setLayout( new BorderLayout());
                APanel accessPermissions= buildAccessPermissionsPanel();
                APanel buttonPanel= buildButtonPanel();

                String title= PropNames.getS("bt_access_permissions");
                // Help page anchor opened from the help panel.
                String url= "HelpFiles/admin.html#accessPermissions";
            APanel heplP= ViewUtils.helpPanel(this, title, url);
            
                accessPermissions.setBackground(Color.WHITE);
                buttonPanel.setBackground(Color.WHITE);
                add(heplP, BorderLayout.NORTH);
                add( accessPermissions, BorderLayout.CENTER);
                 add( buttonPanel, BorderLayout.SOUTH);
                 
                setTheData();
        }        

        // in: deviceId#permissionType[#comment]
        public void runChildCommand( String in, String name){
            String[] inS=  in.split("#");
            String deviceId=  inS[0];
            deviceID.setText( deviceId);
            // The combo shows localized labels, so the stored code is decoded for display, while
            // the raw code goes to setUserPermissions.
            String type=  AccessPermissionTableModel.decodeType(inS[1]);
            String typeS= inS[1];
            accessPermissionsType.setSelectedItem( type);
            
            // With no third part, the comment field keeps whatever text it held before.
            if( inS.length > 2)
                comment.setText( inS[2]);
            
            setUserPermissions( deviceId, typeS);
	}
        
        /**
         * Passing the type code as the subsystem means an ALL_PERMISSIONS row shows all four
         * labels. Other types show only the tags found for the device's four-character id prefix.
         * Each get is unboxed safely because getAccessPermissionsB always fills all four keys.
         */
        void setUserPermissions( String deviceId, String typeS){
            acccessPermissionsCb.setVisible(true);
            Hashtable <String, Boolean> subsystems= AccessPermissionTableModel.getAccessPermissionsB(deviceId, typeS);
            accessAccountCb.setVisible( subsystems.get(AccessPermissionTableModel.SUBSYSTEM_ACC));
            accessInventoryCb.setVisible( subsystems.get(AccessPermissionTableModel.SUBSYSTEM_INV));
            accessCrmCb.setVisible( subsystems.get(AccessPermissionTableModel.SUBSYSTEM_CRM));
            accessProjectCb.setVisible( subsystems.get(AccessPermissionTableModel.SUBSYSTEM_PRJ));
        }
        
        /**
         * Label text comes from localized property names in upper case; an empty label spaces the
         * heading from the subsystem names.
         */
        APanel buildUserPermissionsPanel(){
            String inventory= PropNames.getS("bt_inventory").toUpperCase();
            String crn= PropNames.getS("bt_crm").toUpperCase();
            String accounting= PropNames.getS("bt_accounting").toUpperCase();
            String deliveries= new StringBuilder().append(PropNames.getS("bt_sales").toUpperCase()).append("/")
                    .append( PropNames.getS("bt_purchases").toUpperCase()).toString();
            String project= PropNames.getS("bt_projects").toUpperCase();
            
            String accessS= new StringBuilder().append(PropNames.getS("bt_access")).append(": ").toString();
            JLabel accessCb= new JLabel(accessS);
            accessAccountCb= new JLabel(accounting);
            accessInventoryCb= new JLabel(inventory);
            accessCrmCb= new JLabel(crn);
            accessProjectCb= new JLabel(project);
            
            APanel p= new APanel(new FlowLayout(FlowLayout.RIGHT));
            APanel p1= new APanel(new VerticalFlowLayout());
            p1.setBorder( new EmptyBorder( new Insets( 20,20,20,20)));
            p1.add(accessCb);
            p1.add( new JLabel());
            p1.add(accessAccountCb);
            p1.add( accessInventoryCb);
            p1.add( accessCrmCb);
            p1.add( accessProjectCb);
            p1.setBackground( Color.WHITE);
            
            p.setBackground( Color.WHITE);
            p.add(p1);
            return p;
        }
        
        public APanel buildAccessPermissionsPanel(){
            APanel p= new APanel(new BorderLayout());
            APanel p1= new APanel(new VerticalFlowLayout());
            // Three columns per row: caption, spacer, input field.
            APanel p2= new APanel(new GridLayout( 0, 3));
            p.setBackground(Color.WHITE);
            p1.setBackground(Color.WHITE);
            p2.setBackground(Color.WHITE);
            
                accessPermissionsList= new AccessPermissionList(this);
            
                String acccessToConfiguredTitle= PropNames.getS("bt_access_to_configured").toUpperCase();
                accessToConfiguredCB= new JCheckBox( acccessToConfiguredTitle);
                accessToConfiguredCB.setBackground(Color.WHITE);
                
                String titleCodesS= PropNames.getS("bt_access_permissions").toUpperCase();
                String titleNameS= PropNames.getS("bt_device_id");
                String commentS= PropNames.getS("bt_user_name");
                String titleTypeS= PropNames.getS("bt_permission_level");
                
                String allPermissionS= PropNames.getS("bt_all_permissions");
                String subsystemPermissionS= PropNames.getS("bt_susystem_permissions");
                String itemPermissionS= PropNames.getS("bt_item_permissions");
                
                accessPermissionsType.addItem(allPermissionS);
                // All three permission levels are offered, so a selected row keeps its own type.
                accessPermissionsType.addItem(subsystemPermissionS);
                accessPermissionsType.addItem(itemPermissionS);
                
                p2.add( new JLabel(titleNameS), null);
                p2.add( new JLabel("           "), null);
                p2.add( deviceID, null);
                    p2.add( new JLabel(titleTypeS), null);
                    p2.add( new JLabel("           "), null);
                    p2.add( accessPermissionsType, null);
                p2.add( new JLabel(commentS), null);
                    p2.add( new JLabel("           "), null);
                    p2.add( comment, null);
                
                    p1.add( new JLabel("                   "), null);
                    p1.add( new JLabel("                   "), null);
                    
                p1.add( accessToConfiguredCB, null);

                p1.add( new JLabel(titleCodesS), null);
                 p1.add( accessPermissionsList, null);
                p1.add( p2, null);
            p.add( p1, BorderLayout.CENTER);
            acccessPermissionsCb= buildUserPermissionsPanel();
            p.add( acccessPermissionsCb, BorderLayout.SOUTH);
                // Hidden here and made visible only by setUserPermissions.
                acccessPermissionsCb.setVisible(false);
            return p;
        }
        
       /**
        * The Modify button calls writeAccessPermission, which updates the row matching the current
        * device id.
        */
       public APanel buildButtonPanel(){
		APanel p= new APanel( new BorderLayout());
		APanel p3= new APanel();
		String titleDeleteS= PropNames.getS("bt_delete");
		String titleAddS= PropNames.getS("bt_add");
            String titleModifyS= PropNames.getS("bt_modify");
            
                JButton addAccessPermission= new JButton( titleAddS);
                        addAccessPermission.addActionListener( new ActionListener(){
				public void actionPerformed( ActionEvent e){
					addAccessPermission();
				}
			});
                JButton removeAccessPermission= new JButton( titleDeleteS);
			removeAccessPermission.addActionListener( new ActionListener(){
				public void actionPerformed(ActionEvent e){
					removeAccessPermission();
				}
			});
                JButton renameAccessPermission= new JButton( titleModifyS);
			renameAccessPermission.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e){
					writeAccessPermission();
				}
			});
	        p3.add( addAccessPermission, null);
			p3.add( renameAccessPermission, null);
	        p3.add( removeAccessPermission, null);
		        // Buttons for access rights
	        p.add( p3, BorderLayout.SOUTH);
		return p;
	}
       /**
        * An empty device id is ignored, and an empty comment defaults to the device id. After
        * inserting, the list is reloaded with no filter.
        */
       void addAccessPermission(){
           String type= accessPermissionsType.getSelectedItem().toString();
           type= AccessPermissionTableModel.encodeType( type);
           String name= deviceID.getText();
           String commentS= comment.getText();
           if (name.length() == 0)
			return;
           if( commentS.length() == 0)
			commentS= name;
           
        AccessPermissionTableModel.registerAccessPermission(name, type, commentS);
	accessPermissionsList.refreshTheList( "");
       }
       
       /**
        * Unlike add, this does no empty-field check. It updates whichever rows match the device id
        * text as it stands, so editing that field redirects the update to a different device.
        */
       void writeAccessPermission(){
           String type= accessPermissionsType.getSelectedItem().toString();
           type= AccessPermissionTableModel.encodeType( type);
           String name= deviceID.getText();
           String commentS= comment.getText();
        AccessPermissionTableModel.updateAccessPermission(name, type, commentS);
	accessPermissionsList.refreshTheList( "");
       }
       
       void removeAccessPermission(){
        String deviceIDS= deviceID.getText();
        
           String type= accessPermissionsType.getSelectedItem().toString();
           type= AccessPermissionTableModel.encodeType( type);
           
                // Deletes every row with that device id. When the id is empty a message is shown
                // instead, but the list is reloaded and the field cleared in both cases.
                String sqlWhere= " DEVICE_ID='"+ quoteLiteral(deviceIDS) + "' ";
	        if( deviceIDS!= null && deviceIDS.length()> 0 )
			ConfigureAttr.deleteFromDB("ACCESSPERMISSIONS", null, sqlWhere);
		else
			AOptionPane.showMessageDialog	( this, "Please select the record to delete");
	        accessPermissionsList.refreshTheList( "");
                deviceID.setText("");

       }
       
       /**
        * Same quote doubling as in AccessPermissionTableModel: O'Neil becomes O''Neil, and null
        * stays null.
        */
       private static String quoteLiteral( String in){
           if( in == null)
               return null;
           return in.replace("'", "''");
       }
       
       /**
        * Only the stored value "1" ticks the checkbox; a missing value or any other value leaves
        * it cleared.
        */
       public void setTheData( ) {
           String valS =ConfigureAttr.readSetting(ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY);
           if( valS!= null && valS.equals("1"))
                accessToConfiguredCB.setSelected(true);
           else
                accessToConfiguredCB.setSelected(false);
	}
         
	/**
	 * Stores "1" when ticked and an empty string otherwise. A checkbox change reaches the setting
	 * only when this is called, and nothing in this panel calls it.
	 */
	public void saveTheData() {
            boolean accessToConfiguredOnly= accessToConfiguredCB.isSelected();
            String valS="";
            if( accessToConfiguredOnly)
                valS="1";
            ConfigureAttr.writeSetting(ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY, valS);
           
	}
}
