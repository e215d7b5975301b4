/*
 * Start screen of the app. Its scan button asks a ZXing scanner, through IntentIntegrator, for
 * only the barcode formats switched on in the default shared preferences. A result that carries
 * scanned text opens TemplateActivity with that text, and every other result goes on to the
 * superclass. Menu selections go first to the shared AbstractActivity handler.
 */
package com.ralnovio.cpr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbstractActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		findViewById(R.id.scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scan();
			}
		});
	}
	
	public void scan(){
		SharedPreferences scanPrefs=PreferenceManager.getDefaultSharedPreferences(this);
		List<String> formats=new ArrayList<String>();
		// Each format key reads as false when it is absent, so the request lists only the formats
		// whose preference has been set to true.
		if(scanPrefs.getBoolean("preferences_decode_QR", false)){
			formats.add("QR_CODE");
		}
		if(scanPrefs.getBoolean("preferences_decode_Data_Matrix", false)){
			formats.add("DATA_MATRIX");
		}
		if(scanPrefs.getBoolean("preferences_decode_1D", false)){
			formats.addAll(IntentIntegrator.ONE_D_CODE_TYPES);
		}
		new IntentIntegrator(this).initiateScan(formats);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// parseActivityResult gives null when requestCode is not the integrator's own request. A
		// cancelled scan gives null contents, which MainActivityTest relies on to check that
		// nothing is opened.
		IntentResult result=IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if(result!=null&&result.getContents()!=null){
			TemplateActivity.start(this, result.getContents());
		}else{
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getSupportMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// The static helper returns true for the items it handles itself; any other item falls
		// back to the ActionBarSherlock default.
		return AbstractActivity.onOptionsItemSelected(this, item)?true:super.onOptionsItemSelected(item);
	}
}
