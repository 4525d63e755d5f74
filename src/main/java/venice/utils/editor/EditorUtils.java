/*
 * Static helpers for editing screens: createScrollPaneB builds a left-aligned button strip wired
 * to a positional array of actions, processColorBox maps a color-scheme name to three hex color
 * strings, and setSpellCheck attaches the JOrtho spell checker to a text component. With reset
 * set, setSpellCheck also builds a right-click menu through createSpellPopup. That menu's cut,
 * copy and paste items share one listener, which routes to poupAction by comparing the item label
 * with the localized strings from PropNames.
 */
package venice.utils.editor;

import io.github.geniot.jortho.FileUserDictionary;
import io.github.geniot.jortho.PopupListener;
import io.github.geniot.jortho.SpellChecker;
import io.github.geniot.jortho.SpellCheckerOptions;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;

/**
 * Utilities used by editing modules
 */
public class EditorUtils
{
    
    /**
     * Buttons come from the action array by position: a[0] opens new, a[1] clears or deletes, and
     * a[2] saves; entries past index 2 are ignored. A null or empty array gives no buttons. The
     * given components are then added after the buttons in array order, so two actions and one
     * component give two 25x25 buttons followed by that component.
     */
    static JPanel createScrollPaneB(Component parent, Color panelColor,
                                    String dirName,
                                    Component[] components, Action[] a)
    {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        
        // A null color falls back to the UICobstants.darkGrey70 shade.
        if (panelColor == null)
            panelColor = UICobstants.darkGrey70;
        
        p.setBackground(panelColor);      
        
        if (a != null && a.length > 0)
        {
            JButton b = new JButton();
            
            Utils.specifyButton(parent,b,25,25,"smallDetails.gif",
                        "ci.gif","ci.gif");
            b.setToolTipText("Open New");
            b.addActionListener(a[0]);
            p.add(b,null);
        }
        
        if (a != null && a.length > 1)
        {
            JButton b2 = new JButton();
            
            String iconName = "smallNew.gif";
            String toolTip = "Clear";
            // The second button switches to the delete icon and the localized delete tooltip only
            // when its action's "name" value equals "delete"; any other or missing value keeps the
            // new icon and the literal "Clear" tooltip.
            if (a[1].getValue("name") != null &&
                a[1].getValue("name").equals("delete"))
            {
                iconName = "smallDelete.gif";
                toolTip = venice.utils.PropNames.getS("bt_delete");
            }
            
            Utils.specifyButton(parent,b2,25,25,iconName,
                        "ci.gif","ci.gif");
            b2.setToolTipText(toolTip); // "Clear", "Delete"
            b2.addActionListener(a[1]);
            p.add(b2,null);
        }
        
        if (a != null && a.length > 2)
        {
            JButton b3 = new JButton();
            Utils.specifyButton(parent,b3,25,25,"smallSave.gif",
                        "ci.gif","ci.gif");
            b3.setToolTipText(venice.utils.PropNames.getS("bt_save"));
            b3.addActionListener(a[2]);
            p.add(b3,null);
        }
             
        if (components != null)
        {
            for (int i = 0; i < components.length; i++)
            {
                Component currentC = components[i];
                p.add(currentC,null);            
            }
            return p;
        }   
          
        return p;
    }

    /**
     * Returns three hex color strings for a scheme name, matched exactly and case-sensitively
     * against the listed names. For example, "BLUE" yields {"#FFFFFF", "#448899", "#224455"},
     * while "blue" or any unlisted name reaches the final branch and yields three "#FFFFFF"
     * entries. A null name throws NullPointerException at the first equals call.
     */
    public static String[] processColorBox(String colorStr)
    {           
        String[] color = new String[]{"#FFFFFF", "#FFFFFF", "#FFFFFF"};
        
        if (colorStr.equals("WHITE"))
        {
            color[0] = "#FFFFFF";
            color[1] = "#FFFFFF";
            color[2] = "#888888";
        }
        else if (colorStr.equals("LIGHT GREY"))
        {
            color[0] = "#FFFFFF";
            color[1] = "#BBBB99";
            color[2] = "#888855";
        }
        else if (colorStr.equals("GREY"))
        {
            color[0] = "#EEEEEE";
            color[1] = "#AAAA66";
            color[2] = "#555522";
        }
        else if (colorStr.equals("BLUE"))
        {
            color[0] = "#FFFFFF";
            color[1] = "#448899";
            color[2] = "#224455";
        }
        else if (colorStr.equals("GREEN"))
        {
            color[0] = "#FFFFFF";
            color[1] = "#669933";
            color[2] = "#334422";
        }
        else if (colorStr.equals("GREEN/YELLOW"))
        {
            color[0] = "#FFFFFF";
            color[1] = "#99AA44";
            color[2] = "#666600";
        }
        else if (colorStr.equals("GREEN/BROWN"))
        {
            color[0] = "#CCFF66";
            color[1] = "#777744";
            color[2] = "#333300";
        }
        else if (colorStr.equals("LIGHT BROWN"))
        {
            color[0] = "#FFFF99";
            color[1] = "#AAAA44";
            color[2] = "#663300";
        }
        else if (colorStr.equals("BROWN"))
        {
            color[0] = "#DDDD99";
            color[1] = "#AA9933";
            color[2] = "#665500";
        }
        else if (colorStr.equals("PINK"))
        {
            color[0] = "#FFCCFF";
            color[1] = "#FF7799";
            color[2] = "#666600";
        }
        else // all white
        {
            color[0] = "#FFFFFF";
            color[1] = "#FFFFFF";
            color[2] = "#FFFFFF";
        }
        return color;
    }
    
    /**
     * Picks a dictionary language, installs a file-backed user dictionary, registers the
     * dictionaries and attaches the checker to the pane. Without reset the pane is only
     * registered; with reset it is re-registered, auto-spell is switched on and a popup menu is
     * attached.
     */
    public static void setSpellCheck(
       javax.swing.text.JTextComponent textPane, boolean reset)
    {
        // The language is lower-cased and kept only when it is fr, es, de or it; anything else,
        // including null or empty, becomes en. For example, "DE" becomes "de" and "pt" becomes
        // "en".
        String ln = venice.utils.PropNames.languageS;
        if (ln != null && ln.length() > 0)
            ln = ln.toLowerCase();
        else
            ln = "en";
        
        if (!ln.equals("fr") &&                
            !ln.equals("es") &&
            !ln.equals("de") &&
            !ln.equals("it")
           )
            ln = "en";

        try
        {
            SpellChecker.setUserDictionaryProvider( new FileUserDictionary() );
            SpellChecker.registerDictionaries(null, ln);
            
            if (reset)
            {
                // Case sensitivity is switched off only in the options handed to the popup menu.
                SpellCheckerOptions options = new SpellCheckerOptions();
                options.setCaseSensitive( false );

                // The pane is unregistered before being registered again, so a repeated reset
                // starts from a fresh registration.
                SpellChecker.unregister(textPane);
                SpellChecker.register( textPane );
                SpellChecker.enableAutoSpell(textPane, true );

                JPopupMenu popup = createSpellPopup(textPane, options);
                textPane.addMouseListener( new PopupListener(popup) );
            }
            else
                SpellChecker.register( textPane );
        }
        catch( Exception e )
        {
            // Any exception during setup is only reported on the console, and the pane keeps
            // whatever state setup had reached.
            System.out.println("Spell checker exception");
        }
        catch (OutOfMemoryError ex)
        {

            // Running out of memory anywhere in the setup is treated as fatal: the user sees the
            // localized message and the process exits with status -1.
            System.out.println("EDITOR UTILS: OUT OF MEMORY ERROR");
            String message = venice.utils.PropNames.getS("bt_memory_problem");
            JOptionPane.showMessageDialog(null, message);
            System.exit(-1);
        }
    }
    
    /**
     * Builds the popup from the JOrtho checker submenu, a separator, then cut, copy and paste
     * items. All three items share one listener, so poupAction tells them apart by their labels.
     */
    static JPopupMenu createSpellPopup(final JTextComponent textPane, 
                                      SpellCheckerOptions options )
    {
        try
        {
            JPopupMenu popup = new JPopupMenu( );
            JMenu popupS = SpellChecker.createCheckerMenu(options);
            popup.add( popupS);

            popup.addSeparator();         
            JMenuItem menuItem = new JMenuItem(
                    venice.utils.PropNames.getS("bt_cut"));
            ActionListener al = 
                (new ActionListener() 
                {
                    public void actionPerformed(ActionEvent e) 
                    {
                        poupAction(e, textPane);
                    }
                }
            );

            menuItem.addActionListener(al);
            popup.add(menuItem);

            menuItem = 
                new JMenuItem(venice.utils.PropNames.getS("bt_copy"));
            menuItem.addActionListener(al);
            popup.add( menuItem);
            menuItem = 
                new JMenuItem(venice.utils.PropNames.getS("bt_paste"));
            menuItem.addActionListener(al);
            popup.add( menuItem );
            return popup;
        }
        
        catch (OutOfMemoryError er)
        {
            System.out.println("SPELL CHECKER OUT OF MEMORY");
            String message = 
                    venice.utils.PropNames.getS("bt_memory_problem");
            JOptionPane.showMessageDialog(null, message);
            System.exit(-1);
            // This line is never reached after System.exit, but the compiler needs a return on
            // this path.
            return null;
        }
          
    }

    /**
     * Dispatches on the clicked item's text, so labels must match PropNames.getS for bt_cut,
     * bt_copy and bt_paste; text matching none of them does nothing. Copy runs only when there is
     * a selection, while paste always runs.
     */
    static void poupAction(ActionEvent e, JTextComponent textPane)
    {
        JMenuItem source = (JMenuItem) e.getSource();
        String action = source.getText();
        if (action.equals(venice.utils.PropNames.getS("bt_cut")))
        {
            textPane.cut();
            if (textPane.getSelectedText() != null) 
            {
                textPane.cut();
            }
        } 
        else if (action.equals(venice.utils.PropNames.getS("bt_copy")))
        {
            if (textPane.getSelectedText() != null) 
            {
                textPane.copy();
            }
        } 
        else if (action.equals(venice.utils.PropNames.getS("bt_paste")))
        {
            textPane.paste();
        } 
    }
     
}
