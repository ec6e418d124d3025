package kd.bos.ext.hr.util.query;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Parses a date text such as "2024-05-01"; any other text throws ParseException.
	 */
	public static Date parseDate(String text) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		format.setLenient(false);
		return format.parse(text);
	}
}
