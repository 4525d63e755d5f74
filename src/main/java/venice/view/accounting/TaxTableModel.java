package venice.view.accounting;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.TheTableModel;

/**
 * The tax codes of table TaxInfo, and the default tax: its code is the "Tax Type" setting, its
 * rate the TaxInfo rate of that code (the "Tax Level" setting when the code is not there).
 * Rates are stored as percentages.
 */
public class TaxTableModel extends TheTableModel
{
//--------------------------------------------------------------------------
  public TaxTableModel() {
    super();
  }
//--------------------------------------------------------------------------
  public TaxTableModel(String sql) {
    super(sql);
  }
//--------------------------------------------------------------------------
//  Setup Column Names
//--------------------------------------------------------------------------
  protected
  void setupColumnNames()
  {
    String[] cNames = { "Tax_Code", "Description", "Rate", "Tax_Type" };

    for (int i=0;i<cNames.length;i++)
      columnNames.add(new String(cNames[i]));
  }
//--------------------------------------------------------------------------
  public
  int getRowCount()
  {
    // Rows are counted on the Tax_Code column; before the data is read, or when that key is
    // absent, there are no rows.
    Vector data = dtaList.get("Tax_Code");
    if (data==null) return 0;
    return data.size();
  }
//--------------------------------------------------------------------------
  protected
  void downloadTheData()
  {
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet("SELECT * FROM TaxInfo ORDER BY Tax_Code", dtaList);
  }
//--------------------------------------------------------------------------
//  The rate (percent) of a tax code, "" when the code is unknown
//--------------------------------------------------------------------------
  public static
  String selectTaxPercent(String taxType)
  {
    // A null or blank code gives "" without a query; the code is trimmed, so " A1 " and "A1" find
    // the same row.
    if (taxType==null || taxType.trim().length()==0) return "";
    // The column comes back under its upper-case name, and a null RATE becomes "", so callers only
    // test for the empty string.
    String rate = UseDB.selectRow("SELECT Rate FROM TaxInfo WHERE Tax_Code=?", taxType.trim()).get("RATE");
    return rate==null ? "" : rate;
  }
//--------------------------------------------------------------------------
//  The code of the default tax
//--------------------------------------------------------------------------
  public static
  String getDefaultTaxName()
  {
    return posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[1]);
  }
//--------------------------------------------------------------------------
//  The rate of the default tax as a ratio: 10% gives 0.1
//--------------------------------------------------------------------------
  public static
  double getDefaultTaxRate()
  {
    String rate = selectTaxPercent(getDefaultTaxName());
    // An empty code, or one with no TaxInfo row, falls back to the "Tax Level" setting held under
    // taxNames[2].
    if (rate.length()==0)
      rate = posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[2]);
    return NumberUtils.stringToMoney(rate) * 0.01;
  }
//--------------------------------------------------------------------------
//  The default tax held in an amount that includes it
//--------------------------------------------------------------------------
  public static
  double calculateTheTax(double amount)
  {
    return calculateTheTax(amount, null, null);
  }
//--------------------------------------------------------------------------
//  The tax held in an amount that includes it: at taxPercent when given,
//  else at the rate of taxType, else at the default rate
//--------------------------------------------------------------------------
  public static
  double calculateTheTax(double amount, String taxType, String taxPercent)
  {
    double ratio;
    // A given percent wins even when taxType is also given; an empty string counts as not given.
    if (taxPercent!=null && taxPercent.length()>0)
      ratio = NumberUtils.stringToMoney(taxPercent) * 0.01;
    else if (taxType!=null && taxType.length()>0)
      ratio = NumberUtils.stringToMoney(selectTaxPercent(taxType)) * 0.01;
    else ratio = getDefaultTaxRate();
    // The amount already includes the tax, so the tax is amount * r / (1 + r): 110 at 10% gives
    // 110 * 0.1 / 1.1 = 10. A rate of 0 gives 0.
    return amount * ratio / (1 + ratio);
  }
//--------------------------------------------------------------------------
//  Combo box of the tax codes with the default one selected
//--------------------------------------------------------------------------
  public static
  JComboBox createtaxTypeB()
  {
    JComboBox taxB = new JComboBox();
    Vector codes = new Vector();
    UseDB.getInstance(Utils.dbName);
    UseDB.selectSet("SELECT Tax_Code FROM TaxInfo ORDER BY Tax_Code", codes);
    for (int i=0;i<codes.size();i++)
      taxB.addItem(codes.elementAt(i));
    // If the default code is not among the items, the non-editable box keeps its current
    // selection, which is the first code.
    taxB.setSelectedItem(getDefaultTaxName());
    taxB.setBackground(Color.white);
    return taxB;
  }
//--------------------------------------------------------------------------
//  Replace the tax codes by the given ones (name -> percent)
//--------------------------------------------------------------------------
  public static
  void resetTaxList(Hashtable<String, String> taxVals)
  {
    // Null leaves the table as it is; an empty table removes every code.
    if (taxVals==null) return;
    // Every code is deleted first, so any code missing from taxVals is gone afterwards.
    UseDB.update("DELETE FROM TaxInfo");
    Enumeration<String> names = taxVals.keys();
    while (names.hasMoreElements())
    {
      String name = names.nextElement();
      // The description repeats the code, the rate is written through showMoney and every code
      // gets the type "Sales". The Hashtable order does not matter, since the rows are read back
      // ordered by Tax_Code.
      UseDB.update("INSERT INTO TaxInfo (Tax_Code, Description, Rate, Tax_Type) VALUES (?, ?, ?, ?)",
          name, name, NumberUtils.showMoney(taxVals.get(name)), "Sales");
    }
  }

}
