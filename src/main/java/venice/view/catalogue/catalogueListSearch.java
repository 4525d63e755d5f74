/*
 * Shows the catalogue list with a product search pane on its west side. init builds the content
 * panel, fills the list, adds the bottom margin, sets the content pane and icon, and then attaches
 * the search pane. pack runs last, so the window is sized with every part in place. The search
 * pane has three fields: product number, product name and bar code. On search it turns the
 * non-empty fields into one WHERE clause and passes it to the list's refreshTheList(String).
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.SearchPane;

public class catalogueListSearch extends catalogueList {
    SearchPane searchPaneI;

    public catalogueListSearch(String title, JDesktopPane desktop) {
        super(title, desktop);
    }

    public catalogueListSearch(String title, JDesktopPane desktop, JParentPanel parent) {
        super(title, desktop, parent);
    }

    public catalogueListSearch(String title, JDesktopPane desktop, String refreshSql) {
        super(title, desktop, refreshSql);
    }

    /**
     * isFillingMethod chooses between the sized fillTheList(dim) and the default fillTheList();
     * dim is ignored when it is false.
     */
    protected void init(boolean isFillingMethod, int dim) {
        mainPanel = new JPanel(new BorderLayout());
        bottomMargin = new JPanel(new BorderLayout());
        if (isFillingMethod) fillTheList(dim);
        else fillTheList();
        setupBottomMargin();
        mainPanel.add(bottomMargin, BorderLayout.SOUTH);
        setContentPane(mainPanel);
        setFrameIcon(new ImageIcon(Utils.getImage("v.gif", this)));
        // The pane is kept in the searchPaneI field and placed in the west region of the same
        // mainPanel that holds the bottom margin.
        searchPaneI = initSearchPane();
        mainPanel.add(searchPaneI, BorderLayout.WEST);
        pack();
    }

    SearchPane initSearchPane() {
        SearchPane searchPaneI = new SearchPane("", desktop, this) {
            // Labels and fields are added in pairs, so each label sits directly before its field
            // in jPanel1a.
            protected void setupSearchPanel() {
                searchLabel.setText("Product Nu");
                searchLabel.setForeground(Color.white);
                searchLabel_1.setText("Product Name");
                searchLabel_1.setForeground(Color.white);
                searchLabel_2.setText("Bar Code");
                searchLabel_2.setForeground(Color.white);
                jPanel1a.add(searchLabel);
                jPanel1a.add(searchField);
                jPanel1a.add(searchLabel_1);
                jPanel1a.add(searchField_1);
                jPanel1a.add(searchLabel_2);
                jPanel1a.add(searchField_2);
            }

            // Each non-empty field gets a trailing % and so matches as a prefix, and the
            // conditions are joined with AND. For example, number "12*" and name "ab" give " WHERE
            // p.Product_Number LIKE '12%%' AND  UPPER(p.Product_Name) LIKE 'AB%'".
            protected void jButtonSearch_actionPerformed(ActionEvent e) {
                // '*' acts as a wildcard; quotes are doubled to keep them inside the SQL literal
                String complStr = "";
                if (searchField.getText().length() > 0) {
                    String str = searchField.getText() + "%";
                    str = str.replaceAll("\\*", "%").replace("'", "''");
                    complStr += "  p.Product_Number LIKE '" + str + "'";
                }
                if (searchField_1.getText().length() > 0) {
                    // The name is upper-cased to match the UPPER applied to the column, which
                    // makes the name match ignore case.
                    String str = searchField_1.getText().toUpperCase() + "%";
                    str = str.replaceAll("\\*", "%").replace("'", "''");
                    if (complStr.length() > 0) complStr += " AND ";
                    complStr += " UPPER(p.Product_Name) LIKE '" + str + "'";
                }
                if (searchField_2.getText().length() > 0) {
                    String str = searchField_2.getText() + "%";
                    str = str.replaceAll("\\*", "%").replace("'", "''");
                    if (complStr.length() > 0) complStr += " AND ";
                    complStr += " p.Bar_Code LIKE '" + str + "'";
                }
                // With all three fields empty, no WHERE is added and an empty string is passed to
                // the list.
                if (complStr.length() > 0) complStr = " WHERE " + complStr;
                list.refreshTheList(complStr);
            }
        };
        return searchPaneI;
    }
}
