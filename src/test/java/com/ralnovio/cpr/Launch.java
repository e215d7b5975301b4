/*
 * Runs the whole scan flow once in Robolectric, using the helpers of MainActivityTest and
 * TemplateActivityTest, with the text from the qr system property as the scanned code.
 */
package com.ralnovio.cpr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: runs the app in Robolectric, its host here, scans -Dqr and prints the declaration shown. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Intent scan = MainActivityTest.pressScan(main).intent;
		// The qr property is handed back as the scanner's SCAN_RESULT extra, just as a real scan
		// would return it.
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", System.getProperty("qr")));
		String html = TemplateActivityTest.html(shadowOf(main).getNextStartedActivity());
		// html gives null when the declaration screen loaded no page.
		System.out.println(html == null ? "Nothing shown: the text is no declaration." : html);
	}
}
