/*
 * Tests of the declaration screen. The data string holds a template number, then values, then a
 * signature, separated by ';'; the signature is Base64 of a QRCodec-encoded image. It is opened as
 * MainActivity opens it, and the HTML that TemplateActivity passes to loadDataWithBaseURL is
 * checked for headings, escaping, label replacement, language and a signature PNG written to the
 * cache directory.
 */
package com.ralnovio.cpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dratenix.qrcodec.QRCodec;

import java.io.File;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {

	/** Opens the declaration screen as MainActivity opens it and gives back the HTML its WebView was handed. */
	static String show(String data) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		TemplateActivity.start(main, data);
		return html(shadowOf(main).getNextStartedActivity());
	}

	/** Runs the declaration screen that was started with this intent; null where it loaded nothing. */
	static String html(Intent started) {
		TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class, started).setup().get();
		// This is null when loadDataWithBaseURL was never called, which is how badDataLoadsNothing
		// sees a rejected string.
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(activity.webView).getLastLoadDataWithBaseURL();
		return loaded == null ? null : loaded.data;
	}

	static String signature() {
		byte[] image = new byte[72 * 36];
		for (int i = 0; i < 50; i++) {
			// The signature is one black stroke on row 10, columns 10 to 59.
			image[10 * 72 + 10 + i] = -1;
		}
		QRCodec codec = new QRCodec();
		codec.setWidth(72);
		codec.setHeight(36);
		return Base64.getEncoder().encodeToString(codec.encode(image));
	}

	/** Template 13 has 14 values: value 2 to 14, then the signature. */
	static String declaration() {
		// "a<b&c" checks HTML escaping, "bbNPDbb" checks that it is replaced by a translated
		// label, and "bbXYZbb" checks that text with no label is kept as it is. With v5 to v14
		// this gives values 2 to 14.
		StringBuilder data = new StringBuilder("13;a<b&c;bbNPDbb;bbXYZbb");
		for (int i = 5; i <= 14; i++) {
			data.append(";v").append(i);
		}
		return data.append(';').append(signature()).toString();
	}

	@Test
	public void valuesLabelsAndSignatureAreFilledIn() {
		String html = show(declaration());
		assertTrue(html.contains("<h1>Declaration of performance</h1>"));
		assertTrue(html.contains("<h2>Signature</h2>"));
		assertTrue(html.contains("a&lt;b&amp;c<br>\nNo performance determined<br>\nbbXYZbb<br>\nv5<br>"));
		assertTrue(html.contains("v14<br>"));
		// No "###" placeholder may be left in the filled template.
		assertFalse(html.contains("###"));
		// The captured group is the PNG's file path, which must lie in the cache directory and
		// must not be empty.
		Matcher img = Pattern.compile("<img src=\"file://([^\"]+\\.png)\"/>").matcher(html);
		assertTrue(img.find());
		assertTrue(img.group(1).startsWith(RuntimeEnvironment.getApplication().getCacheDir().getPath()));
		assertTrue(new File(img.group(1)).length() > 0);
	}

	@Test
	public void chosenLanguageShowsOnTheDeclaration() {
		((WBApp) RuntimeEnvironment.getApplication()).getPrefs().edit().putString(WBApp.PREF_LANG, "de").commit();
		String html = show(declaration());
		assertTrue(html.contains("<h1>Leistungserklärung</h1>"));
		assertTrue(html.contains("Keine Leistung festgelegt<br>"));
	}

	@Test
	public void badDataLoadsNothing() {
		// Too few values for template 13, template number 18 with a signature, and a string with
		// no ';' must each load nothing.
		assertNull(show("13;a;b"));
		assertNull(show("18;a;b;" + signature()));
		assertNull(show("x"));
	}

	@Test
	public void charsToHexGivesTwoUpperCaseDigitsAChar() {
		assertEquals("417A0AFF", TemplateActivity.charsToHex("Az\n\u00ff".toCharArray()));
	}
}
