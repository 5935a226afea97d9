/*
 * Checks name analysis from input to output: a typed name must lead to a report whose HTML holds
 * pillars, grids, character data and scores, and saved birth input must give a chart with solar
 * time, lunar date and bone weight. Grid arithmetic, the favourable element and the lunar date
 * text are then checked directly on NameWg, BaseWx and NameWx.
 */
package com.obmelin.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.obmelin.name.wxwg.BaseWx;
import com.obmelin.name.wxwg.NameParse;
import com.obmelin.name.wxwg.NameWg;
import com.obmelin.name.wxwg.NameWx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {
	@Test
	public void reportOfTypedName() {
		CeMing form = Robolectric.buildActivity(CeMing.class).setup().get();
		App.type(form, R.id.xingedit, "李");
		App.type(form, R.id.mingedit, "明轩");
		App.birth(form, R.id.Nameboy);
		App.click(form, R.id.cemingbtn);
		Intent report = App.started(form, CeMingDetailActivity.class);
		String html = report.getStringExtra("arg");
		// The page is the failure message, so a leftover <asp: fragment is shown in context.
		assertFalse(html, html.contains("<asp:"));
		assertTrue(html.contains("李明轩 姓名测试报告"));
		assertTrue(html.contains("八字：庚午年 庚辰月"));
		// With strokes 7, 8 and 10 the grids fit 7 + 1 = 8, 7 + 8 = 15 and 8 + 10 = 18.
		assertTrue(html.contains("天格 8</td><td>吉"));
		assertTrue(html.contains("人格 15</td><td>吉"));
		assertTrue(html.contains("地格 18</td><td>吉"));
		assertTrue(html.contains("<b>轩</b><br>拼音释义：xuān"));
		assertTrue(html.contains("<td>轩</td><td>车</td><td>属马：忌用"));
		assertTrue(html.contains("生肖40"));
		assertTrue(html.contains("五格100.0"));
		assertTrue(html.contains("恭喜，你的名字非常棒"));
		// a poem's clause keeps the name's character that ends it
		assertTrue(new NameParse(form).GethtmlData("李", "明", "男", "1990-5-3 8:7").contains("书声伴星<span class='wordc'>明</span>"));
		// The report screen is built from the same intent and must put the name into its WebView.
		CeMingDetailActivity detail = Robolectric.buildActivity(CeMingDetailActivity.class, report).setup().get();
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("李明轩"));
	}

	@Test
	public void birthChartComputedAtOpenFromSavedInput() {
		// Birth input goes into the UserInput preferences that the chart screen reads when it
		// opens, so no form is typed.
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInput", 0).edit().putString("year", "1990")
				.putString("month", "5").putString("day", "3").putString("hour", "8").putString("minute", "7")
				.putString("city", "1").putString("littlecity", "0").commit();
		ScbzActivity chart = Robolectric.buildActivity(ScbzActivity.class).setup().get();
		String html = shadowOf((WebView) chart.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		assertFalse(html, html.contains("<asp:"));
		// Beijing clock 8:07 less 14'24" for the city, plus 3'10" for the day
		assertTrue(html.contains("真太阳时：1990-5-3 7:55:46"));
		assertTrue(html.contains("农历：农历一九九〇年四月初九"));
		assertTrue(html.contains("生肖：马"));
		assertTrue(html.contains("八字：庚午年 庚辰月 戊辰日 丙辰时"));
		assertTrue(html.contains("八字旺，旺衰差值：5；八字旺宜补木"));
		assertTrue(html.contains("幸运数字：1和2"));
		// 庚午 0.9 + 四月 0.9 + 初九 0.8 + 辰时 0.9
		assertTrue(html.contains("称骨总重量:3.5"));
		assertTrue(html.contains("称骨重3两5钱"));
		// 庚午 0.9 + 四月 0.9 + 初一 0.5 + 辰时 0.9 sums just below 3.2 as a float
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInput", 0).edit().putString("month", "4").putString("day", "25").commit();
		chart = Robolectric.buildActivity(ScbzActivity.class).setup().get();
		// 3两2钱, not 3两1钱, shows the float sum is expected to be rounded to tenths rather than cut.
		assertTrue(shadowOf((WebView) chart.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("称骨重3两2钱"));
	}

	/**
	 * The tests read the grid fields only after both calls, strokes first and GetStrGe second.
	 */
	private NameWg grids(String xing, String ming) {
		NameWg wg = new NameWg();
		wg.GetMXBihua(xing, ming);
		wg.GetStrGe();
		return wg;
	}

	@Test
	public void fiveGridsForOneTwoAndThreeCharacterNames() {
		NameWg one = grids("李", "明");// 7, 8
		// For one given character: 地格 8 + 1 = 9 and 外格 2.
		assertEquals("8 15 9 2 15", one.TianGe + " " + one.RenGe + " " + one.DiGe + " " + one.WaiGe + " " + one.ZongGe);
		// elements by last digit: 8 金, 15 土, 9 水
		assertEquals("金土水", one.wgwx[0] + one.wgwx[1] + one.wgwx[2]);
		NameWg two = grids("李", "明轩");// 7, 8, 10
		// 地格 8 + 10 = 18 and 外格 25 − 15 + 1 = 11, where 总格 is 7 + 8 + 10 = 25.
		assertEquals("8 15 18 11 25", two.TianGe + " " + two.RenGe + " " + two.DiGe + " " + two.WaiGe + " " + two.ZongGe);
		NameWg three = grids("李", "明轩浩");// 7, 8, 10, 11
		// 地格 8 + 10 + 11 = 29, 总格 36, and 外格 36 − 15 + 1 = 22.
		assertEquals("8 15 29 22 36", three.TianGe + " " + three.RenGe + " " + three.DiGe + " " + three.WaiGe + " " + three.ZongGe);
		// WgStr follows the printed grid order, as wgwx[0..2] did, so indices 2 to 4 judge 29, 22
		// and 36.
		assertEquals("吉", three.WgStr[2]);
		assertEquals("凶", three.WgStr[3]);
		assertEquals("凶", three.WgStr[4]);
		// One given character leaves mingtwo's element null, as the xingming constructor sets it;
		// 轩 fills it with 土.
		assertEquals(null, one.wxxxm.mingtwo.wuxing);
		assertEquals("土", two.wxxxm.mingtwo.wuxing);
	}

	@Test
	public void strongAndWeakChartsChooseTheirFavourableElement() {
		BaseWx strong = new BaseWx();
		strong.GetWxSz("甲寅乙卯甲寅丙子");// 甲 day master, wood everywhere
		// Same-kind strength above the other kind marks a strong chart, whose favourable element 金
		// restrains wood.
		assertTrue(strong.tgdz.Tonglei > strong.tgdz.Yilei);
		assertEquals("金", strong.GetNum2WX(strong.tgdz.YileiMix));
		assertEquals("金土", strong.GetFindArry(0));
		assertEquals("7和8", strong.GetWX2Num("金"));
		BaseWx weak = new BaseWx();
		weak.GetWxSz("庚申庚申甲申庚申");// 甲 among metal
		assertTrue(weak.tgdz.Tonglei < weak.tgdz.Yilei);
		// A weak chart is helped by its own element 木 and by 水, which produces it.
		assertEquals("木", weak.GetNum2WX(weak.tgdz.IntTongRg));
		assertEquals("水", weak.GetNum2WX(weak.tgdz.IntTongS));
		assertEquals("0和9", weak.GetWX2Num("水"));
		assertEquals("金金 金金 木金 金金", weak.Getbaozhiwx("庚申庚申甲申庚申"));
	}

	@Test
	public void lunarDateWithLeapMonthAndEleventhMonth() throws Exception {
		// Parsing and NameWx's Calendar both use the default time zone, so the clock fields come
		// back unchanged in any zone.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String leap = new NameWx(f.parse("2023-04-01 10:00:00")).ChineseDateString();
		assertEquals("农历二〇二三年闰二月十一", leap);
		assertEquals("二月", leap.substring(8, 10));
		String eleventh = new NameWx(f.parse("2023-12-20 10:00:00")).ChineseDateString();
		assertEquals("农历二〇二三年十一月初八", eleventh);
		assertEquals("初八", eleventh.substring(10, 12));
		NameWx day = new NameWx(f.parse("2023-04-01 10:00:00"));
		// 10:00 falls in the 巳 double hour (9 to 11), the hour pillar's second character.
		assertEquals("巳", day.ChineseHour().substring(1));
	}
}
