/*
 * Carries a memo attached to an order and stores memos as rows of the OrderNotes table. saveNotes
 * walks a vector of notes and hands each memo to saveNote, which stamps it with the current time
 * and files it under the tag followed by the record id. The notes' own order number, record id and
 * date fields are not used when saving.
 */
package venice.model.order;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.utils.Utils;
import venice.view.ConfigureAttr;

public class OrderNote {
	private String recordId;
	private String orderNumber;
	private String memo;
	private Date date;
	
	public OrderNote(String note){
		this.memo = note;
	}
	
	public OrderNote(String note, String orderNumber){
		this.memo = note;
		this.orderNumber = orderNumber;
	}
	
	public static OrderNote createNote(String note){
		OrderNote oNote = new OrderNote(note);
		return oNote;
	}

	public static OrderNote createNote(String note, String orderNumber){
		OrderNote oNote = new OrderNote(note, orderNumber);
		return oNote;
	}

	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * The date is the time of the call formatted with Utils.simpleDateFormat. For example tag S
	 * with recordId 42 files the memo under ORDER_NUMBER S42, and a null memo makes Hashtable.put
	 * throw NullPointerException.
	 */
	public static void saveNote(String recordId, String memo, String tag){
		Date date = new Date();
		String dateS = Utils.simpleDateFormat.format(date);
		String orderNoteNames[] = { "RECORD_ID", "ORDER_NUMBER", "MEMO", "DATE_" };
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("ORDER_NUMBER", tag + recordId);
		data.put("MEMO", memo);
		data.put("DATE_", dateS);
		ConfigureAttr.insertTextUToDB("OrderNotes", orderNoteNames, data, 1);
	}

	public static void saveNotes(Vector<OrderNote> orderNotes, String recordId, String tag){
		// A null vector writes nothing; otherwise each note becomes its own row, in vector order.
		if(orderNotes == null) return;
		for(OrderNote note : orderNotes){
			String memo = note.getMemo();
		    saveNote(recordId, memo, tag);
		}
	}
}
