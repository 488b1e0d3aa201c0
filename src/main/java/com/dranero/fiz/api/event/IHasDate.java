/*
 * Exposes an item's start date, end date and all-day flag; the setters carry Encodable markers,
 * and only the end date is marked nullable.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;

import java.util.Date;

public interface IHasDate {
	@Encodable(isNullable = true)
    public abstract void setEndDate(Date endDate);

	@Encodable
    public abstract void setStartDate(Date startDate);

	@Encodable
	public abstract void setAllDay(Boolean allDay);

    public abstract Date getStartDate();
    
    public abstract Date getEndDate();
    
    public abstract Boolean getAllDay();
}
