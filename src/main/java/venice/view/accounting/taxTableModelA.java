/*
 * TaxTableModel variant whose only columns are Tax_Code, Rate and Tax_Type, in that order, added
 * to the inherited columnNames list.
 */
package venice.view.accounting;

public
class taxTableModelA extends TaxTableModel
{

//--------------------------------------------------------------------------
//  Setup Column Names 
//--------------------------------------------------------------------------
  protected
  void setupColumnNames()
  {
  String[] cNames = { "Tax_Code", "Rate", "Tax_Type" };
    
    for (int i=0;i<cNames.length;i++)
      columnNames.add(new String(cNames[i]));
  }

}
