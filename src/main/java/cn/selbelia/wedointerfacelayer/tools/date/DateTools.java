package cn.selbelia.wedointerfacelayer.tools.date;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 日期工具类
 * 
 * ex getNowDate() 返回当前的日期(String) ex getData(int type, String wantdate)
 * 返回该日期的年，月，日(int)
 * 
 */

public class DateTools {

	/**
	 * 回调
	 * 
	 */
	public static interface I_Timetodo {
		void todo(String time);
	}

	private static final String dateformat = "yyyy-MM-dd";
	private static final SimpleDateFormat datesdf = new SimpleDateFormat(
			dateformat, Locale.SIMPLIFIED_CHINESE);
	/**
	 * c1, c2 and datesdf are shared by every static method and by every thread. Each method sets
	 * them from its own input before reading them, and the methods that use them are synchronized,
	 * so one thread at a time does.
	 */
	private final static Calendar c1 = Calendar.getInstance();

	private final static Calendar c2 = Calendar.getInstance();

	/**
	 * 日期匹配
	 * 
	 * 
	 * @param time
	 *            需要匹配的时间字串
	 * @param fromformat
	 *            原来的格式
	 * @param toformat
	 *            需要转换成的格式
	 * @return 新的时间字串
	 */
	public static String formatDate(String time, String fromformat,
			String toformat) {
		DateFormat fromsdf = new SimpleDateFormat(fromformat,
				Locale.SIMPLIFIED_CHINESE);
		DateFormat tosdf = new SimpleDateFormat(toformat,
				Locale.SIMPLIFIED_CHINESE);
		// On a parse failure the caller gets "", not null.
		String to = "";
		try {
			to = tosdf.format(fromsdf.parse(time));
		} catch (ParseException e) {
			// 如果有异常，请修改你的日期格式
			e.printStackTrace();
		}
		return to;
	}

	/** 读取日期中的 年 月 日 type:1 2 3为年月日 */
	public static synchronized Integer getData(int type, String datea) throws Exception {
		Integer dateout = null;

		// Any type other than 1 to 3 returns null. Calendar months are 0-based, so a July date
		// gives 6 internally and 7 from case 2.
		c1.setTime(datesdf.parse(datea));
		System.out.println(c1.toString());

		switch (type) {
		case 1:
			dateout = c1.get(Calendar.YEAR);
			break;
		case 2:
			dateout = c1.get(Calendar.MONTH) + 1;
			break;
		case 3:
			dateout = c1.get(Calendar.DAY_OF_MONTH);
			break;
		}
		return dateout;
	}

	/** 此日期格式化 */
	public static synchronized String getDate(String datenow) throws ParseException {

		// Parsing and then formatting again normalises the string. datesdf is lenient, so month 13
		// rolls over to January of the next year.
		c1.setTime(datesdf.parse(datenow));

		datenow = datesdf.format(c1.getTime());
		return datenow;
	}

	/**
	 * 偏移日期
	 * 
	 * @param date
	 *            本日
	 * @param dateformat
	 *            本日的时间格式 null默认yyyy-MM-dd
	 * @param yearmove
	 *            移动多少年
	 * @param monthmove
	 *            移动多少月
	 * @param daymove
	 *            移动多少天
	 * @return 符合dateformat格式的新字串
	 */
	public static synchronized String getDateMove(String date, String dateformat,
			int yearmove, int monthmove, int daymove) {
		String newdate = "";
		try {
			if (dateformat == null) {
				c1.setTime(datesdf.parse(date));
				// The steps run in the order year, month, then day. Adding months clamps the day,
				// so the 31st plus one month lands on the 30th of a 30-day month before the day
				// shift is applied.
				c1.add(Calendar.YEAR, yearmove);
				c1.add(Calendar.MONTH, monthmove);
				c1.add(Calendar.DAY_OF_YEAR, daymove);
				newdate = datesdf.format(c1.getTime());
			} else {
				SimpleDateFormat mysdf = new SimpleDateFormat(dateformat,
						Locale.SIMPLIFIED_CHINESE);
				c1.setTime(mysdf.parse(date));
				c1.add(Calendar.YEAR, yearmove);
				c1.add(Calendar.MONTH, monthmove);
				c1.add(Calendar.DAY_OF_YEAR, daymove);
				newdate = mysdf.format(c1.getTime());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newdate;
	}

	/**
	 * 寻找下个月（年）相同日期
	 * 
	 * @param date
	 *            本日
	 * @param dateformat
	 *            本日的时间格式 null默认yyyy-MM-dd
	 * @param yearmove
	 *            移动多少年
	 * @param monthmove
	 *            移动多少月
	 * @return 新的日期字串，若无则null
	 */
	public static synchronized String getDateMoveSame(String date, String dateformat,
			int yearmove, int monthmove) {
		int date_m_old;
		String newdate = "";
		try {
			SimpleDateFormat mysdf;
			if (dateformat == null) {
				mysdf = datesdf;
			} else {
				mysdf = new SimpleDateFormat(dateformat,
						Locale.SIMPLIFIED_CHINESE);
			}
			c1.setTime(mysdf.parse(date));
			date_m_old = c1.get(Calendar.DAY_OF_MONTH);
			c1.add(Calendar.YEAR, yearmove);
			c1.add(Calendar.MONTH, monthmove);
			// add() clamps to the month's last day. A changed day-of-month therefore means the
			// target month has no such date, and null is returned: the 31st moved into a 30-day
			// month gives null. A parse failure gives "" instead.
			if (c1.get(Calendar.DAY_OF_MONTH) != date_m_old) {
				newdate = null;
			} else {
				newdate = mysdf.format(c1.getTime());
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newdate;
	}

	/** 获得现在时期(yyyy-MM-dd) */
	public static synchronized String getNowDate() {
		return datesdf.format(new Date());
	}

	/** 按指定格式获取现在日期 */
	public static String getNowDate(String dateformat) {
		SimpleDateFormat datesdf1 = new SimpleDateFormat(dateformat,
				Locale.SIMPLIFIED_CHINESE);
		return datesdf1.format(new Date());
	}

	/** 向后推(or向前)几天，得到正确日期 */
	public static synchronized String getSomeDate(String datea, int daymove)
			throws ParseException {

		c1.setTime(datesdf.parse(datea));

		c1.add(Calendar.DAY_OF_YEAR, daymove);

		datea = datesdf.format(c1.getTime());
		return datea;
	}

	/**
	 * 获取此日期所在周的日期表
	 * 
	 * @param nowdate
	 *            需要查询的日期
	 * @return 周的日期表
	 */
	public static synchronized List<String> getThisWeek(String nowdate) throws ParseException {
		List<String> weekdate = new ArrayList<String>();

		c1.setTime(datesdf.parse(nowdate));
		System.out.println(datesdf.format(c1.getTime()));
		System.out.println(c1);

		System.out.println(c1.get(Calendar.DAY_OF_WEEK));
		System.out.println(c1.get(Calendar.WEEK_OF_YEAR));
		for (int i = 1; i < 8; i++) {

			// DAY_OF_WEEK runs 1=Sunday to 7=Saturday and keeps the current week. Which Sunday is
			// picked depends on the default locale's first day of the week.
			c1.set(Calendar.DAY_OF_WEEK, i);
			weekdate.add(datesdf.format(c1.getTime()));
		}
		return weekdate;
	}

	/** 获取这个日期是周几 */
	public static synchronized String getWeek(String date) throws Exception {
		String week = null;
		c1.setTime(datesdf.parse(date));

		// Calendar numbers Sunday as 1.
		switch (c1.get(Calendar.DAY_OF_WEEK)) {

		case 1:
			week = "星期日";
			break;
		case 2:
			week = "星期一";
			break;
		case 3:
			week = "星期二";
			break;
		case 4:
			week = "星期三";
			break;
		case 5:
			week = "星期四";
			break;
		case 6:
			week = "星期五";
			break;
		case 7:
			week = "星期六";
			break;
		}
		return week;
	}

	/**
	 * 查询这日是星期几 使用蔡勒公式(Zeller公式)
	 */
	public static int getWeekDay(int day, int month, int year) {
		int w;
		// Zeller's rule treats January and February as months 13 and 14 of the previous year.
		// Example: day 1, month 1, year 2001 becomes month 13, year 2000, so y=0, y/4=0, c/4=5 and
		// 26*14/10=36. That gives w=(0+0+5+36-40+1-1)%7=1, Monday. The result runs 0=Sunday to
		// 6=Saturday.
		if (month <= 2) {
			month += 12;
			year -= 1;
		}
		// 取年份后两位，世纪固定为20
		double y = Double.parseDouble(String.valueOf(year).substring(2));
		double c = 20;
		int yearQuarter = (int) Math.floor(y / 4);
		int centuryQuarter = (int) Math.floor(c / 4);
		int monthTerm = (int) Math.floor(26 * (month + 1.0) / 10);
		w = (int) (yearQuarter + y + centuryQuarter + monthTerm - 2 * c + day - 1) % 7;
		// Java's % keeps the sign of the dividend, and -2*c can make the sum negative, so adding 7
		// maps it into 0..6.
		if (w < 0) {
			w += 7;
		}
		return (w);
	}

	/**
	 * 由秒数获得时间
	 * 
	 * @param sec
	 *            秒数
	 * @return xx:xx:xx
	 */
	public static String sectotime(int sec) {
		// Hours are not capped: 3725 gives "01:02:05" and 90000 gives "25:00:00".
		StringBuffer sb = new StringBuffer();
		if ((sec / 3600) < 10) {
			sb.append(0);
		}
		sb.append(sec / 3600 + ":");
		int restOfHour = sec % 3600;
		if ((restOfHour / 60) < 10) {
			sb.append(0);
		}
		sb.append(restOfHour / 60 + ":");
		int seconds = restOfHour % 60;
		if (seconds < 10) {
			sb.append(0);
		}
		sb.append(seconds);
		return sb.toString();
	}

	/**
	 * 某一时间进行特定事件
	 * 
	 * @param time
	 *            时间字串
	 * @param timer
	 *            定时器
	 * @param callback
	 *            回调函数
	 */
	public static synchronized void setTimer(final Timer timer, final String time,
			final I_Timetodo callback) {
		try {
			SimpleDateFormat temp = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
			c1.setTime(temp.parse(time));
			c2.setTime(new Date());
			// when is the number of milliseconds until the target. A past time or a null timer
			// schedules nothing.
			final long when = c1.getTimeInMillis() - c2.getTimeInMillis();
			if (when > 0 && timer != null) {
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						callback.todo(time);
						// Cancelling after the first run discards anything else scheduled on this
						// timer and makes it unusable.
						timer.cancel();
					}
				}, when);
			} else {
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * 取数者，返回两个日期差距
	 * 
	 * @param type
	 *            1,2,3 年月日差距
	 * @return 绝对值
	 */
	public static synchronized Integer sub(int type, String datea, String dateb)
			throws Exception {
		Integer value = null;
		c1.setTime(datesdf.parse(datea));
		c2.setTime(datesdf.parse(dateb));
		switch (type) {
		case 1:
			value = Math.abs(c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR));
			break;
		case 2:
			// Days are ignored here, so the 31st of one month and the 1st of the next differ by 1.
			// The +1 and -1 cancel.
			value = Math.abs((c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR))
					* 12 + c1.get(Calendar.MONTH) + 1
					- c2.get(Calendar.MONTH) - 1);
			break;
		case 3:
			// Calendar days: each date's zone and summer-time offsets are added, so that both count
			// from the same midnight; rounding absorbs a midnight that the zone skips.
			value = (int) Math.abs(Math.round((c1.getTimeInMillis() + c1.get(Calendar.ZONE_OFFSET)
					+ c1.get(Calendar.DST_OFFSET) - c2.getTimeInMillis() - c2.get(Calendar.ZONE_OFFSET)
					- c2.get(Calendar.DST_OFFSET)) / 86400000.0));
			break;
		}
		return value;
	}

	/**
	 * 比较两个时间级差
	 * 
	 * @param d1
	 *            第1个时间
	 * @param d2
	 *            第2个时间
	 * @param second
	 *            比较多少级差(毫秒，若需要的是秒*1000)
	 * @param dateformat
	 *            时间格式 (!若非"yyyy-MM-dd HH:mm:ss"则要传输格式,否则空)
	 * @return 如果比较级差够了返回true,如果不够返回false
	 * @throws ParseException
	 */
	public static boolean sub(String d1, String d2, long second,
			String dateformat) throws ParseException {
		DateFormat format1 = null;
		if (dateformat != null) {
			format1 = new SimpleDateFormat(dateformat,
					Locale.SIMPLIFIED_CHINESE);
		} else {
			format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.SIMPLIFIED_CHINESE);
		}
		// diff is not absolute: the result is true only when d1 is at least second milliseconds
		// after d2. For example, 10:00:05 against 10:00:00 with second=5000 gives true.
		long diff = format1.parse(d1).getTime() - format1.parse(d2).getTime();
		if (diff >= second) {
			return true;
		} else {
			return false;
		}
	}
}
