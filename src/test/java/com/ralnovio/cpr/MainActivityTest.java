/*
 * Robolectric tests of the start screen. They check the scan request it sends and the screen it
 * opens from the scanner's answer.
 */
package com.ralnovio.cpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** With a Barcode Scanner app on the phone, presses Scan and gives back the scan request. */
	static ShadowActivity.IntentForResult pressScan(MainActivity activity) {
		// A fake scanner activity is registered with the SCAN action in the default category, so
		// the shadow package manager can resolve the scan intent that IntentIntegrator sends.
		ComponentName scanner = new ComponentName("com.google.zxing.client.android", "Scan");
		IntentFilter filter = new IntentFilter("com.google.zxing.client.android.SCAN");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(scanner);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(scanner, filter);
		activity.findViewById(R.id.scan).performClick();
		// The scan request also shows up in the plain started-activity queue. Popping it here
		// means a later getNextStartedActivity sees only what follows the scan, which
		// cancelledScanOpensNothing depends on when it expects null.
		shadowOf(activity).getNextStartedActivity();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void scanOpensTheDeclarationWithTheScannedText() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals("Scan", ((Button) activity.findViewById(R.id.scan)).getText().toString());
		ShadowActivity.IntentForResult request = pressScan(activity);
		assertEquals("com.google.zxing.client.android.SCAN", request.intent.getAction());
		assertEquals("QR_CODE", request.intent.getStringExtra("SCAN_FORMATS"));

		ShadowActivity shadow = shadowOf(activity);
		// The scanned text "1;a;b" should reach TemplateActivity unchanged as its "data" extra.
		shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "1;a;b"));
		Intent started = shadow.getNextStartedActivity();
		assertEquals(TemplateActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("1;a;b", started.getStringExtra("data"));
	}

	@Test
	public void cancelledScanOpensNothing() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ShadowActivity shadow = shadowOf(activity);
		// A cancelled result carries no SCAN_RESULT, so the contents are null and MainActivity
		// starts nothing.
		shadow.receiveResult(pressScan(activity).intent, Activity.RESULT_CANCELED, new Intent());
		assertNull(shadow.getNextStartedActivity());
	}
}
