package com.obmelin.name.wxwg;

import android.database.Cursor;

import com.obmelin.name.database.DataBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class suntimeclass {

	/**
	 * Shared by all instances. Each lookup overwrites only the slots it fills, and a lookup with
	 * no matching row leaves earlier values in place.
	 */
	public static String[] row=new String[5];//查询结果
	public String[] city = new String[35] ;

	//转义 SQL 字符串常量中的单引号
	private static String escapeSql(String value){
		return value==null ? null : value.replace("'", "''");
	}

	private void getlocaltimearray(String inputstring,int tag){		
		String sql="select * from citytime where cityname='"+escapeSql(inputstring)+"'";
		// tag 0 reads a citytime row by city name into row[0..3]. Any other tag reads a suntime row
		// by day key into row[0] and row[2]. Either way, row[2] holds the offset used next.
		if(tag==0){
			Cursor getlist = DataBase.getInstance().execQuery(sql);
			if (getlist.moveToNext()) {
				row[0]=getlist.getString(1);
				row[1]=getlist.getString(2);
				row[2]=getlist.getString(4);
				row[3]=getlist.getString(3);
			}
			getlist.close();			
		}else{
			sql="select * from suntime where daynum='"+escapeSql(inputstring)+"'";
			Cursor getlist = DataBase.getInstance().execQuery(sql);
			if (getlist.moveToNext()) {
				row[0]=getlist.getString(1);
				row[2]=getlist.getString(2);
			}
			getlist.close();			
		}
	}
	
	public String[] getlist(String cityID){
		String Sql="select cityname from citytime where cityname like '%"+escapeSql(cityID)+"%' order by ID ";
		Cursor getlist = DataBase.getInstance().execQuery(Sql);
		// Sized from the cursor count, so the array holds exactly the matching names in ID order.
		String[] s=new String[getlist.getCount()];
		int i=0;
		while(getlist.moveToNext()){
			s[i]=getlist.getString(0);
			i++;
		}
		getlist.close();
		return s;
	}

	/**
	 * offset is a sign followed by H:M:S or M:S, so "+0:12:30" adds 750 seconds and "-5:20"
	 * subtracts 320. Any sign other than "+" subtracts. Works on a clone, so cal is left
	 * unchanged.
	 */
	public Calendar getlocaltime(String offset,Calendar cal) {

		Calendar returnCalendar = (Calendar) cal.clone();
		String sign = offset.substring(0, 1);
		String[] parts = offset.substring(1).split(":");
		int seconds;
		if (parts.length == 3)
			seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
					+ Integer.parseInt(parts[2]);
		else
			seconds = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
		if (sign.equals("+"))
			returnCalendar.add(Calendar.SECOND, seconds);//相差的秒数
		else
			returnCalendar.add(Calendar.SECOND, seconds * -1);

		return returnCalendar;
	}

	public Calendar getCalendarfromString(String datetime,String pattern) throws ParseException {

		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(datetime));
		return cal;
	}

	public String caltime(String datetime,String Area){
		Calendar mancal;
		Calendar returnCalendar=null;
		String findString;
		try {
			// datetime must match yyyy-MM-dd HH:mm:ss. The city offset is applied first, then the day
			// offset is applied to that result.
			mancal=getCalendarfromString(datetime,"yyyy-MM-dd HH:mm:ss");
			System.out.println("当前输入<strong>时间</strong>");
			outputCalendar(mancal);
			getlocaltimearray(Area, 0);		
			
			String time=row[2];
			System.out.println("出生<strong>地方</strong><strong>时间</strong>＝出生钟表<strong>时间</strong>—<strong>时间</strong>差"+time);
			
			returnCalendar=getlocaltime(time,mancal);
			System.out.println("出生<strong>地方</strong><strong>时间</strong>");
			outputCalendar(returnCalendar);

			// Key follows the suntime daynum form, so month 3, day 5 gives "3月05日". It is built
			// from the clock date in mancal, not the corrected one.
			if(mancal.get(Calendar.DAY_OF_MONTH)>=10)
				findString=(mancal.get(Calendar.MONTH) + 1)+"月"+mancal.get(Calendar.DAY_OF_MONTH)+"日";
			else
				findString=(mancal.get(Calendar.MONTH) + 1)+"月0"+mancal.get(Calendar.DAY_OF_MONTH)+"日";
			System.out.println("出生月日时");

			System.out.println(findString);
			getlocaltimearray(findString, 1);			
			
			time=row[2];
			System.out.println("出生真<strong>太阳时</strong>＝出生<strong>地方</strong><strong>时间</strong>—<strong>时间</strong>差"+time);

			returnCalendar=getlocaltime(time,returnCalendar);
			System.out.println("出生真<strong>太阳时</strong>");
			outputCalendar(returnCalendar);
			
		} catch (ParseException ex) {
			System.out.println("输入不正确" + ex.getMessage());
			// Nothing can be corrected, so the input goes back unchanged and the caller's own
			// parse of it reports the error.
			return datetime;
		}
		
		// Fields are not zero-padded, giving the form yyyy-M-d H:m:s.
		String Ret=""+returnCalendar.get(Calendar.YEAR)+"-"+(returnCalendar.get(Calendar.MONTH) + 1)+"-"+returnCalendar.get(Calendar.DAY_OF_MONTH)+" "+returnCalendar.get(Calendar.HOUR_OF_DAY)+":"+returnCalendar.get(Calendar.MINUTE)+":"+returnCalendar.get(Calendar.SECOND);
		return Ret;
	}

	public void outputCalendar(Calendar c) {
		System.out.print(c.get(Calendar.YEAR) + "年" + "\t");
		System.out.print((c.get(Calendar.MONTH) + 1) + "月" + "\t");
		System.out.print((c.get(Calendar.DAY_OF_MONTH)) + "日" + "\t");
		System.out.print(c.get(Calendar.HOUR_OF_DAY) + "点" + "\t");
		System.out.print(c.get(Calendar.MINUTE) + "分" + "\t");
		System.out.print(c.get(Calendar.SECOND) + " 秒" + "\t");		 
		System.out.println("");
	}
	
	public String[] setcity(){
		// Slot 0 holds a prompt, not a province. The 35 entries fill the array exactly.
		city[0]="请选择出生省份";
		city[1]="北京";
		city[2]="重庆";
		city[3]="四川";
		city[4]="天津";
		city[5]="福建";
		city[6]="广东";
		city[7]="云南";
		city[8]="浙江";
		city[9]="广西";
		city[10]="贵州";
		city[11]="海南";
		city[12]="河北";
		city[13]="黑龙江";
		city[14]="河南";
		city[15]="安徽";
		city[16]="湖北";
		city[17]="湖南";
		city[18]="江苏";
		city[19]="江西";
		city[20]="吉林";
		city[21]="辽宁";
		city[22]="内蒙古";
		city[23]="宁夏";
		city[24]="青海";
		city[25]="山东";
		city[26]="上海";
		city[27]="山西";
		city[28]="陕西";
		city[29]="新疆";
		city[30]="西藏";
		city[31]="香港";
		city[32]="澳门";
		city[33]="台湾";
		city[34]="甘肃";
		return city;
	}

}
