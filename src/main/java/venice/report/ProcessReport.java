package venice.report;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.engine.util.JRSaver;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JRDesignStaticText;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.OrientationEnum;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import venice.db.UseDB;
import venice.utils.Utils;

/**
 *   Runs the JasperReports reports of the program.
 *   <br>A report NAME lives in Utils.reportPath: the design NAME.xml is compiled to NAME.jasper,
 *   filling writes NAME.jrprint, which ReportViewer shows and the export methods turn into PDF or HTML.
 *   <ul>
 *   <li>Pipe-separated names and values become the parameters ParName0, ParValue0, ParName1, ... (by position)
 *   <li>A table model gives the rows; a field matches the column name, spaces written as underscores
 *   <li>Subreports are handed to the main report as parameters named after each subreport (class JasperReport),
 *       with the database connection in REPORT_CONNECTION
 *   </ul>
 */
public class ProcessReport
  {
    /** The folder relative export file names go to: the reports folder of the data folder. */
    public static String dirName = Utils.reportPath;

    /**
     * Name of the current report, used by compile() and fillReport. It is shared by all callers,
     * and runSubreport changes it.
     */
    static String fileName = "";

    static
      {// the designs name fonts such as Arial; where they are not installed the default font is used
      DefaultJasperReportsContext.getInstance().setProperty("net.sf.jasperreports.awt.ignore.missing.font", "true");
      }

    public static void setReportFileName(String name)
      {fileName = name;
      }

    /**
     * The parts are joined without a separator, so Utils.reportPath must end with one.
     */
    static String path(String name, String ext)
      {return Utils.reportPath + name + ext;
      }

    /**
     *  Compiles NAME.xml of the current report to NAME.jasper
     */
    public static void compile()
      {compile(fileName);
      }

    static void compile(String name)
      {
      // A report without a design file is not compiled; fill then builds it with plainReport.
      if (!new File(path(name, ".xml")).exists())
         return;   // no design of its own: fill uses plainReport
      // A compile error is only printed; an older NAME.jasper, if any, stays in use.
      try
        {JasperCompileManager.compileReportToFile(path(name, ".xml"), path(name, ".jasper"));
        }
      catch (Exception ex) {ex.printStackTrace();}
      }

    /**
     *  Fills the current report from parameters and the rows of the model
     */
    public static void fillReport(Map parameters, TableModel model)
      {fill(fileName, new HashMap<String, Object>(parameters), model);
      }

    /**
     *  Fills the current report from '|'-separated parameter names and values and the rows of the model (may be null)
     */
    public static void fillReport(String parNames, String parValues, TableModel model)
      {HashMap<String, Object> parameters = new HashMap<String, Object>();
      addParameters(parameters, parNames, parValues);
      fill(fileName, parameters, model);
      }

    static void addParameters(Map<String, Object> parameters, String parNames, String parValues)
      {String[] names = parNames.split("\\|", -1);
      String[] values = parValues.split("\\|", -1);
      for (int i = 0; i < names.length; i++)
         parameters.put("ParName" + i, names[i]);
      for (int i = 0; i < values.length; i++)
         parameters.put("ParValue" + i, values[i]);
      }

    /**
     * Writes NAME.jrprint. Without a model the rows come from the report's own query when it
     * has one, else the report gets one empty row.
     */
    static void fill(String name, Map<String, Object> parameters, TableModel model)
      {
      new File(path(name, ".jrprint")).delete();   // a failed fill leaves no print file behind
      // A compiled design is preferred; the plain design is built only when there is none.
      try
        {JasperReport report = new File(path(name, ".jasper")).exists()
            ? (JasperReport) JRLoader.loadObjectFromFile(path(name, ".jasper"))
            : plainReport(name, parameters, model);
        JasperPrint print;
        // A model always wins over the report's own query.
        if (model != null)
           print = JasperFillManager.fillReport(report, parameters, new TableModelDataSource(model));
        else if (report.getQuery() != null)
           print = JasperFillManager.fillReport(report, parameters, UseDB.getConnection());
        else
           print = JasperFillManager.fillReport(report, parameters, new JREmptyDataSource());
        JRSaver.saveObject(print, path(name, ".jrprint"));
        }
      catch (Exception ex) {ex.printStackTrace();}
      }

    /**
     * The design of a report that has no design file: its title (ReportTitle, else the report's
     * name), the text parameters' lines (Parameter1, ParName0: ParValue0, ...) and the model's
     * columns as a table.
     */
    static JasperReport plainReport(String name, Map<String, Object> parameters, TableModel model) throws JRException
      {JasperDesign design = new JasperDesign();
      // The design name keeps only letters, digits and underscores, so "Sales 2/Q" becomes
      // "Sales_2_Q".
      design.setName(name.replaceAll("\\W", "_"));
      // A4 landscape in points; the column width is 842 minus the two 20-point margins.
      design.setPageWidth(842);
      design.setPageHeight(595);
      design.setOrientation(OrientationEnum.LANDSCAPE);
      design.setColumnWidth(802);
      design.setLeftMargin(20);
      design.setRightMargin(20);
      design.setTopMargin(20);
      design.setBottomMargin(20);
      Vector<String> lines = new Vector<String>();
      // Sorted as strings, so the lines come in that order: with ten or more pairs, ParName10
      // comes before ParName2.
      for (String key : new java.util.TreeSet<String>(parameters.keySet()))
        {if (!(parameters.get(key) instanceof String))
           continue;
        // Only String values get this far, so subreports and the connection are passed in but not
        // declared here.
        JRDesignParameter parameter = new JRDesignParameter();
        parameter.setName(key);
        parameter.setValueClass(String.class);
        design.addParameter(parameter);
        // substring(7) is the index after "ParName". A name line is written only when the ParValue
        // of the same index exists.
        if (key.equals("Parameter1"))
           lines.add("$P{Parameter1}");
        else if (key.startsWith("ParName") && parameters.containsKey("ParValue" + key.substring(7)))
           lines.add("$P{" + key + "} + \": \" + $P{ParValue" + key.substring(7) + "}");
        }
      JRDesignBand title = new JRDesignBand();
      // 22 for the title plus 16 per line from y=24. With two lines the band is 58 high and the
      // last line ends at 56.
      title.setHeight(26 + 16 * lines.size());
      // Quotes are removed from the name so it stays a valid string literal in the expression.
      title.addElement(text(parameters.get("ReportTitle") instanceof String ? "$P{ReportTitle}"
            : "\"" + name.replace("\"", "") + "\"", 0, 0, 802, 22, true));
      for (int i = 0; i < lines.size(); i++)
         title.addElement(text(lines.get(i), 0, 24 + 16 * i, 802, 16, false));
      design.setTitle(title);
      if (model != null && model.getColumnCount() > 0)
        {int n = model.getColumnCount(), width = 802 / n;
        JRDesignBand header = new JRDesignBand();
        header.setHeight(16);
        JRDesignBand detail = new JRDesignBand();
        detail.setHeight(16);
        for (int i = 0; i < n; i++)
          {String column = model.getColumnName(i);
          JRDesignField field = new JRDesignField();
          // Spaces become underscores, the same way TableModelDataSource matches them.
          field.setName(column.replace(' ', '_'));
          field.setValueClass(String.class);
          // A column whose field name is already taken, such as "A B" after "A_B", gets no caption
          // and no cell, and its slot stays blank.
          if (design.getFieldsMap().containsKey(field.getName()))
             continue;
          design.addField(field);
          JRDesignStaticText caption = new JRDesignStaticText();
          caption.setText(column);
          caption.setX(i * width);
          caption.setWidth(width);
          caption.setHeight(16);
          caption.setBold(true);
          header.addElement(caption);
          detail.addElement(text("$F{" + field.getName() + "}", i * width, 0, width, 16, false));
          }
        design.setColumnHeader(header);
        ((JRDesignSection) design.getDetailSection()).addBand(detail);
        }
      // Compiled in memory only, so it is built again on each fill.
      return JasperCompileManager.compileReport(design);
      }

    static JRDesignTextField text(String expression, int x, int y, int width, int height, boolean bold)
      {JRDesignTextField field = new JRDesignTextField();
      field.setExpression(new JRDesignExpression(expression));
      field.setX(x);
      field.setY(y);
      field.setWidth(width);
      field.setHeight(height);
      field.setBold(bold);
      // Null values print as blank instead of "null".
      field.setBlankWhenNull(true);
      return field;
      }

    public static void runSubreport(String name, Vector subreports, String parNames, String parValues)
      {runSubreport(name, subreports, parNames, parValues, null, null, false);
      }

    /**
     *  Fills the main report NAME with its subreports and shows it.
     *
     *  @param parameters  more parameters (may be null)
     *  @param model       rows of the main report (may be null)
     *  @param compile     compile the reports again; otherwise only those without a .jasper file
     */
    public static void runSubreport(String name, Vector subreports, String parNames, String parValues,
                                    Map parameters, TableModel model, boolean compile)
      {
      setReportFileName(name);
      HashMap<String, Object> params = new HashMap<String, Object>();
      if (parameters != null)
         params.putAll(parameters);
      // The pipe-list pairs are added after parameters, so they replace entries of the same name.
      addParameters(params, parNames, parValues);
      // An error here skips the remaining subreports and the connection, but the main report is
      // still filled and shown.
      try
        {
        // Each subreport is passed under its own name, which the main design must use to refer to
        // it.
        for (Object sub : subreports)
          {String subName = (String) sub;
          // Without compile, only subreports that lack a .jasper file are compiled.
          if (compile || !new File(path(subName, ".jasper")).exists())
             compile(subName);
          if (new File(path(subName, ".jasper")).exists())   // a subreport without a design is left out
             params.put(subName, JRLoader.loadObjectFromFile(path(subName, ".jasper")));
          }
        // Subreports run their own queries through this connection.
        params.put(JRParameter.REPORT_CONNECTION, UseDB.getConnection());
        }
      catch (Exception ex) {ex.printStackTrace();}

      if (compile || !new File(path(name, ".jasper")).exists())
         compile(name);
      // Only a report with no compiled design and no rows takes its rows from plainRows.
      if (model == null && !new File(path(name, ".jasper")).exists())
         model = plainRows(subreports, params);
      fill(name, params, model);
      // If the fill failed there is no NAME.jrprint, since fill deletes it first.
      try
        {ReportViewer.viewReport(path(name, ".jrprint"), false, false);
        }
      catch (Exception ex) {ex.printStackTrace();}
      }

    /**
     * The rows of a report printed plainly (without its design): for an order document (a
     * subreport of the order's lines, orderInventory..., and the order number in Parameter1) the
     * order's lines; else none (null).
     */
    static TableModel plainRows(Vector subreports, Map<String, Object> params)
      {for (Object sub : subreports)
         if (((String) sub).startsWith("orderInventory") && params.get("Parameter1") instanceof String)
           {DefaultTableModel lines = new DefaultTableModel(new String[] {"Product ID", "Name", "Quantity", "Price"}, 0);
           // The first orderInventory subreport decides, and Parameter1 must be the order number
           // as a String. Column names with spaces map to fields such as Product_ID in the plain
           // design.
           for (String[] row : UseDB.query("SELECT Product_ID, Name, Quantity, Price FROM OrderInventory WHERE Order_Number=?",
                 params.get("Parameter1")))
              lines.addRow(row);
           return lines;
           }
      return null;
      }

    /**
     *  Exports the filled report NAME (NAME.jrprint in Utils.reportPath) to a PDF file
     */
    public static void exportToPDF(String name, String filenameOut)
      {
      try
        {JasperExportManager.exportReportToPdfFile(printFile(name), outFile(filenameOut));
        }
      catch (Exception ex) {ex.printStackTrace();}
      }

    public static void exportToHTML(String name, String filenameOut)
      {
      try
        {JasperExportManager.exportReportToHtmlFile(printFile(name), outFile(filenameOut));
        }
      catch (Exception ex) {ex.printStackTrace();}
      }

    /**
     * A bare name gets the .jrprint extension, and a relative path resolves in Utils.reportPath.
     */
    static String printFile(String name)
      {if (!name.endsWith(".jrprint"))
         name += ".jrprint";
      File ff = new File(name);
      if (!ff.isAbsolute())
         ff = new File(Utils.reportPath, name);
      return ff.getPath();
      }

    /**
     * Relative output names resolve in dirName, which can differ from Utils.reportPath once it is
     * changed.
     */
    static String outFile(String filenameOut)
      {File ff = new File(filenameOut);
      if (!ff.isAbsolute())
         ff = new File(dirName, filenameOut);
      return ff.getPath();
      }

    /**
     *  Prints the bar code (and the filter text below it, when given) to a PDF and shows it
     */
    public static void barCodeReportA(String code, String filter)
      {String text = code;
      if (filter != null && filter.length() > 0)
         text += "\n" + filter;
      // Always the same file, so each bar code overwrites the last one.
      File ff = new File(Utils.reportPath, "barCode.pdf");
      PrintBarCode.printBarCode(code, text, ff.getPath());
      try
        {PDFReader.showFile(ff.getAbsolutePath());
        }
      catch (Exception ex) {ex.printStackTrace();}
      }

    /**
     * The rows of a table model. String fields get the text of the cell.
     */
    static class TableModelDataSource implements JRDataSource
      {
      TableModel model;
      /**
       * Starts before the first row; next() is called before any field is read.
       */
      int row = -1;

      TableModelDataSource(TableModel model)
        {this.model = model;
        }

      public boolean next()
        {row++;
        return row < model.getRowCount();
        }

      public Object getFieldValue(JRField field)
        {String fieldName = field.getName();
        for (int i = 0; i < model.getColumnCount(); i++)
          {String column = model.getColumnName(i);
          // A field matches a column by its exact name or with spaces written as underscores.
          if (column.equals(fieldName) || column.replace(' ', '_').equals(fieldName))
            {Object val = model.getValueAt(row, i);
            // String fields get the cell's text and other fields get the cell as it is; a field
            // with no matching column gets null.
            if (val != null && field.getValueClass() == String.class)
               return val.toString();
            return val;
            }
          }
        return null;
        }
      }
  }
