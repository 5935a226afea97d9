/*
 * Holds four two-column lookup tables that map a text label to a weight kept as a decimal string:
 * one each for year, month, day and hour labels. Each public method answers an exact-match lookup
 * against one table. It scans its table in order and returns the second column of the first row
 * whose first column equals the argument, or "0" when nothing matches. Callers receive strings and
 * must parse the weights themselves.
 */
package com.obmelin.name.wxwg;

public class chengguSM {

	String[][] array2Dy;
	String[][] array2Dm;
	String[][] array2Dd;
	String[][] array2Ds;
	/**
	 * The constructor fills all four tables through init, so lookups work right after
	 * construction; calling init again replaces the tables with new arrays holding the same
	 * values.
	 */
	public chengguSM(){
		array2Dy=null;
		array2Dm=null;
		array2Dd=null;
		array2Ds=null;
		init();
	}
	
	public void init(){
		array2Dy= new String[][]{  //支配岁数权数表
                	{"甲子","1.2"}, //0
					{"丙子","1.6"},
					{"戊子","1.5"},
					{"庚子","0.7"},
					{"壬子","0.5"},
					{"乙丑","0.9"},
					{"丁丑","0.8"},
					{"己丑","0.7"},
					{"辛丑","0.7"},
					{"癸丑","0.7"},
					{"丙寅","0.6"},
					{"戊寅","0.8"},
					{"庚寅","0.9"},
					{"壬寅","0.9"},
					{"甲寅","1.2"},
					{"丁卯","0.7"},
					{"己卯","1.9"},					
					{"辛卯","1.2"},
					{"癸卯","1.2"},
                 	{"乙卯","0.8"},
                	{"戊辰","1.2"},
					{"庚辰","1.2"},
					{"壬辰","1.0"},
					{"甲辰","0.8"},
					{"丙辰","0.8"},
					{"己巳","0.5"},
					{"辛巳","0.6"},
					{"癸巳","0.7"},
					{"乙巳","0.7"},
					{"丁巳","0.6"},
					{"庚午","0.9"},
					{"壬午","0.8"},
					{"甲午","1.5"},
					{"丙午","1.3"},
					{"戊午","1.9"},
					{"辛未","0.8"},
					{"癸未","0.7"},
					{"乙未","0.6"},
					{"丁未","0.5"},
					{"己未","0.6"},
					{"壬申","0.7"},
					{"甲申","0.5"},
					{"丙申","0.5"},
					{"戊申","1.4"},
					{"庚申","0.8"},
					{"癸酉","0.8"},
					{"乙酉","1.5"},
					{"丁酉","1.4"},
					{"己酉","0.5"},
					{"辛酉","1.6"},
					{"甲戌","1.5"},
					{"丙戌","0.6"},
					{"戊戌","1.4"},
					{"庚戌","0.9"},
					{"壬戌","1.0"},
					{"乙亥","0.9"},
					{"丁亥","1.6"},
					{"己亥","0.9"},
					{"辛亥","1.7"},
					{"癸亥","0.7"},
                };
		
		array2Dm= new String[][]{  //支配月权数表
                	{"正月","0.6"}, //0
					{"二月","0.7"},
					{"三月","1.8"},
					{"四月","0.9"},
					{"五月","0.5"},
					{"六月","1.6"},
					{"七月","0.9"},
					{"八月","1.5"},
					{"九月","1.8"},
					{"十月","0.8"},
					{"十一","0.9"},
					{"腊月","0.5"},
					};
		
		// Lookups match on the label, not on the row index, so the row offset never matters to
		// callers. The label 十一 also appears in the month table, but each method searches only its
		// own table.
		array2Dd= new String[][]{  //支配天权数表
					{"初一","0.5"}, //1
					{"初二","1.0"},
					{"初三","0.8"},
					{"初四","1.5"},
					{"初五","1.6"},
					{"初六","1.5"},
					{"初七","0.8"},
					{"初八","1.6"},
					{"初九","0.8"},
					{"初十","1.6"},
					{"十一","0.9"},
					{"十二","1.7"},
					{"十三","0.8"},
					{"十四","1.7"},
					{"十五","1.0"},
					{"十六","0.8"},
					{"十七","0.9"},
					{"十八","1.8"},
					{"十九","0.5"},
					{"二十","1.5"},
					{"廿一","1.0"},
					{"廿二","0.9"},
					{"廿三","0.8"},
					{"廿四","0.9"},
					{"廿五","1.5"},
					{"廿六","1.8"},
					{"廿七","0.7"},
					{"廿八","0.8"},
					{"廿九","1.6"},
					{"三十","0.6"},
					};
		
		array2Ds= new String[][]{  //支配生时权数表
					{"子","1.6"},  //0
					{"丑","0.6"},
					{"寅","0.7"},
					{"卯","1.0"},
					{"辰","0.9"},
					{"巳","1.6"},
					{"午","1.0"},
					{"未","0.8"},
					{"申","0.8"},
					{"酉","0.9"},
					{"戌","0.6"},
					{"亥","0.6"},
					};
	}
	
	//得到年干支权重
	public String YearWeight(String ChineseDay){
		String s;
		for (int i = 0; i < array2Dy.length; i++)		        	
        {
			// equals is called on the table entry, so a null argument matches no row and yields
			// "0" instead of throwing.
			if (array2Dy[i][0].equals(ChineseDay)) {
				s = array2Dy[i][1]; //系数
				return s;
			}
        }
		s="0"; 
		return s;
	}
	
	//得到初一到三十权重
	public String DayWeight(String ChineseDay){
		String s;
		for (int i = 0; i < array2Dd.length; i++)		        	
        {
			if (array2Dd[i][0].equals(ChineseDay)) {
				s = array2Dd[i][1]; //系数
				return s;
			}
        }
		s="0"; 
		return s;
	}
	
	//获得正月到腊月权重
	public String MonthWeight(String ChineseDay){
		String s;
		for (int i = 0; i < array2Dm.length; i++)		        	
        {
			// Matching is exact, so the eleventh month must be passed as the two-character 十一;
			// passing 十一月 returns "0".
			if (array2Dm[i][0].equals(ChineseDay)) {
				s = array2Dm[i][1]; //系数
				return s;
			}
        }
		s="0"; 
		return s;
	}
	
	//获得中国字的时权重
	public String ScWeight(String ChineseDay){
		String s;
		for (int i = 0; i < array2Ds.length; i++)		        	
        {
			if (array2Ds[i][0].equals(ChineseDay)) {
				s = array2Ds[i][1]; //系数
				return s;
			}
        }
		s="0"; 
		return s;
	}
	

}
