/*
 * Shows the offered languages as a single-choice list with the saved one checked, and stores a new
 * choice in the app preferences as soon as it is tapped. This activity does not reapply the
 * locale; the stored code takes effect when setLocale runs in activities created later.
 */
package com.ralnovio.cpr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.Arrays;
import java.util.List;

public class SettingsActivity extends AbstractActivity {


	ListView listView;
	RadioGroup radioGroup;
	SharedPreferences prefs;
	

	public static void start(Context ctx){
		ctx.startActivity(new Intent(ctx,SettingsActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setBackActionbar();
		prefs=app.getPrefs();
		
		String selection=prefs.getString(WBApp.PREF_LANG, Language.DEFAULT_LANG);
		
		listView=(ListView)findViewById(R.id.settings_list);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		List<Language> list=Arrays.asList(Language.definitions);
		// Finds the saved code through shortName-only equality; a code missing from definitions
		// gives -1.
		int idx=list.indexOf(new Language(selection));
		listView.setAdapter(new ArrayAdapter<Language>(this,android.R.layout.simple_list_item_single_choice,list));
		listView.setItemChecked(idx, true);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
				Language l=(Language)parent.getItemAtPosition(position);
				// commit writes synchronously, so the value is stored before any activity started
				// next reads it.
				prefs.edit().putString(WBApp.PREF_LANG,l.getShortName()).commit(); 
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getSupportMenuInflater().inflate(R.menu.activity_settings, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Shared menu entries are handled first, and anything else goes to the superclass.
		return AbstractActivity.onOptionsItemSelected(this, item)?true:super.onOptionsItemSelected(item);
	}
}
