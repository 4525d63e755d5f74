/*
 * Catalogue search form. It lays out three fields for product number, product name and bar code.
 * The search button turns the non-empty fields into an SQL WHERE clause and passes it either to
 * the owning MainPane or to the attached list.
 */
package venice.view.catalogue;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.view.MainPane;
import venice.view.TheList;
import venice.view.searchForm;

public class searchCatalogue extends searchForm
{
    public searchCatalogue(String title, Object parent) 
    {
      super(title, parent);
    }

    public searchCatalogue(String title, Object parent, TheList list)
    {
      super(title, parent, list);
    }

    protected void setupSearchPanel()
    {
      searchLabel.setText( "Product Nu" );
      searchLabel.setForeground( Color.white );

      searchLabel_1.setText( "Product Name" );
      searchLabel_1.setForeground( Color.white );

      searchLabel_2.setText( "Bar Code" );
      searchLabel_2.setForeground( Color.white );

      jPanel1a.add( searchLabel, null );
      jPanel1a.add( searchField, null );

      jPanel1a.add( searchLabel_1, null );
      jPanel1a.add( searchField_1, null );

      jPanel1a.add( searchLabel_2, null );
      jPanel1a.add( searchField_2, null );
    }

    protected void jButtonSearch_actionPerformed(ActionEvent e)
    {
        String sql = "";
        // Each filled field becomes a prefix match: quotes are doubled, % is appended and *
        // becomes %, with conditions joined by AND. For example, the number AB*1 gives
        // p.Product_Number LIKE 'AB%1%'.
        if(searchField.getText().length() > 0) {
            String numberText = searchField.getText().replace("'", "''") + "%";
            numberText = numberText.replaceAll("\\*", "%");
            sql += "  p.Product_Number LIKE '" + numberText + "'";
        }
        if(searchField_1.getText().length() > 0) {
            // Both the name input and the column are upper-cased, so the match ignores case.
            String nameText = searchField_1.getText().toUpperCase().replace("'", "''") + "%";
            nameText = nameText.replaceAll("\\*", "%");
            if(sql.length() > 0)
                sql += " AND ";
            sql += " UPPER(p.Product_Name) LIKE '" + nameText + "'";
        }

        if(searchField_2.getText().length() > 0) {
            String barText = searchField_2.getText().replace("'", "''") + "%";
            barText = barText.replaceAll("\\*", "%");
            if(sql.length() > 0)
                sql += " AND ";
            sql += " p.Bar_Code LIKE '" + barText + "'";
        }

          // When all fields are empty, the clause stays empty and is passed on with no WHERE. A
          // parent whose class name contains "Pane" after its first character is treated as a
          // MainPane. Otherwise the attached list refreshes itself, and with no list nothing
          // happens.
          if(sql.length() > 0)
              sql = " WHERE " + sql;
          if( parent != null && parent.getClass().getName().indexOf("Pane") > 0 )
          {
              if(list == null)
                  ((MainPane)parent).runTheSearch(sql);
              else
                  ((MainPane)parent).runTheSearch(sql, list);
          }
          else
            if( list != null )
              list.refreshTheList(sql);
    }

}
