/*
 * Shows the organizer contacts in a window so the user can pick a recipient for a Mailer.
 * createTheList builds a TheListPane over an organizerContactTableModelB and overrides four of its
 * hooks. Picking a row looks up that contact's email and hands it to the Mailer. The addressField
 * value, which setAddressField can change later, decides whether the email goes to the To, Cc or
 * Bcc field.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheListPane;
import venice.view.utils.ATable;

public class organizerContactList extends JFrame {

	TheListPane theContactPanel;
	Mailer mailer;
	String addressField="to";

	/**
	 * The list is built here, so the mailer and addressField must be set first: the anonymous pane
	 * reads both when a row is picked.
	 */
	public organizerContactList(Mailer mailer,String addressField) {
		this.mailer = mailer;
		this.addressField = addressField;
		getContentPane().add(createTheList(),BorderLayout.CENTER); 
		setIconImage(Utils.getImage("v.gif",this));
		setSize(400,460);
	}

	public TheListPane createTheList() {
		String sql = "SELECT * FROM OrganizerContacts ORDER BY Name ";

		theContactPanel = new TheListPane(new organizerContactTableModelB(sql)) {

			// in is split on "#" and its first part is the record id, so "42#x" gives entryId
			// "42". "cc" and "bcc" pick those fields; any other value, including the default "to",
			// sets the main address.
			protected void runChildCommand(String in, String name) {
				String[] id = in.split("#");
				entryId = id[0];
				String email = organizerContactTableModel.getEmail(entryId);
				if(addressField.equals("cc")) {
					mailer.setEmailCc(email);
				}
				else
				if(addressField.equals("bcc")) {
					mailer.setEmailBCc(email);
				}else{
					mailer.setEmailAddress(email);
				}
			};


			// The let argument is not used; the letter comes from keyLetter. When keyLetter is "0"
			// no WHERE clause is added. Otherwise names starting with that letter or the next
			// character match, so "A" also takes "B". sql0 goes in before ORDER BY, and the new
			// sorter then takes effect through refreshTheList().
			public void refreshTheList(String let, String sql0) {
				String sql = "SELECT * FROM OrganizerContacts ";
				if (!theContactPanel.keyLetter.equals("0")) {
					String letter = theContactPanel.keyLetter;
					// also match names starting with the following letter
					char[] ch = letter.toCharArray();
					ch[0] = (char) (ch[0]+1);
					String letter1 = new String(ch);
					sql += " WHERE UPPER(Name) LIKE '"+letter+"%' "
							+ " OR "
							+ " UPPER(Name) LIKE '"+letter1+"%' ";

				}
				sql += sql0;
				sql += " ORDER BY Name ";
				sorter = new TableSorter(new organizerContactTableModelB(sql));
				refreshTheList();
			}
			protected ATable createTable(TableSorter sorter) {
				return new RenderedTable(sorter) {
					// Every column gets the same white-on-green line renderer.
					public void updateRenderers() {
						Color color = new Color(120, 138, 84);
						Color fcolor = Color.WHITE;

						TableColumnModel colModel = getColumnModel();

						for (int i = 0; i < colModel.getColumnCount(); i++) {
							TableColumn column = colModel.getColumn(i);

							column.setCellRenderer(new

							RenderedTable.LineCellRenderer(fcolor, color, 3));

						}
					}
				};
			}

			protected void setupBottomMargin() {
				bottomMargin.add(initToolbar(), BorderLayout.CENTER);
			}
		};

		theContactPanel.setupColumnWidth("Record ID",0);
		return theContactPanel;	

	}
	/**
	 * Takes effect on the next pick, because runChildCommand reads the field each time it runs.
	 */
	public void setAddressField(String addressField) {
		this.addressField = addressField;

	}

}
