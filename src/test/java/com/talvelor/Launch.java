package com.talvelor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: the splash, then the screen it opens, whose name and
 * buttons are printed. Run with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		MainSplashScreen splash = Robolectric.buildActivity(MainSplashScreen.class).setup().get();
		Intent next = HomeTest.awaitStarted(splash);
		FirstPageActivity home = Robolectric.buildActivity(FirstPageActivity.class, next).setup().get();
		System.out.println("Screen: " + home.getClass().getSimpleName());
		printButtons(home.getWindow().getDecorView());
	}

	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("Button: " + ((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printButtons(group.getChildAt(i));
			}
		}
	}
}
