package com.dranero.fiz.api.settings;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Class encapsulating the "Kids at home" settings.
 * 
 * 
 */
@EncodableClass
public class SettingsKidsAtHome implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long	serialVersionUID	= -6974200770992343557L;

	boolean						dayMon;

	boolean						dayTue;

	boolean						dayWed;

	boolean						dayThu;

	boolean						dayFri;

	boolean						daySat;

	boolean						daySun;

	/**
	 * Times are four-digit "HHmm" strings. matchCalendar compares them as text, so they must be
	 * zero-padded; "900" would sort after "0901".
	 */
	String						startTime			= "1600";

	String						endTime				= "2000";

	/**
	 * @return the dayMon
	 */
	public boolean isDayMon( ) {
		return this.dayMon;
	}

	/**
	 * @param p_dayMon
	 *            the dayMon to set
	 */
	@Encodable(
			isNullable = true
			)
	public void setDayMon( final boolean p_dayMon ) {
		this.dayMon = p_dayMon;
	}

	/**
	 * @return the dayTue
	 */
	public boolean isDayTue( ) {
		return this.dayTue;
	}

	/**
	 * @param p_dayTue
	 *            the dayTue to set
	 */
	@Encodable(
			isNullable = true
			)
	public void setDayTue( final boolean p_dayTue ) {
		this.dayTue = p_dayTue;
	}

	/**
	 * @return the dayWed
	 */
	public boolean isDayWed( ) {
		return this.dayWed;
	}

	/**
	 * @param p_dayWed
	 *            the dayWed to set
	 */
	@Encodable(
			isNullable = true
			)
	public void setDayWed( final boolean p_dayWed ) {
		this.dayWed = p_dayWed;
	}

	/**
	 * @return the dayThu
	 */
	public boolean isDayThu( ) {
		return this.dayThu;
	}

	/**
	 * @param p_dayThu
	 *            the dayThu to set
	 */
	@Encodable(
			isNullable = true
			)
	public void setDayThu( final boolean p_dayThu ) {
		this.dayThu = p_dayThu;
	}

	/**
	 * @return the dayFri
	 */
	public boolean isDayFri( ) {
		return this.dayFri;
	}

	/**
	 * @param p_dayFri
	 *            the dayFri to set
	 */
	@Encodable(
			isNullable = true
			)
	public void setDayFri( final boolean p_dayFri ) {
		this.dayFri = p_dayFri;
	}

	/**
	 * @return the daySat
	 */
	public boolean isDaySat( ) {
		return this.daySat;
	}

	/**
	 * @param p_daySat
	 *            the daySat to set
	 */
	@Encodable(
			isNullable = true
			)
	public void setDaySat( final boolean p_daySat ) {
		this.daySat = p_daySat;
	}

	/**
	 * @return the daySun
	 */
	public boolean isDaySun( ) {
		return this.daySun;
	}

	/**
	 * @param p_daySun
	 *            the daySun to set
	 */
	@Encodable(
			isNullable = true
			)
	public void setDaySun( final boolean p_daySun ) {
		this.daySun = p_daySun;
	}

	/**
	 * @return the startTime
	 */
	public String getStartTime( ) {
		return this.startTime;
	}

	/**
	 * @param p_startTime
	 *            the startTime to set
	 */
	@Encodable
	public void setStartTime( final String p_startTime ) {
		this.startTime = p_startTime;
	}

	/**
	 * @return the endTime
	 */
	public String getEndTime( ) {
		return this.endTime;
	}

	/**
	 * @param p_endTime
	 *            the endTime to set
	 */
	@Encodable
	public void setEndTime( final String p_endTime ) {
		this.endTime = p_endTime;
	}

	/**
	 * True when the calendar's weekday is selected and its time lies in [startTime, endTime], both
	 * ends inclusive, at minute precision. With no day selected it is always false. If startTime
	 * is later than endTime, as for a window past midnight, it never matches.
	 */
	public boolean matchCalendar( final Calendar p_time ) {
		boolean match = false;

		// bit n is set when the day with Calendar.DAY_OF_WEEK == n is selected
		int calMask = 0;
		if ( isDayMon( ) ) {
			calMask = calMask | (1 << Calendar.MONDAY);
		}
		if ( isDayThu( ) ) {
			calMask = calMask | (1 << Calendar.THURSDAY);

		}
		if ( isDayWed( ) ) {
			calMask = calMask | (1 << Calendar.WEDNESDAY);

		}
		if ( isDayTue( ) ) {
			calMask = calMask | (1 << Calendar.TUESDAY);

		}
		if ( isDayFri( ) ) {
			calMask = calMask | (1 << Calendar.FRIDAY);

		}
		if ( isDaySat( ) ) {
			calMask = calMask | (1 << Calendar.SATURDAY);

		}
		if ( isDaySun( ) ) {
			calMask = calMask | (1 << Calendar.SUNDAY);

		}

		// This uses the Calendar's own time zone, so the caller decides which local time is
		// checked.
		final int dayOfWeek = p_time.get( Calendar.DAY_OF_WEEK );
		final int dayMask = 1 << dayOfWeek;

		if ( (calMask & dayMask) != 0 ) {
			final int hour = p_time.get( Calendar.HOUR_OF_DAY );

			final int min = p_time.get( Calendar.MINUTE );

			// Builds "HHmm" with zero padding so string order equals time order, e.g. 9:05 becomes
			// "0905" and 20:00 becomes "2000".
			final StringBuilder s = new StringBuilder( );
			if ( hour < 10 ) {
				s.append( 0 );
			}
			s.append( hour );
			if ( min < 10 ) {
				s.append( 0 );
			}
			s.append( min );

			final String currTime = s.toString( );
			// A null startTime or endTime throws NullPointerException here, but only when the
			// weekday matches. Seconds are ignored, so 20:00:59 still matches an end of "2000".
			if ( (currTime.compareTo( this.startTime ) >= 0) && (this.endTime.compareTo( currTime ) >= 0) ) {
				match = true;
			}
		}

		return match;
	}

	/**
	 * Prints the match result for the current time once per added day, using a 02:00 to 22:00
	 * window.
	 */
	public static void main( final String[] args ) {
		final SettingsKidsAtHome set = new SettingsKidsAtHome( );
		set.setStartTime( "0200" );
		set.setEndTime( "2200" );
		final Calendar cal = Calendar.getInstance( );
		set.setDayMon( true );

		System.out.println( set.matchCalendar( cal ) );
		set.setDayWed( true );

		System.out.println( set.matchCalendar( cal ) );
		set.setDayThu( true );

		System.out.println( set.matchCalendar( cal ) );
		set.setDayFri( true );

		System.out.println( set.matchCalendar( cal ) );
		set.setDaySat( true );

		System.out.println( set.matchCalendar( cal ) );
		set.setDaySun( true );
		System.out.println( set.matchCalendar( cal ) );
	}
}
