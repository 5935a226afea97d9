/*
 * Holds one user's entered birth details: surname, sex, and date and time parts as strings, plus
 * two int city fields. Each field has a getter and a setter, and there is no other logic.
 */
package com.obmelin.name;

/**
 * 用户输入的出生信息，由ExitApp.ReadShare读出。
 */
public class UserInfo
{
	/**
	 * Every string field starts as "" and both ints as 0, so a new UserInfo returns empty values,
	 * not null, until the setters run.
	 */
	private String xing = "";
	private String sex = "";
	private String year = "";
	private String month = "";
	private String day = "";
	private String hour = "";
	private String minute = "";
	private int citybig = 0;
	private int citylittle = 0;

	public String getXing() { return xing; }
	public void setXing(String xing) { this.xing = xing; }
	public String getSex() { return sex; }
	public void setSex(String sex) { this.sex = sex; }
	public String getYear() { return year; }
	public void setYear(String year) { this.year = year; }
	public String getMonth() { return month; }
	public void setMonth(String month) { this.month = month; }
	public String getDay() { return day; }
	public void setDay(String day) { this.day = day; }
	public String getHour() { return hour; }
	public void setHour(String hour) { this.hour = hour; }
	public String getMinute() { return minute; }
	public void setMinute(String minute) { this.minute = minute; }
	public int getCitybig() { return citybig; }
	public void setCitybig(int citybig) { this.citybig = citybig; }
	public int getCitylittle() { return citylittle; }
	public void setCitylittle(int citylittle) { this.citylittle = citylittle; }
}
