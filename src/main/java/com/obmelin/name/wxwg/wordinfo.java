package com.obmelin.name.wxwg;

/**
 * 认知字/辞语的描述
 */
public class wordinfo {
	public String wordkey = ""; // 字的本身如:然
	public String wuxing = ""; // 五行
	public String jieshi = ""; // 拼音+简单解释
	public String busou = ""; // 部首+笔画
	/**
	 * Stroke count as a number; busou keeps it as text beside the radical.
	 */
	public int Bihua = 0;// 笔画
	public int jxiong = 0;// 吉凶 0好 1凶
}
