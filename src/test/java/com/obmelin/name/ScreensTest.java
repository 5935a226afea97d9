/*
 * Drives the naming screens through their UI and checks results against the app's own database.
 * Generators run on background workers; their lists are read only after the Thredbool flag clears,
 * when the grid adapter must hold every item, and a listed name's last character is looked up in
 * the name table to check sex or element. Pausing relies on the worker taking the activity's
 * monitor per row, so a test holding that monitor keeps a run at its start. Members are made by
 * setting the session ID to 1.
 */
package com.obmelin.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.obmelin.name.database.DataBase;
import com.obmelin.name.wxwg.suntimeclass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void homeMenuOpensItsFourScreens() {
		NameMemuActivity menu = Robolectric.buildActivity(NameMemuActivity.class).setup().get();
		int[] buttons = { R.id.jdquming, R.id.shiciquming, R.id.scbz, R.id.yuezi };
		Class<?>[] screens = { ChengYuActivity.class, ShiChiActivity.class, ScbzActivity.class, yueziintro.class };
		// Buttons and screens pair by index; started also consumes each launch, so each click is
		// checked on its own.
		for (int i = 0; i < 4; i++) {
			App.click(menu, buttons[i]);
			App.started(menu, screens[i]);
		}
		yueziintro yuezi = Robolectric.buildActivity(yueziintro.class).setup().get();
		App.click(yuezi, R.id.yuezidown);
		// Fires an ACTION_VIEW intent rather than opening an app screen.
		assertEquals(Intent.ACTION_VIEW, shadowOf(yuezi).getNextStartedActivity().getAction());
	}

	/**
	 * Builds the QuMing intent directly, skipping the form: surname 李, birth 1990-5-3 8:7, and
	 * gaofenTag 1 for high scores only.
	 */
	private Intent naming(String nameNum, String sex, String wuxing, String zhiding, String zhidingNum, String gaofen) {
		return new Intent(RuntimeEnvironment.getApplication(), QuMing.class).putExtra("Xing", "李").putExtra("ShengRe", "1990-5-3 8:7")
				.putExtra("NameNum", nameNum).putExtra("Sex", sex).putExtra("wuxingNum", "1").putExtra("wuxing", wuxing)
				.putExtra("zhiding", zhiding).putExtra("zhidingNum", zhidingNum).putExtra("gaofenTag", gaofen);
	}

	private List<HashMap<String, Object>> names(Intent intent) throws Exception {
		return names(Robolectric.buildActivity(QuMing.class, intent).setup().get());
	}

	private List<HashMap<String, Object>> names(final QuMing quming) throws Exception {
		// Thredbool stays true while the worker runs; the adapter count must then equal lstItem,
		// so every generated item is on screen.
		App.waitFor(() -> !quming.Thredbool);
		assertEquals(quming.lstItem.size(), ((GridView) quming.findViewById(R.id.gridName)).getAdapter().getCount());
		return quming.lstItem;
	}

	private static float point(HashMap<String, Object> item) {
		// The point is stored boxed as a Float; another type would fail the cast.
		return (Float) item.get("itemPoint");
	}

	// the name table's column for the last character of a listed name
	private static String lastCharacter(HashMap<String, Object> item, String column) {
		String name = (String) item.get("itemName");
		// For 李明轩 this looks up 轩 by the zi column.
		Cursor c = DataBase.getInstance().execQuery("select " + column + " from name where zi=?", new String[] { name.substring(name.length() - 1) });
		// The name is the failure message, so a character absent from the table is named.
		assertTrue(name, c.moveToNext());
		String value = c.getString(0);
		c.close();
		return value;
	}

	@Test
	public void formStartsNamingWithItsChoices() {
		MainActivity form = Robolectric.buildActivity(MainActivity.class).setup().get();
		App.type(form, R.id.xingedit, "李");
		App.birth(form, R.id.Namegirl);
		App.check(form, R.id.QumingNum, R.id.NameNum3);
		// five elements and high scores are for VIP members only
		App.check(form, R.id.rawuxing, R.id.wuxingm);
		// Without membership the element choice does not stick and the high-score box unchecks
		// itself.
		assertFalse(((RadioButton) form.findViewById(R.id.wuxingm)).isChecked());
		App.click(form, R.id.gaofen);
		assertFalse(((CheckBox) form.findViewById(R.id.gaofen)).isChecked());
		// Session ID 1 makes the user a VIP for the rest of this test.
		GlobalVar.getInstance().setSessenID("1");
		App.check(form, R.id.rawuxing, R.id.wuxingh);
		App.click(form, R.id.gaofen);
		((Spinner) form.findViewById(R.id.birthcity)).setSelection(3);
		// Drains after each selection so its callback has run before the next step.
		App.idle();
		((Spinner) form.findViewById(R.id.birthaddress)).setSelection(1);
		App.idle();
		// a VIP member's first fixed character brings the notice and starts nothing
		App.type(form, R.id.zhidingtext, "明");
		// The first press with a preset character shows a notice and launches nothing; the second
		// press goes ahead.
		App.click(form, R.id.jpqubtn);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(form).getNextStartedActivity());
		App.click(form, R.id.jpqubtn);
		Intent intent = App.started(form, QuMing.class);
		assertEquals("火", intent.getStringExtra("wuxing"));
		// Girl, three given characters, 明 preset at position 一, high scores on, birth text without
		// zero padding.
		assertEquals("女 3 明 一 1 1990-5-3 8:7", intent.getStringExtra("Sex") + " " + intent.getStringExtra("NameNum") + " "
				+ intent.getStringExtra("zhiding") + " " + intent.getStringExtra("zhidingNum") + " "
				+ intent.getStringExtra("gaofenTag") + " " + intent.getStringExtra("ShengRe"));
		// unchecking high scores sends "0" again
		App.click(form, R.id.gaofen);
		App.click(form, R.id.jpqubtn);
		assertEquals("0", App.started(form, QuMing.class).getStringExtra("gaofenTag"));
		// the saved input and city come back on the next visit, in each form that keeps them
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("李", ((android.widget.EditText) again.findViewById(R.id.xingedit)).getText().toString());
		App.click(again, R.id.jpqubtn);
		assertEquals("四川绵阳", GlobalVar.getInstance().getCityName());
		// littlecity keeps the second spinner's position, 1 as selected above.
		assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("UserInput", 0).getString("littlecity", ""));
		assertEquals("四川绵阳", Robolectric.buildActivity(CeMing.class).setup().get().strcity);
		assertEquals("四川绵阳", Robolectric.buildActivity(ChengYuActivity.class).setup().get().strcity);
		assertEquals("四川绵阳", Robolectric.buildActivity(ShiChiActivity.class).setup().get().strcity);
		assertEquals("四川绵阳", Robolectric.buildActivity(ScbzActivity.class).setup().get().strcity);
	}

	@Test
	public void namingModesListScoredNamesForMembersAndOthers() throws Exception {
		for (String[] mode : new String[][] { { "1", "男" }, { "2", "女" }, { "3", "男" } }) {
			// Free runs for one, two and three given characters.
			List<HashMap<String, Object>> free = names(naming(mode[0], mode[1], "", "", "", "0"));
			assertTrue(mode[0], free.size() > 3);
			for (HashMap<String, Object> item : free) {
				// Non-members only get names under 85 points, each the surname plus the mode's
				// count: mode 2 gives three characters such as 李明轩.
				assertTrue(point(item) < 85);
				assertEquals(1 + Integer.parseInt(mode[0]), ((String) item.get("itemName")).length());
			}
		}
		// Presetting 明 at position 一 makes every name start with 李明; each ends in a character the
		// name table marks 男.
		List<HashMap<String, Object>> fixed = names(naming("2", "男", "", "明", "一", "0"));
		assertTrue(fixed.size() > 3);
		for (HashMap<String, Object> item : fixed) {
			assertTrue(((String) item.get("itemName")).startsWith("李明") && point(item) < 80);
			assertEquals("男", lastCharacter(item, "sex"));
		}
		// pressing the button after a run has ended lists the same names again, first row included
		QuMing ended = Robolectric.buildActivity(QuMing.class, naming("2", "男", "", "", "", "0")).setup().get();
		// Copied because names returns the live lstItem, which the rerun refills.
		List<HashMap<String, Object>> first = new ArrayList<HashMap<String, Object>>(names(ended));
		App.click(ended, R.id.btnpause);
		// The rerun after the end must reproduce the copy exactly, first row included.
		assertEquals(first, names(ended));
		GlobalVar.getInstance().setSessenID("1");
		// VIP runs list only names at 85 or more.
		List<HashMap<String, Object>> vip = names(naming("2", "男", "", "", "", "0"));
		assertTrue(vip.size() > 3);
		for (HashMap<String, Object> item : vip)
			assertTrue(point(item) >= 85);
		List<HashMap<String, Object>> high = names(naming("2", "男", "", "", "", "1"));
		// High scores give fewer names, each at 95 or more.
		assertTrue(high.size() > 0 && high.size() < vip.size());
		for (HashMap<String, Object> item : high)
			assertTrue(point(item) >= 95);
		// The element filter ends each name in a 木 character.
		List<HashMap<String, Object>> element = names(naming("1", "女", "木", "", "", "0"));
		assertTrue(element.size() > 0);
		for (HashMap<String, Object> item : element)
			assertEquals("木", lastCharacter(item, "wuxing"));
		// A VIP three-character run with 明 preset keeps both the prefix and the 85 floor.
		List<HashMap<String, Object>> fixedThree = names(naming("3", "女", "", "明", "一", "0"));
		assertTrue(fixedThree.size() > 0);
		for (HashMap<String, Object> item : fixedThree)
			assertTrue(((String) item.get("itemName")).startsWith("李明") && point(item) >= 85);
	}

	@Test
	public void girlsElementRunKeepsItsResumePoint() throws Exception {
		GlobalVar.getInstance().setSessenID("1");
		// Element 木 for a girl; the run resumes from a saved point that must keep that filter.
		Intent intent = naming("2", "女", "木", "", "", "0").putExtra("wuxingNum", "1");
		ActivityController<QuMing> controller = Robolectric.buildActivity(QuMing.class, intent);
		final QuMing quming = controller.get();
		// the worker takes the activity's monitor for each row, so holding it keeps the run at its first row
		synchronized (quming) {
			controller.setup();
			// The pause press is made while the worker waits on the monitor.
			App.click(quming, R.id.btnpause);
		}
		App.waitFor(() -> !quming.PauseState);
		synchronized (quming) {
			// Both presses land before the worker can move on.
			App.click(quming, R.id.btnpause);
			App.click(quming, R.id.btnbreak);
		}
		// Waits until the run has advanced its row counter past 0.
		App.waitFor(() -> quming.OrderID > 0);
		// Destroying the screen stores the resume row in QuMinginfo as nameid; -1 means none was
		// stored and finds no row.
		controller.pause().stop().destroy();
		int resume = RuntimeEnvironment.getApplication().getSharedPreferences("QuMinginfo", 0).getInt("nameid", -1);
		// The resume ID indexes WordTjgirl, whose wordstart joins to the name row; that character
		// must be 木, so resuming keeps the element filter.
		Cursor c = DataBase.getInstance().execQuery("select wuxing from WordTjgirl, name where name.ID=wordstart and WordTjgirl.id=?",
				new String[] { resume + "" });
		assertTrue("resume point " + resume, c.moveToNext());
		assertEquals("木", c.getString(0));
		c.close();
	}

	@Test
	public void reportFromListSavedShowsInSavedNames() throws Exception {
		final QuMing quming = Robolectric.buildActivity(QuMing.class, naming("2", "男", "", "", "", "0")).setup().get();
		App.waitFor(() -> !quming.Thredbool);
		// Sorting orders the list by rising points, checked pair by pair.
		App.click(quming, R.id.btnorderby);
		assertEquals("排序完成！", App.toast());
		for (int i = 1; i < quming.lstItem.size(); i++)
			assertTrue(point(quming.lstItem.get(i - 1)) <= point(quming.lstItem.get(i)));
		GridView grid = quming.findViewById(R.id.gridName);
		String name = (String) quming.lstItem.get(0).get("itemName");
		grid.performItemClick(null, 0, 0);
		CeMingDetailActivity report = App.open(quming, CeMingDetailActivity.class);
		// A report opened from a generated list offers the save button.
		assertEquals(View.VISIBLE, report.findViewById(R.id.usersavename).getVisibility());
		App.click(report, R.id.usersavename);
		assertEquals("名字已收藏！", App.toast());

		final SaveName saved = Robolectric.buildActivity(SaveName.class).setup().get();
		App.waitFor(() -> !saved.Thredbool);
		// The name just saved must be the first listed.
		assertEquals(name, saved.lstItem.get(0).get("itemName"));
		((GridView) saved.findViewById(R.id.gridName)).performItemClick(null, 0, 0);
		Intent again = App.started(saved, CeMingDetailActivity.class);
		// Save 1 marks a report opened from saved names, which hides the save button.
		assertEquals("1", again.getStringExtra("Save"));
		assertTrue(again.getStringExtra("arg").contains(name + " 姓名测试报告"));
		CeMingDetailActivity savedReport = Robolectric.buildActivity(CeMingDetailActivity.class, again).setup().get();
		assertEquals(View.GONE, savedReport.findViewById(R.id.usersavename).getVisibility());
		// stopping a paused list ends its worker, which reports what it listed
		ActivityController<SaveName> controller = Robolectric.buildActivity(SaveName.class);
		final SaveName paused = controller.get();
		// Holding the monitor during setup and pause keeps the run from listing anything.
		synchronized (paused) {
			controller.setup();
			App.click(paused, R.id.btnpause);
		}
		App.click(paused, R.id.btnbreak);
		// Stopping then reports 0 names through showtip.
		App.waitFor(() -> "已经生成满足条件的名字0个".equals(((TextView) paused.findViewById(R.id.showtip)).getText().toString()));
	}

	@Test
	public void namesFromIdiomsAndPoemsAreScoredAndOpenReports() {
		ChengYuActivity idioms = Robolectric.buildActivity(ChengYuActivity.class).setup().get();
		App.type(idioms, R.id.xingedit, "王");
		App.birth(idioms, R.id.Namegirl);
		App.click(idioms, R.id.jpqubtn);
		Intent intent = App.started(idioms, ChengYuListActivity.class);
		// The form's idiom type travels as 四季.
		assertEquals("四季", intent.getStringExtra("chengyutype"));
		ChengYuListActivity list = Robolectric.buildActivity(ChengYuListActivity.class, intent).setup().get();
		assertTrue(list.lstItem.size() > 1);
		// The list string shows which names came out if the check fails.
		assertTrue(list.lstItem.toString(), list.lstItem.toString().contains("itemName=王桃红"));
		((GridView) list.findViewById(R.id.gridName)).performItemClick(null, 0, 0);
		// Clicking the first idiom name opens its analysis report.
		assertTrue(App.started(list, CeMingDetailActivity.class).getStringExtra("arg").contains("姓名测试报告"));

		ShiChiActivity poems = Robolectric.buildActivity(ShiChiActivity.class).setup().get();
		App.type(poems, R.id.xingedit, "王");
		App.birth(poems, R.id.Nameboy);
		App.click(poems, R.id.jpqubtn);
		intent = App.started(poems, ShiciSelect.class);
		// A 1990 boy's form sends niandai 6 and element 金 to the poem picker.
		assertEquals("6 金", intent.getStringExtra("niandai") + " " + intent.getStringExtra("wuxing"));
		ShiciSelect select = Robolectric.buildActivity(ShiciSelect.class, intent).setup().get();
		// 秋晨新雨静，书声伴星明 gives 秋晨, 晨新, 新书 … for a boy, all of metal
		assertTrue(select.lstItem.toString(), select.lstItem.toString().contains("itemName=王秋晨"));
		// Each entry also names its source poem in book-title marks.
		assertTrue(select.lstItem.toString().contains("itemPoem=《秋晨》"));
		((GridView) select.findViewById(R.id.gridViewzuo)).performItemClick(null, 0, 0);
		assertTrue(App.started(select, CeMingDetailActivity.class).getStringExtra("arg").contains("姓名测试报告"));
	}

	@Test
	public void eachFormTipsOnItsFirstEmptyField() {
		Activity form = Robolectric.buildActivity(MainActivity.class).setup().get();
		// An empty surname is the first check on the naming form.
		App.click(form, R.id.jpqubtn);
		assertEquals("姓不能为空，请输入!", App.toast());
		form = Robolectric.buildActivity(CeMing.class).setup().get();
		App.type(form, R.id.xingedit, "李");
		App.click(form, R.id.cemingbtn);
		assertEquals("名不能为空，请输入！", App.toast());
		App.type(form, R.id.mingedit, "明");
		App.birth(form, R.id.Nameboy);
		// An hour of 24 is out of the 0 to 23 range.
		App.type(form, R.id.houredit, "24");
		App.click(form, R.id.cemingbtn);
		assertEquals("请输入正确的出生小时,月分需要在0与23这个区间！", App.toast());
		form = Robolectric.buildActivity(ChengYuActivity.class).setup().get();
		App.type(form, R.id.xingedit, "李");
		App.click(form, R.id.jpqubtn);
		// The idiom form stops at the missing sex before any birth field.
		assertEquals("请选择性别！", App.toast());
		form = Robolectric.buildActivity(ShiChiActivity.class).setup().get();
		App.type(form, R.id.xingedit, "李");
		App.birth(form, R.id.Nameboy);
		// Clearing only the month makes it the first empty field.
		App.type(form, R.id.monthedit, "");
		App.click(form, R.id.jpqubtn);
		assertEquals("出生月不能为空，请输入数字！", App.toast());
		form = Robolectric.buildActivity(ScbzActivity.class).setup().get();
		App.click(form, R.id.scbzbtn);
		assertEquals("出生年不能为空，请输入数字！", App.toast());
		// A failed check launches nothing.
		assertFalse(shadowOf(form).getNextStartedActivity() != null);
	}

	@Test
	public void articlesOpenWithoutTheSaveButton() {
		MainActivity form = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The new-user button opens an article page with its h3 title.
		App.click(form, R.id.jpnewuser);
		Intent intent = App.started(form, CeMingDetailActivity.class);
		assertTrue(intent.getStringExtra("arg").contains("<h3>取名须知</h3>"));
		CeMingDetailActivity article = Robolectric.buildActivity(CeMingDetailActivity.class, intent).setup().get();
		// Articles hide the save button.
		assertEquals(View.GONE, article.findViewById(R.id.usersavename).getVisibility());
		ScbzActivity chart = Robolectric.buildActivity(ScbzActivity.class).setup().get();
		// The solar-time button opens the article on true solar time.
		App.click(chart, R.id.suntimebtn);
		assertTrue(App.started(chart, CeMingDetailActivity.class).getStringExtra("arg").contains("<h3>什么是真太阳时</h3>"));
	}

	@Test
	public void solarTimeOnTheTenthUsesThatDaysCorrection() {
		// Starts the application before the first database query.
		RuntimeEnvironment.getApplication();
		// 北京市区 -0:14:24; 3月10日 in the table
		Cursor c = DataBase.getInstance().execQuery("select shicha from suntime where daynum='3月10日'", null);
		c.moveToNext();
		// Drops the first character and splits the rest on colons into minutes and seconds.
		String[] day = c.getString(0).substring(1).split(":");
		c.close();
		// Noon less 864 s (0:14:24) less the day's entry: an entry of 5:30 would give 43200 − 864
		// − 330 = 42006 s, printed 11:40:6 without padding, as caltime must print it too.
		int seconds = 12 * 3600 - 864 - (Integer.parseInt(day[0]) * 60 + Integer.parseInt(day[1]));
		assertEquals("2020-3-10 " + seconds / 3600 + ":" + seconds % 3600 / 60 + ":" + seconds % 60,
				new suntimeclass().caltime("2020-3-10 12:00:00", "北京市区"));
		// a date without its time cannot be corrected and comes back as given
		assertEquals("2020-3-10", new suntimeclass().caltime("2020-3-10", "北京市区"));
	}
}
