package hec.heclib.util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Locale;

/**
 * A point in time counted in minutes (and seconds) from the base date 31Dec1899 0000,
 * so that 01Jan1900 2400 is minute 2880. A time of exactly midnight can be shown, and
 * dated, as 2400 of the day before (the default) or as 0000 of the day it starts.
 */
public class HecTime
{
	public static final int UNDEFINED_TIME = Integer.MIN_VALUE;
	public static final int SECOND_GRANULARITY = 0;
	public static final int MINUTE_GRANULARITY = 1;

	private static final long BASE_DAY = LocalDate.of(1899, 12, 31).toEpochDay();
	private static final DateTimeFormatter DATE_FORMAT = new DateTimeFormatterBuilder()
		.parseCaseInsensitive().appendPattern("ddMMMyyyy").toFormatter(Locale.US);

	private long _seconds;
	private boolean _defined;
	private int _granularity = MINUTE_GRANULARITY;
	private boolean _beginningOfDay;

	public HecTime()
	{
	}

	public HecTime(int granularity)
	{
		_granularity = granularity;
	}

	public HecTime(int minutes, int granularity)
	{
		_granularity = granularity;
		set(minutes);
	}

	public HecTime(String date, String time)
	{
		set(date, time);
	}

	public HecTime(String date, String time, int granularity)
	{
		_granularity = granularity;
		set(date, time);
	}

	public HecTime(HecTime other)
	{
		set(other);
	}

	public void setTimeGranularity(int granularity)
	{
		_granularity = granularity;
	}

	public void showTimeAsBeginningOfDay(boolean beginningOfDay)
	{
		_beginningOfDay = beginningOfDay;
	}

	public boolean isDefined()
	{
		return _defined;
	}

	public void setUndefined()
	{
		_defined = false;
		_seconds = 0;
	}

	/** Sets the time from minutes since the base date; UNDEFINED_TIME leaves it undefined. */
	public void set(int minutes)
	{
		if (minutes == UNDEFINED_TIME)
			setUndefined();
		else
			setSeconds(minutes * 60L);
	}

	public void set(HecTime other)
	{
		_seconds = other._seconds;
		_defined = other._defined;
		_granularity = other._granularity;
		_beginningOfDay = other._beginningOfDay;
	}

	/**
	 * Sets the date ("01JAN2000", "2000-01-31", "1/31/2000") and the time ("0830", "08:30", "08:30:15", "2400"). A string that can't be read leaves
	 * the time undefined.
	 */
	public int set(String date, String time)
	{
		long day = parseDate(date);
		long seconds = parseTime(time);
		if (day == Long.MIN_VALUE || seconds < 0)
		{
			setUndefined();
			return -1;
		}
		setSeconds(day * 86400L + seconds);
		return 0;
	}

	/** Sets the date and time from "date time", e.g. "01JAN2000 2400" or "2000-01-01 08:00". */
	public int set(String dateTime)
	{
		String s = dateTime == null ? "" : dateTime.trim().replace(',', ' ');
		int i = s.lastIndexOf(' ');
		return i < 0 ? set(s, "0000") : set(s.substring(0, i), s.substring(i + 1));
	}

	public int setDate(String date)
	{
		// An undefined time takes the date's 2400, so it shows that date and a later setTime keeps it.
		return set(date, _defined ? time() : "2400");
	}

	public int setTime(String time)
	{
		return set(_defined ? date() : null, time);
	}

	/** Sets the date and the minutes past its midnight. */
	public void setYearMonthDay(int year, int month, int day, int minutesOfDay)
	{
		setSeconds((LocalDate.of(year, month, day).toEpochDay() - BASE_DAY) * 86400L + minutesOfDay * 60L);
	}

	private void setSeconds(long seconds)
	{
		_seconds = _granularity == SECOND_GRANULARITY ? seconds : Math.floorDiv(seconds, 60L) * 60L;
		_defined = true;
	}

	/** Minutes since the base date. */
	public int getMinutes()
	{
		return _defined ? (int) Math.floorDiv(_seconds, 60L) : UNDEFINED_TIME;
	}

	public void addMinutes(int minutes)
	{
		_seconds += minutes * 60L;
	}

	public void subtractMinutes(int minutes)
	{
		_seconds -= minutes * 60L;
	}

	public void subtractSeconds(int seconds)
	{
		_seconds -= seconds;
	}

	public boolean greaterThan(HecTime other)
	{
		return _seconds > other._seconds;
	}

	public boolean lessThan(HecTime other)
	{
		return _seconds < other._seconds;
	}

	/** Negative, zero or positive as this time is before, at or after the other. */
	public int compareTimes(HecTime other)
	{
		return Long.compare(_seconds, other._seconds);
	}

	/** The calendar day that is shown: midnight counts to the day before unless shown as beginning of day. */
	private LocalDate shownDay()
	{
		return LocalDate.ofEpochDay(BASE_DAY + dayOf(_beginningOfDay ? _seconds : _seconds - 1));
	}

	private static long dayOf(long seconds)
	{
		return Math.floorDiv(seconds, 86400L);
	}

	public int year()
	{
		return shownDay().getYear();
	}

	/** Minutes past the shown day's midnight, 1440 for a midnight shown as 2400. */
	public int minutesSinceMidnight()
	{
		long s = _seconds - (shownDay().toEpochDay() - BASE_DAY) * 86400L;
		return (int) (s / 60L);
	}

	public int hour()
	{
		return minutesSinceMidnight() / 60;
	}

	public int minute()
	{
		return minutesSinceMidnight() % 60;
	}

	/** The date as "ddMMMyyyy", e.g. 05JAN2001. */
	public String date()
	{
		return _defined ? shownDay().format(DATE_FORMAT).toUpperCase(Locale.US) : "";
	}

	/** The time as "hhmm" (2400 for a midnight that ends the day). */
	public String time()
	{
		return _defined ? String.format("%02d%02d", hour(), minute()) : "";
	}

	public String dateAndTime()
	{
		return _defined ? date() + " " + time() : "";
	}

	public String toString()
	{
		return dateAndTime();
	}

	private static long parseDate(String date)
	{
		if (date == null)
			return Long.MIN_VALUE;
		String s = date.trim().replace(" ", "");
		try
		{
			LocalDate d;
			if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2}"))
			{
				String[] p = s.split("-");
				d = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
			}
			else if (s.matches("\\d{1,2}/\\d{1,2}/\\d{4}"))
			{
				String[] p = s.split("/");
				d = LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[0]), Integer.parseInt(p[1]));
			}
			else
			{
				if (s.length() == 8)
					s = "0" + s;
				d = LocalDate.parse(s, DATE_FORMAT);
			}
			return d.toEpochDay() - BASE_DAY;
		}
		catch (RuntimeException e)
		{
			return Long.MIN_VALUE;
		}
	}

	private static long parseTime(String time)
	{
		String s = time == null ? "" : time.trim().replace(":", "");
		if (s.isEmpty())
			return 0;
		if (!s.matches("\\d{3,6}"))
			return -1;
		if (s.length() == 3 || s.length() == 5)
			s = "0" + s;
		int h = Integer.parseInt(s.substring(0, 2));
		int m = Integer.parseInt(s.substring(2, 4));
		int sec = s.length() > 4 ? Integer.parseInt(s.substring(4, 6)) : 0;
		long total = h * 3600L + m * 60L + sec;
		if (m > 59 || sec > 59 || total > 86400L)
			return -1;
		return total;
	}

	/** Takes the other time off this one, which then holds the span between them. */
	public void subtract(HecTime other)
	{
		_seconds -= other._seconds;
	}

	/** The time in minutes (a span's length after subtract). */
	public int value()
	{
		return (int) Math.floorDiv(_seconds, 60L);
	}
}
