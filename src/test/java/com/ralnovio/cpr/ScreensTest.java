/*
 * Robolectric tests of the menus and secondary screens. Main-menu items start SettingsActivity, or
 * WebViewActivity with title, asset URL and Type extras. WebViewActivity loads its file and builds
 * a menu that depends on its type. The language list shows WBApp.PREF_LANG and writes it back, and
 * the home arrow finishes a screen.
 */
package com.ralnovio.cpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void mainMenuOpensLanguageHelpAndImprint() {
		// getNextStartedActivity pops started intents in order, so each click is checked straight
		// after it is made.
		ShadowActivity main = shadowOf(Robolectric.setupActivity(MainActivity.class));
		main.clickMenuItem(R.id.menu_language);
		assertEquals(SettingsActivity.class.getName(), main.getNextStartedActivity().getComponent().getClassName());

		main.clickMenuItem(R.id.menu_hilfe);
		Intent help = main.getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("Help", help.getStringExtra("title"));
		assertEquals("file:///android_asset/Help.html", help.getStringExtra("html_file"));
		assertEquals(WebViewActivity.Type.help, help.getSerializableExtra("type"));

		main.clickMenuItem(R.id.menu_impressum);
		Intent imprint = main.getNextStartedActivity();
		assertEquals("Imprint", imprint.getStringExtra("title"));
		assertEquals("file:///android_asset/impressum_0.2.html", imprint.getStringExtra("html_file"));
		assertEquals(WebViewActivity.Type.impressum, imprint.getSerializableExtra("type"));
	}

	static WebViewActivity page(WebViewActivity.Type type) {
		Intent intent = new Intent().putExtra("title", "Help").putExtra("html_file", "file:///android_asset/Help.html");
		// A null type leaves the "type" extra out, which webViewShowsItsPageTitleAndMenu uses to
		// check the empty menu.
		return Robolectric.buildActivity(WebViewActivity.class, type == null ? intent : intent.putExtra("type", type)).setup().get();
	}

	static Menu optionsMenu(Activity activity) {
		// The options panel is filled by calling onCreatePanelMenu directly on a RoboMenu, as the
		// framework would, so the items each page adds can be inspected.
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	@Test
	public void webViewShowsItsPageTitleAndMenu() {
		WebViewActivity help = page(WebViewActivity.Type.help);
		assertEquals("file:///android_asset/Help.html", shadowOf(help.webView).getLastLoadedUrl());
		assertEquals("Help", ((TextView) help.findViewById(R.id.activity_webview_title)).getText().toString());
		Menu menu = optionsMenu(help);
		assertNotNull(menu.findItem(R.id.menu_language));
		assertNotNull(menu.findItem(R.id.menu_impressum));
		// The help page leaves its own help item out of the menu.
		assertNull(menu.findItem(R.id.menu_hilfe));

		// A page without a type shows no menu items at all.
		assertEquals(0, optionsMenu(page(null)).size());
	}

	@Test
	public void languageListChecksTheSavedLanguageAndSavesTheTappedOne() {
		((WBApp) RuntimeEnvironment.getApplication()).getPrefs().edit().putString(WBApp.PREF_LANG, "de").commit();
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		ListView list = (ListView) settings.findViewById(R.id.settings_list);
		// The list holds 22 languages, with "Deutsch" at position 3 for "de".
		assertEquals(22, list.getCount());
		assertEquals(3, list.getCheckedItemPosition());
		assertEquals("Deutsch", list.getItemAtPosition(3).toString());

		// Tapping position 8 should store "fr", which fixes where French sits in the list.
		shadowOf(list).performItemClick(8);
		assertEquals("fr", settings.prefs.getString(WBApp.PREF_LANG, null));
	}

	@Test
	public void backArrowFinishesTheScreen() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		// The action bar is expected to use a TextView as its custom view.
		assertTrue(settings.getActionBar().getCustomView() instanceof TextView);
		assertFalse(settings.isFinishing());
		// Clicking the home item (android.R.id.home) is expected to finish the screen.
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
	}
}
