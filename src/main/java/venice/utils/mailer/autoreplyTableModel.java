/*
 * Table model for auto-reply rules, showing the Address, Action_, Subject and Reply_File columns
 * of MailAutoreplyInfo as loaded through UseDB.
 */
package venice.utils.mailer;

import java.util.Vector;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

class autoreplyTableModel extends TheTableModel {

        public autoreplyTableModel() {
        }

        public autoreplyTableModel(String in) {
            super(in);
        }

        protected void setupColumnNames() {
            String[] cNames = {"Address", "Action_", "Subject", "Reply_File"};
            for (int i = 0; i < cNames.length; i++) {
                columnNames.add(new String(cNames[i]));
            }
        }

        /**
         * Rows are counted from the Address column; before any data is loaded there is no such
         * vector and the count is 0.
         */
        public int getRowCount() {
            Vector data = dtaList.get("Address");
            if (data == null) {
                return 0;
            }
            return data.size();
        }

        /**
         * runs SELECT of table data
         */
        protected void downloadTheData() {
            // Reads the whole table into dtaList, one vector per column keyed by column name.
            String dbName = Utils.dbName;
            String query = "SELECT * FROM MailAutoreplyInfo ";

            UseDB.getInstance(dbName);
            UseDB.selectSet(query, dtaList);
        }
    }
