/*
 * Robolectric tests that start the Index launcher activity and drive its first screen, checking
 * the pages its WebView loads, the activities its bottom bar opens, the JinPingActivity tabs, the
 * province and city spinners fed from the namedb database, and what DataBase returns when that
 * file is gone. A second test checks which links the WebView keeps and which go to an outside
 * viewer. A third scans the main sources for R references and checks each id against the built
 * resources.
 */
package com.obmelin.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obmelin.name.database.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Base of every page URL the tests expect the WebView to load.
	 */
	static final String SITE = "http://www.naming-site.example/";

	/** The start as the host does it; README's start command runs this and prints the first screen. */
	@Test
	public void launcherShowsStartPageAndBottomBar() {
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		WebView web = index.findViewById(R.id.webview);
		String bar = "";
		// Reads the label held by the first child of each bottom bar item, in bar order, for the
		// printed summary.
		for (int id : new int[] { R.id.bottom_home_layout_ly, R.id.bottom_news, R.id.bottom_style_daogou, R.id.bottom_Grame, R.id.bottom_fudong, R.id.bottom_home_return })
			bar += " " + ((TextView) ((ViewGroup) index.findViewById(id)).getChildAt(0)).getText();
		System.out.println("First screen: " + index.getTitle() + " shows " + shadowOf(web).getLastLoadedUrl() + " above the bar" + bar);
		assertEquals(SITE + "mIndex.aspx?config=com.obmelin.name_1.0", shadowOf(web).getLastLoadedUrl());
		// The launch must already have written the database file, since the spinners below read
		// from it.
		assertTrue(new File("/data/data/com.obmelin.name/databases/namedb.db").length() > 0);

		App.click(index, R.id.bottom_home_layout_ly);
		App.started(index, NameMemuActivity.class);
		App.click(index, R.id.bottom_news);
		assertEquals(SITE + "QuMing.aspx?config=com.obmelin.name_1.0", shadowOf(web).getLastLoadedUrl());
		// Gives the WebView history to return to, so the return button's single goBack call can be
		// counted.
		shadowOf(web).setCanGoBack(true);
		App.click(index, R.id.bottom_home_return);
		assertEquals(1, shadowOf(web).getGoBackInvocations());

		App.click(index, R.id.bottom_Grame);
		JinPingActivity tabs = App.open(index, JinPingActivity.class);
		ShadowTabHost host = shadowOf(tabs.getTabHost());
		// Screens and tags are paired by index, so both lists must keep the same order.
		List<Class<?>> screens = Arrays.asList(NameMemuActivity.class, MainActivity.class, CeMing.class, SaveName.class, loginActivity.class);
		String[] tags = { "A_TAB", "B_TAB", "C_TAB", "D_TAB", "MORE_TAB" };
		for (int i = 0; i < 5; i++)
			assertEquals(screens.get(i).getName(), shadowOf(host.getSpecByTag(tags[i])).getContentAsIntent().getComponent().getClassName());
		// The tab screen opens on the B_TAB screen, not the first tab.
		assertEquals("B_TAB", tabs.getTabHost().getCurrentTabTag());
		// the first back goes home and warns; the second would leave the app
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出软件!", App.toast());
		assertEquals("A_TAB", tabs.getTabHost().getCurrentTabTag());

		// the 取名 tab: provinces, and the chosen province's cities, from the database
		Intent naming = shadowOf(host.getSpecByTag("B_TAB")).getContentAsIntent();
		// The naming form is built on its own from the B_TAB intent, so its spinners can be
		// reached.
		MainActivity form = Robolectric.buildActivity(MainActivity.class, naming).setup().get();
		Spinner province = form.findViewById(R.id.birthcity);
		assertEquals("北京", province.getItemAtPosition(1));
		// Selecting position 3 and then idling lets the selection handler refill the city spinner
		// before it is read.
		province.setSelection(3);
		App.idle();
		Spinner city = form.findViewById(R.id.birthaddress);
		assertEquals("四川成都", city.getItemAtPosition(0));
		// The chosen province has exactly two cities.
		assertEquals(2, city.getCount());

		// without its file the database reports a failure instead of throwing
		File file = new File("/data/data/com.obmelin.name/databases/namedb.db"), aside = new File(file.getPath() + ".aside");
		assertTrue(file.renameTo(aside));
		try {
			DataBase missing = new DataBase();
			// A missing file yields -1 from execSQL and an empty string from StrSplitID.
			assertEquals(-1, missing.execSQL("delete from UserSaveName"));
			assertEquals("", missing.StrSplitID("明"));
		} finally {
			assertTrue(aside.renameTo(file));
		}
	}

	@Test
	public void outsideLinksLeaveForTheBrowser() {
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		WebView web = index.findViewById(R.id.webview);
		// A link on an outside host becomes an ACTION_VIEW intent instead of loading in the
		// WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://item.taobao.com/a");
		assertEquals(Intent.ACTION_VIEW, shadowOf(index).getNextStartedActivity().getAction());
		// A link on SITE stays in the WebView: no activity is started, and the page is loaded in
		// place.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SITE + "NewsShow.aspx");
		assertNull(shadowOf(index).getNextStartedActivity());
		assertEquals(SITE + "NewsShow.aspx", shadowOf(web).getLastLoadedUrl());
		// a window that a script opens without a tapped link is not opened
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
		assertFalse(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, false, null));
	}

	/** R.java stays the compiled R: each name the code uses must be that id in the built resources. */
	@Test
	public void everyUsedResourceHasItsRId() throws Exception {
		// The lookbehind skips names such as android.R.id.x or MyR.id.x; for "R.id.webview", group
		// 1 is "id" and group 2 is "webview".
		Pattern use = Pattern.compile("(?<![.\\w])R\\.(\\w+)\\.(\\w+)");
		int checked = 0;
		// The path is relative, so the test must run from the module root.
		for (File f : Files.walk(new File("src/main/java").toPath()).map(p -> p.toFile()).filter(f -> f.getName().endsWith(".java")).toArray(File[]::new)) {
			// R.java is the id table itself, not a use of it.
			if (f.getName().equals("R.java"))
				continue;
			Matcher m = use.matcher(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
			while (m.find()) {
				// A name that is missing from R throws here and fails the test.
				Field field = Class.forName("com.obmelin.name.R$" + m.group(1)).getField(m.group(2));
				// The resource name found for the number must match the name the code used, so
				// R.java cannot drift from the built resources.
				assertEquals("com.obmelin.name:" + m.group(1) + "/" + m.group(2),
						RuntimeEnvironment.getApplication().getResources().getResourceName(field.getInt(null)));
				checked++;
			}
		}
		// The floor guards against a wrong source path, which would find no files and let the test
		// pass with nothing checked.
		assertTrue(checked > 100);
	}
}
