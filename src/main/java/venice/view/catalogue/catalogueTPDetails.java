/*
 * Shows and edits one catalogue record in a tabbed form, and exports the catalogue's contents to
 * files. The constructor takes the record id from a catalogueTPList parent, builds the field panel
 * in init, loads the row with downloadTheData and fills the fields. The contents, trading-partner
 * and export-table tabs are added only when an id exists. Save writes the fields back and
 * refreshes the list. The static export methods read the catalogue's product groups and listed
 * tables, then write each product either as nested XML or as comma-separated rows, and the Export
 * buttons pass the file to the mailer when an export returns true.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import venice.db.UseDB;
import venice.report.ProcessReport;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.ConfigureAttr;
import venice.view.TheDetails;
import venice.view.utils.AOptionPane;

class catalogueTPDetails extends TheDetails {
	/**
	 * feildLHCatalogue is null until init runs; setupAPanel fills it there, and fillTheDataS and
	 * writeTextFToDB read it afterwards.
	 */
	protected Vector feildLVCatalogue = new Vector(); protected Hashtable  feildLHCatalogue;
	/**
	 * Holds the column values of the loaded CatCatalogue row, keyed by column name; the report
	 * methods read Catalogue_ID, Catalogue_Name and the other columns from it by name.
	 */
	protected Hashtable dtaHCatalogue;
	/**
	 * These arrays and the table are read from ConfigureAttr once, when the class initialises, and
	 * every open form shares them. Captions, types, selections and defaults go to setupAPanel, and
	 * attribute names go with the captions to writeTextFToDB.
	 */
	static String[] catalogueTPCStr = ConfigureAttr.getDetCaptionsS("CatCatalogue", "CatCatalogue");
	static String[] catalogueTPTypeInt = ConfigureAttr.getDTypeS("CatCatalogue", "CatCatalogue");
	static String[] catalogueTPAStr = ConfigureAttr.getDetAttrsS("CatCatalogue");
	static String[] catalogueTPDfStr = ConfigureAttr.getDDefaultsS("CatCatalogue", "CatCatalogue");
	static String[] catalogueTPSlStr = ConfigureAttr.getDSelectionS("CatCatalogue", "CatCatalogue");
	static Hashtable catalogueTPNameVal = ConfigureAttr.getAttrData("CatCatalogue", "CatCatalogue");
	JPanel catalogue, cataloguePanel, tradingPartnersPanel;
	JScrollPane catalogueContents = new JScrollPane();
	catalogueGroupDetailsPane catDetails = null;
	catalogueTpCatDetailsP catalogueTpCatDetailsP = null;
	catalogueGroupCatDetailsP catalogueGroupCatDetailsP = null;
	catalogueTabCatDetailsP catalogueTabCatDetailsP = null;
	protected catalogueGroupTableModel catalogueGroupTableModel;
    /**
     * Copied from Utils.dbName when the form is created; the static exports read Utils.dbName
     * directly instead.
     */
    protected String dbName= Utils.dbName;
	public catalogueTPDetails(JFrame frame, Object parent) {
		// recordId must be set here, before the table model and init, because both use it to load
		// existing data; any other kind of parent leaves recordId unchanged.
		super("Catalogue", parent, true);   if (parent instanceof catalogueTPList) recordId = ((catalogueTPList) parent).recordId;
		catalogueGroupTableModel = new catalogueGroupTableModel(recordId);
		init();
		// Runs after init, which creates both hashtables and downloads the row, so the fields show
		// the stored values.
		fillTheDataS( feildLHCatalogue, dtaHCatalogue, catalogueTPNameVal);
		// All three tab panels are built even for a new record, so dispose and reportPressedA find
		// them non-null; they are added as tabs below only when recordId is non-empty.
		catalogueTpCatDetailsP = new catalogueTpCatDetailsP(recordId, this);
		catalogueGroupCatDetailsP = new catalogueGroupCatDetailsP(recordId, this);
		catalogueTabCatDetailsP = new catalogueTabCatDetailsP(recordId, this);
		((JTabbedPane)tabs).addTab("Catalogue Details", null, catalogue);
		if(recordId != null && recordId.length()>0){
			((JTabbedPane)tabs).addTab("Contents", null, catalogueGroupCatDetailsP);
			((JTabbedPane)tabs).addTab("Trading Partners", null, catalogueTpCatDetailsP);
			((JTabbedPane)tabs).addTab("Export Tables", null, catalogueTabCatDetailsP);
		};
	}
	protected void init(){
	    // Both tables are sized from the caption count and recreated on every call, replacing any
	    // earlier fields and data.
	    feildLHCatalogue =new Hashtable(catalogueTPCStr.length);
		dtaHCatalogue = new Hashtable(catalogueTPCStr.length);
    	catalogue =  setupAPanel(catalogueTPCStr, catalogueTPTypeInt, feildLHCatalogue,  catalogueTPSlStr,  catalogueTPDfStr,"CatCatalogue",false);
		// The data table is prepared from the captions before the download, so a new record with
		// no id keeps just this prepared set.
		Utils.initDataSet(catalogueTPCStr, dtaHCatalogue);
        if(recordId != null && recordId.length()>0)downloadTheData(recordId);
	}
	protected void downloadTheData(final String CatalogueId){
	     // Single quotes in the id are doubled so it fits inside the quoted literal, e.g. O'Hara
	     // becomes O''Hara; selectUnique then fills dtaHCatalogue from the one matching row.
	     String query = "SELECT * FROM CatCatalogue WHERE Catalogue_ID='"+CatalogueId.replace("'", "''")+"'";
         // getInstance is called for its effect before each static UseDB query; its return value
         // is not kept.
         UseDB.getInstance(dbName);
         UseDB.selectUnique(query, dtaHCatalogue);
	}
	protected JPanel theButtonPanel(){
		JPanel buttonPanel = super.theButtonPanel();
		// i indexes the two extra buttons, which are added after whatever the base panel already
		// holds.
		JButton [] toolBBtn= new JButton[2];  	int i=0;
		// Utils.specifyBtn returns the panel that goes on the bar, while the listener is attached
		// to the button itself.
		toolBBtn[i]= new JButton();   JPanel toolBBtnP = Utils.specifyBtn(this, toolBBtn[i], "Export");
        toolBBtn[i].addActionListener(
				new ActionListener()
				{	public void actionPerformed(ActionEvent e)
					{exportPressed();
					}
				}
			);
        buttonPanel.add(toolBBtnP);
		i++;

		toolBBtn[i]= new JButton();   JPanel toolBBtnP2 = Utils.specifyBtn(this, toolBBtn[i], "Export CSV");
        toolBBtn[i].addActionListener(
				new ActionListener()
				{	public void actionPerformed(ActionEvent e)
					{exportCSVPressed();
					}
				}
			);
        buttonPanel.add(toolBBtnP2);
		return buttonPanel;
	}
	protected void exportPressed(){
		// Only a null id is refused here; an empty id goes on to the export method.
		if(recordId == null){ AOptionPane.showMessageDialog("The Catalogue is empty"); return; }
		// Only spaces are replaced, e.g. id Spring Range gives exportCatDir/Spring_Range.xml; the
		// mailer is run with this file only when the export returns true.
		String fileName= Utils.exportCatDir +"/"+recordId.replaceAll(" ","_")+".xml";
		final File exportFile = new File(fileName);
		if(catalogueTPDetails.exportTheCatalogue(recordId, exportFile)){
			Mailer.runMailer("", "", exportFile, null);
		}
	}
	protected void exportCSVPressed(){
		if(recordId == null){ AOptionPane.showMessageDialog("The Catalogue is empty"); return; }
		// Uses the same naming as exportPressed but with an .xls extension; the content is the
		// comma-separated header and rows from exportTheCatalogueCSV.
		String fileName= Utils.exportCatDir +"/"+recordId.replaceAll(" ","_")+".xls";
		final File exportFile = new File(fileName);
		if(catalogueTPDetails.exportTheCatalogueCSV(recordId, exportFile)){
			Mailer.runMailer("", "", exportFile, null);
		}
	}

    public void savePressed(){
         savePPressed("");
    }
    protected void savePPressed(String panelName){
        // Quotes are doubled as in downloadTheData; for a null id the ternary yields null, which
        // string concatenation writes as the text null.
        String sqlWhere = " WHERE Catalogue_ID='"+(recordId == null ? null : recordId.replace("'", "''"))+"' ";
        ConfigureAttr.writeTextFToDB( "CatCatalogue", catalogueTPAStr, catalogueTPCStr, feildLHCatalogue, sqlWhere, recordId, true, false);
        // The list is refreshed after writing so it shows the saved values.
        refreshList();
   }

	protected JPanel theHeadPanel(){ JPanel thePanel = new JPanel(new BorderLayout());
    	// The shared head panel fills the centre, and a captioned etched strip sits below it.
    	JPanel headPanel = theHeadPanelMain(null, null);
    	thePanel.add(headPanel, BorderLayout.CENTER);

    	JPanel bottomMargin = new JPanel(new BorderLayout()); bottomMargin.setBorder(BorderFactory.createEtchedBorder());
	    bottomMargin.setForeground(Color.white);
	    JLabel caption = new JLabel("        CATALOGUE ");
	    bottomMargin.add(caption,BorderLayout.CENTER);
	    thePanel.add(bottomMargin, BorderLayout.SOUTH);
    	return thePanel;
	}
		 public void  reportPressed(){
			 // Names and values are pipe-separated for the subreport: id C1 gives names C1|||||,
			 // and values take the form Name|Desc||Code|Start| with an empty third slot. A missing
			 // key is written as the text null.
			 parNames =  (String)dtaHCatalogue.get("Catalogue_ID")+"||||"+"|";
			 parValues = (String)dtaHCatalogue.get("Catalogue_Name")+"|"+(String)dtaHCatalogue.get("Description")+"||"+
			 (String)dtaHCatalogue.get("Wholesaler_Code")+"|"+ (String)dtaHCatalogue.get("Start_Date")+"|";
			 Vector subreports = new Vector();
			 subreports.add("catalogueItemReportA");
			 ProcessReport.runSubreport("catalogueTPDetailsReportA",  subreports, parNames, parValues);
		    }
		 public void  reportPressedA(){
			 // There are seven names and seven values in the same order, and each value is
			 // followed by a pipe; the rows come from the contents tab's group table model.
			 parNames = "Title|Catalogue ID|Description|Wholesaler Code|Catalogue Name|Start Date|End Date";
			 parValues = "Catalogue |"+(String)dtaHCatalogue.get("Catalogue_ID")+"|"+(String)dtaHCatalogue.get("Description")+"|"+
			 (String)dtaHCatalogue.get("Wholesaler_Code")+"|"+(String)dtaHCatalogue.get("Catalogue_Name")+"|"+
			 (String)dtaHCatalogue.get("Start_Date")+"|"
			 +(String)dtaHCatalogue.get("End_Date")+"|";
			 super.reportPressedR(    	"catalogueTPDetailsReport",
			 		catalogueGroupCatDetailsP.catalogueGroupTableModel);
		}
		 /**
		  * Writes the catalogue as XML: one ProductGroup per group, and inside it one Line per
		  * product holding one xmlTagValue block per listed table. With 2 groups, 3 products in
		  * the first and 2 tables, the first group gets 3 Lines and runs 6 table queries. Returns
		  * false, after a message, when there are no groups or no tables.
		  */
		 public static boolean exportTheCatalogue(final String recordId, final File exportFile){
				Vector groupId = new Vector();  Vector productId = new Vector(); Vector tableNames = new Vector();
				String safeId = recordId == null ? null : recordId.replace("'", "''");
				// The file is only ever appended to, so any earlier export is removed first; the
				// opening tag is written before the emptiness check, so a false return leaves a
				// file holding only that tag.
				if(exportFile.exists())exportFile.delete();
				Utils.appendToTheFile(exportFile, "<Catalogue>\n");
				String sql= "SELECT k.Product_Group  FROM CatCatalogueGroupX k WHERE  k.Catalogue_ID='"+safeId+"' ";
			    UseDB.getInstance(Utils.dbName); UseDB.selectSet(sql, groupId);
			    // Only tables that are linked to the catalogue in CatTabCatlogueX and also present
			    // in DefPanel are exported; their names go into the per-product queries unquoted.
			    sql= "SELECT p.Table_Name  FROM DefPanel p, CatTabCatlogueX k WHERE  k.Catalogue_ID='"+safeId+"'"
			         +" AND " +" p.Table_Name=k.Table_Name ";
			    UseDB.getInstance(Utils.dbName); UseDB.selectSet(sql, tableNames);
			    if(tableNames.size()==0||groupId.size()==0)  {
			    	AOptionPane.showMessageDialog("The Catalogue is empty");
			    	return false;
			    };
			     for(int i=0; i<groupId.size(); i++ ){
			    	// productId is created once, outside this loop, and reused for every group, so
			    	// it is emptied before each group's query fills it.
			    	productId.clear();
			    	Vector nameValueS = new Vector(); String groupIdRec =(String)groupId.elementAt(i); String recId="";
			    	Utils.appendToTheFile(exportFile, "  <ProductGroup>\n");
			    	Utils.appendToTheFile(exportFile, "    <ProductGroupId>"+groupIdRec+"</ProductGroupId>\n");
			    	// Group and product ids pass through quoteValue before going inside quoted
			    	// literals.
			    	sql= "SELECT k.Product_Number  FROM CatProductGroupX k WHERE  k.Product_Group='"+quoteValue(groupIdRec)+"'";
				    UseDB.getInstance(Utils.dbName); UseDB.selectSet(sql, productId);
				    if(productId.size() >0) {
				         for(int l=0; l<productId.size(); l++){
				        	 Utils.appendToTheFile(exportFile, "    <Line>\n");
				        	 for(int j=0; j<tableNames.size(); j++ ){
					        	  recId =(String)productId.elementAt(l);
					        	  Hashtable nameValue = new Hashtable();
					        	  sql= "SELECT "+(String)tableNames.elementAt(j)+".* ";
					             sql+= " FROM "+ (String)tableNames.elementAt(j);
					             sql+= " WHERE " + (String)tableNames.elementAt(j)+".Product_Number='"+quoteValue(recId)+"'";
					             UseDB.getInstance(Utils.dbName); UseDB.selectUniqueR(sql, nameValue);
					             // The table name becomes the tag, and the tab is the indent
					             // passed to xmlTagValue.
					             String nv = Utils.xmlTagValue(nameValue, (String)tableNames.elementAt(j), "\t");
						         Utils.appendToTheFile(exportFile, nv);
					          }
				        	 Utils.appendToTheFile(exportFile, "    </Line>\n");
				      	}
				     }
				     Utils.appendToTheFile(exportFile, "  </ProductGroup>\n");
			     }
			     Utils.appendToTheFile(exportFile, "</Catalogue>");

				return true;
			}
		 /**
		  * A variant of exportTheCatalogue that fetches each product with one query across all
		  * listed tables and writes it as a single Line block; it returns false on the same empty
		  * cases.
		  */
		 public static boolean exportTheCatalogueFlatStr(final String recordId, final File exportFile){
				Vector groupId = new Vector();  Vector productId = new Vector(); Vector tableNames = new Vector();
				String safeId = recordId == null ? null : recordId.replace("'", "''");
				Utils.appendToTheFile(exportFile, "<Catalogue>\n");
				String sql= "SELECT k.Product_Group  FROM CatCatalogueGroupX k WHERE  k.Catalogue_ID='"+safeId+"' ";
			    UseDB.getInstance(Utils.dbName); UseDB.selectSet(sql, groupId);
			    sql= "SELECT p.Table_Name  FROM DefPanel p, CatTabCatlogueX k WHERE  k.Catalogue_ID='"+safeId+"'"
			         +" AND " +" p.Table_Name=k.Table_Name ";
			    UseDB.getInstance(Utils.dbName); UseDB.selectSet(sql, tableNames);
			    if(tableNames.size()==0||groupId.size()==0)  {
			    	AOptionPane.showMessageDialog("The Catalogue is empty");
			    	return false;
			    };
			     for(int i=0; i<groupId.size(); i++ ){
			    	Vector nameValueS = new Vector(); String groupIdRec =(String)groupId.elementAt(i); String recId="";
			    	Utils.appendToTheFile(exportFile, "  <ProductGroup>\n");
			    	Utils.appendToTheFile(exportFile, "    <ProductGroupId>"+groupIdRec+"</ProductGroupId>\n");
			    	sql= "SELECT k.Product_Number  FROM CatProductGroupX k WHERE  k.Product_Group='"+quoteValue(groupIdRec)+"'";
				    productId.clear();
				    UseDB.getInstance(Utils.dbName); UseDB.selectSet(sql, productId);
				    if(productId.size() >0) {
				         for(int l=0; l<productId.size(); l++){
					        	  recId =(String)productId.elementAt(l);
					        	  Hashtable nameValue = new Hashtable();
					        	  sql= "SELECT "+(String)tableNames.elementAt(0)+".* ";
					        	  // For tables A, B and C, in list order, these loops build SELECT
					        	  // A.*, B.*, C.* FROM A, B, C.
					        	  for(int j=1; j<tableNames.size(); j++ ) {String tabName= (String)tableNames.elementAt(j);
					        	  sql+=", "+tabName+".* ";
					        	  }
					             sql+= " FROM "+ (String)tableNames.elementAt(0);

					             for(int j=1; j<tableNames.size(); j++ ) {String tabName= (String)tableNames.elementAt(j);
					        	  sql+=", "+tabName + " ";
					        	  }
					             sql+= " WHERE " + (String)tableNames.elementAt(0)+".Product_Number='"+quoteValue(recId)+"'";
					             // Chains neighbouring tables on Product_Number: for A, B and C it
					             // adds AND A.Product_Number=B.Product_Number AND
					             // B.Product_Number=C.Product_Number, so a product missing from
					             // any one table yields no row.
					             for(int j=1; j<tableNames.size(); j++ ) {String tabName= (String)tableNames.elementAt(j-1);
					                               String tabName0= (String)tableNames.elementAt(j);
					        	  sql +=" AND  "+ tabName+".Product_Number=" +tabName0+".Product_Number";
					             }
					             UseDB.getInstance(Utils.dbName); UseDB.selectUniqueR(sql, nameValue);
					             // All columns land in one map and are written under a single Line
					             // tag.
					             String nv = Utils.xmlTagValue(nameValue, "Line", "\t");
						         Utils.appendToTheFile(exportFile, nv);

				       }
				     }
				     Utils.appendToTheFile(exportFile, "  </ProductGroup>\n");
			     }

			     Utils.appendToTheFile(exportFile, "</Catalogue>");
				return true;
			}

		 /**
		  * Writes the catalogue as comma-separated text: a header of display attribute names for
		  * the listed tables, then one row per product across every group, with no group markers.
		  */
		 static public boolean exportTheCatalogueCSV(final String recordId, final File exportFile){
				Vector groupId = new Vector();  Vector productId = new Vector(); Vector tableNames = new Vector(); Vector attrNames = new Vector();
				String safeId = recordId == null ? null : recordId.replace("'", "''");
				String sql= "SELECT k.Product_Group  FROM CatCatalogueGroupX k WHERE  k.Catalogue_ID='"+safeId+"' ";
			    UseDB.getInstance(Utils.dbName); UseDB.selectSet(sql, groupId);
			    sql= "SELECT p.Table_Name  FROM DefPanel p, CatTabCatlogueX k WHERE  k.Catalogue_ID='"+safeId+"'"
			         +" AND " +" p.Table_Name=k.Table_Name ";
			    UseDB.getInstance(Utils.dbName); UseDB.selectSet(sql, tableNames);
			    // For tables A and B, the finished query ends IN ('A', 'B').
			    sql="SELECT AttrName  FROM DefDisplAttributes WHERE DBTabName IN (";
			    if(tableNames.size()==0||groupId.size()==0)  {
			    	AOptionPane.showMessageDialog("The Catalogue is empty");
			    	return false;
			    };
		        for(int j=0; j<tableNames.size(); j++ ) { if(j>0)sql+=", ";
			       sql+="'"+quoteValue((String)tableNames.elementAt(j))+"'";
			 	  };
		     sql+=")";
		     UseDB.getInstance(Utils.dbName); UseDB.selectSet(sql, attrNames);
		       String head = new String();
		       // Every name is followed by a comma, so names A and B give the header A,B, with a
		       // trailing comma.
		       for(int i=0; i<attrNames.size(); i++) {
		    	   head+=attrNames.elementAt(i)+",";
		       }
		       head+="\n";
              // The old file is deleted only after the checks pass and the header is ready, so an
              // empty catalogue leaves an existing file untouched.
              if(exportFile.exists())exportFile.delete();
		      Utils.appendToTheFile(exportFile, head);

			     for(int i=0; i<groupId.size(); i++ ){
			    	Vector nameValueS = new Vector(); String groupIdRec =(String)groupId.elementAt(i); String recId="";
			    	sql= "SELECT k.Product_Number  FROM CatProductGroupX k WHERE  k.Product_Group='"+quoteValue(groupIdRec)+"'";
				    productId.clear();
				    UseDB.getInstance(Utils.dbName); UseDB.selectSet(sql, productId);
				    if(productId.size() >0) {
				         for(int l=0; l<productId.size(); l++){
				        	 // CatProduct is always the base table and is skipped in both loops
				        	 // below. Each other table is LEFT JOINed on Product_Number, so a
				        	 // product absent from it still gives a row. For tables CatProduct and
				        	 // B, the query is SELECT CatProduct.*, B.* FROM CatProduct LEFT JOIN
				        	 // B ON B.Product_Number=CatProduct.Product_Number.
				        	 sql = "SELECT CatProduct.* ";
				        	 recId =(String)productId.elementAt(l);
					         Hashtable nameValue = new Hashtable();
				             for(int j=0; j<tableNames.size(); j++ ) {if(!((String)tableNames.elementAt(j)).equals("CatProduct")){
				        	 String tabName= (String)tableNames.elementAt(j);
				        	  sql+=", "+tabName+".* ";}
				             };
				             sql+= " FROM CatProduct ";
				             for(int j=0; j<tableNames.size(); j++ ) {if(!((String)tableNames.elementAt(j)).equals("CatProduct")){
				               String tabName= (String)tableNames.elementAt(j);
					           sql+=" LEFT JOIN "+tabName + " ON ";
					           sql +=tabName+".Product_Number=CatProduct.Product_Number ";
				             }};
				             sql+=" WHERE CatProduct.Product_Number='"+quoteValue(recId)+"'";
					         UseDB.getInstance(Utils.dbName);  UseDB.selectUniqueR(sql, nameValue);
					         // attrNames is passed so each row is formatted against the same name
					         // list as the header.
					         String nv = Utils.csvTagValue(nameValue, attrNames);
						     Utils.appendToTheFile(exportFile, nv);
				     }
				  }
			     }
				return true;
			}
		/**
		 * Doubles single quotes so the value fits in a quoted SQL literal; null comes back as
		 * null, which the callers' concatenation writes as the text null.
		 */
		private static String quoteValue(String value){
			return value == null ? null : value.replace("'", "''");
		}
		public void dispose()
		{
			 // Closes each tab panel's sListForm when one is open, so it does not stay on screen
			 // after this form; the null checks cover panels or forms that were never created.
			 if( catalogueTpCatDetailsP!=null && catalogueTpCatDetailsP .sListForm !=null)catalogueTpCatDetailsP.sListForm.dispose();
			 if( catalogueGroupCatDetailsP!=null && catalogueGroupCatDetailsP .sListForm !=null)catalogueGroupCatDetailsP.sListForm.dispose();
			 if( catalogueTabCatDetailsP!=null && catalogueTabCatDetailsP .sListForm !=null)catalogueTabCatDetailsP.sListForm.dispose();
			super.dispose();
		}

}
