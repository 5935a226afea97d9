/*
 * Drives screens the way a user does and drains the main looper after each action, so work posted
 * to it has run before a check. Background results are awaited by polling with the looper drained
 * each round, and launched screens are followed through the next started intent.
 */
package com.obmelin.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Helpers that drive screens the way a user does. */
class App {
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		// 600 rounds with 25 ms sleeps allow about 15 seconds before failing.
		for (int i = 0; i < 600; i++) {
			idle();
			if (done.call())
				return;
			Thread.sleep(25);
		}
		fail("timed out");
	}

	static String toast() {
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	// clicks and waits for the tip that the background work ends with
	static String tipAfter(Activity a, int id) throws Exception {
		// Counting toasts before the click keeps an earlier tip, even one with the same text, from
		// ending the wait.
		final int shown = ShadowToast.shownToastCount();
		a.findViewById(id).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent started(Activity from, Class<?> target) {
		// Takes the intent off the queue, so the next call sees the following launch.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(target.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static <T extends Activity> T open(Activity from, Class<T> target) {
		return Robolectric.buildActivity(target, started(from, target)).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void check(Activity a, int group, int button) {
		((RadioGroup) a.findViewById(group)).check(button);
	}

	// sex, birth time 1990-5-3 8:07
	static void birth(Activity a, int sex) {
		check(a, R.id.xingbie, sex);
		type(a, R.id.Yearedit, "1990");
		type(a, R.id.monthedit, "5");
		type(a, R.id.dayedit, "3");
		type(a, R.id.houredit, "8");
		type(a, R.id.minuteedit, "7");
	}
}
