/*
 * List pane over the MailAutoreplyInfo table of auto-reply rules; it builds its sorter from
 * autoreplyTableModel and forwards every child command to the parent panel under the name
 * Autoreply.
 */
package venice.utils.mailer;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.TheListPane;

public class autoreplyList extends TheListPane {
        JParentPanel theParentPanel;

        public autoreplyList() {
        }

        public autoreplyList(JParentPanel  in) {
            theParentPanel = in;
            keyValuePos = -1;
        }

        protected void runChildCommand(String in, String name) {
            theParentPanel.runChildCommand(in, "Autoreply");
        }

        protected void setupSorter() {
            sorter = new TableSorter(new autoreplyTableModel());
        }

        /**
         * sql is a bare condition, e.g. Address='x', placed after WHERE; null or empty lists every
         * row.
         */
        public void refreshTheList(String sql) {
            String str = new String();
            str = "SELECT * FROM MailAutoreplyInfo  ";
            if (sql != null && sql.length() > 0) {
                str += " WHERE  " + sql;
            }
            sorter = new TableSorter(new autoreplyTableModel(str));
         super.refreshTheList(sql);
        }
    }
