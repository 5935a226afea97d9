/*
 * Turns one Date into solar, lunar and eight-character pillar views in the constructor; every
 * accessor only reads and formats those three fields, so all results describe the same moment.
 */
package com.obmelin.name.wxwg;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.Date;

/**
 * 某一时刻的农历、八字、生肖、星座与星宿。
 */
public class NameWx {
	/**
	 * Lunar month names indexed by month minus one: 1 gives 正, 11 gives 十一, 12 gives 腊.
	 */
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "腊" };
	private Solar solar;
	private Lunar lunar;
	private EightChar bazi;

	// 按本机时区读出年月日时分秒，即输入的钟表时间
	public NameWx(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar months start at 0, so April reads 3 and becomes 4.
		solar = Solar.fromYmdHms(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
		lunar = solar.getLunar();
		bazi = lunar.getEightChar();
	}

	// 年月日时四柱八个字，如"癸卯乙卯己丑己巳"
	public String GanZhiDateString() {
		return bazi.getYear() + bazi.getMonth() + bazi.getDay() + bazi.getTime();
	}

	public String showGanZhiDateString() {
		return bazi.getYear() + "年 " + bazi.getMonth() + "月 " + bazi.getDay() + "日 " + bazi.getTime() + "时";
	}

	public String GanZhiDayString() {
		return bazi.getDay();
	}

	// 时柱，第二个字为时辰地支
	public String ChineseHour() {
		return bazi.getTime();
	}

	// 与八字年柱一致，以立春为界
	public String AnimalString() {
		return lunar.getYearShengXiaoByLiChun();
	}

	public String Constellation() {
		return solar.getXingZuo() + "座";
	}

	public String ChineseConstellation() {
		return lunar.getXiu() + lunar.getZheng() + lunar.getAnimal();
	}

	// 如"农历二〇二三年闰二月十一"：年在2至6，月从7起，日紧随其后
	public String ChineseDateString() {
		// The lunar month is negative for a leap month: -2 gives 闰 plus MONTHS[1], so 闰二月.
		int month = lunar.getMonth();
		return "农历" + lunar.getYearInChinese() + "年" + (month < 0 ? "闰" : "") + MONTHS[Math.abs(month) - 1] + "月"
				+ lunar.getDayInChinese();
	}
}
