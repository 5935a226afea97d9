/*
 * Per-character data for a surname and up to three given-name characters, where a null wuxing
 * marks an unused slot; wordIntro turns the used slots into HTML paragraphs in name order.
 */
package com.obmelin.name.wxwg;

/**
 * 姓名中每个字的资料。名只有一个字时mingtwo的五行为null。
 */
public class xingming {
	public wordinfo xing = new wordinfo();
	public wordinfo mingone = new wordinfo();
	public wordinfo mingtwo = new wordinfo();
	public wordinfo mingthree = new wordinfo();

	public xingming() {
		mingtwo.wuxing = null;
		mingthree.wuxing = null;
	}

	// 每个字的拼音释义、部首笔画与五行
	public String wordIntro() {
		String html = "";
		for (wordinfo word : new wordinfo[] { xing, mingone, mingtwo, mingthree }) {
			// Slots left with a null wuxing add no paragraph.
			if (word.wuxing == null)
				continue;
			html += "<p><b>" + word.wordkey + "</b><br>拼音释义：" + word.jieshi + "<br>部首笔画："
					+ word.busou + "<br>五行：" + word.wuxing + "</p>";
		}
		return html;
	}
}
