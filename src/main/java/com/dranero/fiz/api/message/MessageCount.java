/*
 * Holds unread, new-unread and total message counts together with a date, as returned by the count
 * calls. All four setters are marked Encodable, so the codec can fill every field. Until set, the
 * counts stay zero and the date stays null.
 */
package com.dranero.fiz.api.message;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.Date;

@EncodableClass
public class MessageCount {

	int unread;
	int newUnread;
	int total;
	Date date;

	public int getUnread() {
		return unread;
	}

	@Encodable
	public void setUnread(int unread) {
		this.unread = unread;
	}

	public int getNewUnread() {
		return newUnread;
	}

	@Encodable
	public void setNewUnread(int newUnread) {
		this.newUnread = newUnread;
	}

	public int getTotal() {
		return total;
	}

	@Encodable
	public void setTotal(int total) {
		this.total = total;
	}

	public Date getDate() {
		return date;
	}

	@Encodable
	public void setDate(Date date) {
		this.date = date;
	}

}
