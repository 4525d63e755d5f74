/*
 * Lists what organizer views can ask of the desktop that hosts them: switch to the month, year or
 * dated-note screen, replace the note detail panels, or open a calendar frame. They can also read
 * background images, picture lists and photo albums, and reach the work order, customer, stock and
 * accounting frames. organizerDesktop implements it.
 */
package venice.organizer;

import java.awt.Image;
import java.util.Date;
import java.util.Vector;

import venice.view.accounting.AccountingMFrame;
import venice.view.customer.CustomerMFrame;
import venice.view.organizer.OrganizerPlannerDetails;
import venice.view.organizer.organizerContactDetails;
import venice.view.organizer.organizerNoteDetails;
import venice.view.organizer.organizerSimpleNoteDetailsA;
import venice.view.stock.StockMFrame;
import venice.view.wrkOrder.WrkOrderMFrame;

public interface organizerDesktopI
{

    public void openMonth();

    public void openMonth(Date date);

    public void openYear();

    public organizerNoteDetails getOrganizerNoteDetails();
    public void setOrganizerNoteDetails(organizerNoteDetails details);

    /**
     * In organizerDesktop the new panel is returned without being installed; set it with
     * setOrganizerNoteDetails, and openDateNote then shows it.
     */
    public organizerNoteDetails createOrganizerNoteDetails(Date date);
    public void openDateNote();

    public void openCalendar(int calendarType);


    public Image getMainBackground();
    public Image getLongBackground();
    public Image getBgBackground();
    public boolean getFullFunctionality();
    public Vector getThePics();
    public Vector getPicsNames();
    public void setupPhotoAlbum();
    public Vector getPhotoAlbums();

    public int getLicenseType();

    public void setOrganizerSimpleNoteDetails(organizerSimpleNoteDetailsA details);
    public organizerSimpleNoteDetailsA getOrganizerSimpleNoteDetails();

    public OrganizerPlannerDetails getOrganizerPlannerDetails();

    public organizerContactDetails getOrganizerContactDetails();


    public WrkOrderMFrame getWrkOrderMFrame();
    public CustomerMFrame getCustomerMFrame();
    public StockMFrame getStockMFrame();
    public AccountingMFrame getAccountingMFrame();

}
