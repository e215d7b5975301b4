/*
 * Applies the language saved in the app preferences to the resources when an activity is created,
 * and provides a back-arrow action bar and options-menu handling shared by subclasses. Subclasses
 * call super.onCreate before setContentView, so their layouts inflate in the chosen locale.
 */
package com.ralnovio.cpr;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.tailoredapps.lib.TailoredSherlockFragmentActivity;

import java.util.Locale;

public class AbstractActivity extends TailoredSherlockFragmentActivity {
	protected WBApp app;
	SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app=(WBApp)getApplication();		
		setLocale();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {		
		super.onPostCreate(savedInstanceState);
	}
	
	/**
	 * Changing the default Locale and the base context configuration only affects resources loaded
	 * afterwards. A newly saved language therefore shows in activities created after the change.
	 */
	protected void setLocale(){
		prefs=app.getPrefs();
		String languageToLoad = prefs.getString(WBApp.PREF_LANG, Language.DEFAULT_LANG);
		Locale locale = new Locale(languageToLoad);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}
	
	
	protected void setBackActionbar(){
		ActionBar bar=getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowCustomEnabled(true);
		bar.setCustomView(R.layout.custom_actionbar);
		bar.setDisplayShowHomeEnabled(true);
		bar.setDisplayUseLogoEnabled(false);
		bar.setIcon(R.drawable.ab_back);
	}
	
	/**
	 * Static and taking the activity, so each subclass can delegate to it. It returns false for
	 * other items, so callers fall back to super.
	 */
	public static boolean onOptionsItemSelected(Activity act,MenuItem item){
		switch(item.getItemId()){
		case R.id.menu_language: SettingsActivity.start(act); return true;
		case R.id.menu_impressum: WebViewActivity.start(act, act.getString(R.string.impressum), "file:///android_asset/impressum_0.2.html", WebViewActivity.Type.impressum); return true;
		case R.id.menu_hilfe: WebViewActivity.start(act, act.getString(R.string.help), "file:///android_asset/Help.html", WebViewActivity.Type.help); return true;
		}
		return false;
	}
	
}
