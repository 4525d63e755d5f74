/*
 * Renders tree rows with icons chosen by node kind: the root row and every non-leaf get the box
 * icon, and leaves that are EditorTreeElement nodes get an icon picked from their docType. The six
 * icons are static, loaded once by setupIcons from the constructor and shared by every renderer
 * instance.
 */
package venice.utils.editor;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import venice.utils.Utils;

class dndRenderer extends DefaultTreeCellRenderer
{
    static ImageIcon defaultIcon = null;
    static ImageIcon textIcon = null;
    static ImageIcon urlIcon = null;
    static ImageIcon pdfIcon = null;
    static ImageIcon imageIcon = null;
    static ImageIcon boxIcon = null;
    
    static void setupIcons(Component cmp)
    { 
        // A non-null defaultIcon marks that loading has already happened, so later renderers skip
        // reloading.
        if (defaultIcon != null)
            return;
        defaultIcon = new ImageIcon(venice.utils.Utils.
                getImage("smallPdf.gif",cmp));    
        textIcon =  new ImageIcon(venice.utils.Utils.
                getImage("text-plain.gif",cmp));    
        urlIcon =  new ImageIcon(venice.utils.Utils.
                getImage("text-url.gif",cmp));    
        pdfIcon =  new ImageIcon(venice.utils.Utils.
                getImage("text-pdf.gif",cmp));    
        imageIcon =  new ImageIcon(venice.utils.Utils.
                getImage("text-image.gif",cmp));    
        boxIcon =  new ImageIcon(venice.utils.Utils.
                getImage("text-box.gif",cmp));    
    }
    
    // displays type icons
    public dndRenderer(Component cmp)
    {
        setupIcons(cmp);
    } 
    
    public Component getTreeCellRendererComponent(JTree tree,
          Object value,
          boolean sel,
          boolean expanded,
          boolean leaf,
          int row,
          boolean hasFocus)
    {
          
        // The superclass call sets the text and selection colors first; the icon set below then
        // replaces the one it chose.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
          row, hasFocus);
         // row == 0 is the root
          if ((!leaf) || (row == 0))
            setIcon(boxIcon); 
          else
          {
            ImageIcon ic = getIconType(value);
            setIcon(ic);   
          }
        return this;
    }
    
    /**
     * Falls back to defaultIcon, loaded from smallPdf.gif, for values that are not
     * EditorTreeElement and for docTypes other than text, pdf, url or image. For example, docType
     * "pdf" gives pdfIcon and "doc" gives defaultIcon; a null docType throws NullPointerException
     * at the first equals.
     */
    protected ImageIcon getIconType(Object value) 
    {
        ImageIcon out = defaultIcon;
        
        if (value instanceof EditorTreeElement)
        {
            EditorTreeElement node = (EditorTreeElement)value;
            String docType = node.docType; 

            if (docType.equals("text"))
            {
                out = textIcon;
            }
            else if (docType.equals("pdf"))
                out = pdfIcon;
            else if (docType.equals("url"))
                out = urlIcon;
            else if (docType.equals("image"))
                out = imageIcon;
        }
        else if (value instanceof EditorTreeElement)
        { 
            EditorTreeElement node = (EditorTreeElement)value;
            String docType = node.docType; 
            if (docType.equals("text"))
                out = textIcon;
            else if (docType.equals("pdf"))
                out = pdfIcon;
            else if (docType.equals("url"))
                out = urlIcon;
            else if (docType.equals("image"))
                out = imageIcon;
        }
            
        return out;
    }
 
}
