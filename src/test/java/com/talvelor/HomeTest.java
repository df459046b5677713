/*
 * Checks the path from splash to home and the three home buttons. awaitStarted, shared with
 * GameTest and Launch, alternates main-looper idles with short sleeps so background work can post
 * back. The feedback tests press the dialog's OK button with and without a comment, and the last
 * one makes intents that nothing resolves throw.
 */
package com.talvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** Runs the main looper until the activity starts another one; the splash works in the background. */
	static Intent awaitStarted(Activity activity) throws InterruptedException {
		// Up to 1000 rounds of idle, check and a 10 ms sleep, about ten seconds of sleeping,
		// before the test fails.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			// The sleep gives the background thread time to finish before the next idle runs what
			// it posted.
			Thread.sleep(10);
		}
		throw new AssertionError("no activity started");
	}

	@Test
	public void splashOpensHomeAndCountsTheLaunch() throws Exception {
		MainSplashScreen splash = Robolectric.buildActivity(MainSplashScreen.class).setup().get();
		Intent next = awaitStarted(splash);
		assertEquals(FirstPageActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(FirstPageActivity.class, next).setup();
		// One launch is counted after both the splash and home's onCreate, so the whole path
		// raises the count only once.
		assertEquals(1, StatsPrefs.getLaunchCount(splash));
	}

	@Test
	public void playOpensTheLists() {
		FirstPageActivity home = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
		home.findViewById(R.id.playButton).performClick();
		assertEquals(ListPuzzleActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpShowsTheHelpPage() {
		FirstPageActivity home = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
		home.findViewById(R.id.helpButton).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		// Runs pending main-looper tasks so the help page's load has reached the WebView before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		WebView webView = help.findViewById(R.id.webView1);
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("How to play"));
	}

	@Test
	public void feedbackNeedsACommentThenSendsAMail() {
		FirstPageActivity home = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
		home.findViewById(R.id.feedbackButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With an empty comment, OK only shows a toast; the dialog stays and no intent starts.
		dialog.findViewById(R.id.dialogButtonOKWrn).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Add a comment"));
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());

		((EditText) dialog.findViewById(R.id.editText)).setText("Nice puzzles");
		dialog.findViewById(R.id.dialogButtonOKWrn).performClick();
		Intent mail = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// A mailto: selector restricts the send intent to mail handlers; the text starts with the
		// title FirstPageActivity passes, then device details, and ends with the comment.
		assertEquals("mailto:", mail.getSelector().getData().toString());
		String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(text.startsWith("Feedback\n\nDEVICE:"));
		assertTrue(text.endsWith("Nice puzzles"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void feedbackWithoutAMailAppSaysSo() {
		FirstPageActivity home = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
		// nothing resolves, as when no mail app is installed, and the dialog answers with the
		// no_mail_app toast.
		shadowOf(home.getApplication()).checkActivities(true);
		home.findViewById(R.id.feedbackButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText)).setText("Nice puzzles");
		dialog.findViewById(R.id.dialogButtonOKWrn).performClick();
		assertEquals(home.getString(R.string.no_mail_app), ShadowToast.getTextOfLatestToast());
	}
}
