/*
 * Tells whether one date string comes strictly before another, both parsed with the same pattern
 * under the China locale.
 */
package com.talrodor.larks.utils.fileutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	public static boolean compare_date(String dateFormat,String start,String end) {
		SimpleDateFormat df = new SimpleDateFormat(dateFormat, Locale.CHINA);
		boolean isRight = false;
		try {
			Date dt = df.parse(start);
			Date dt2 = df.parse(end);
			isRight = dt.before(dt2);
		} catch (ParseException e) {
			// A parse failure on either string leaves the result false, as do equal or reversed
			// dates.
			e.printStackTrace();
		}
		return isRight;
	}
}
