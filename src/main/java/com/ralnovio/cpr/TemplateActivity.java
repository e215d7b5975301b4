/*
 * Shows an HTML template filled from semicolon-separated intent data. Field 0 names the asset and
 * indexes valuesCount, the following fields fill value placeholders, and the field at index values
 * holds a Base64 run-length image. setup inserts values and two-letter resource labels and loads
 * the page. It then decodes the image with QRCodec into a cached PNG and reloads the page with an
 * img tag.
 */
package com.ralnovio.cpr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dratenix.qrcodec.QRCodec;
import com.tailoredapps.lib.Log;
import com.tailoredapps.lib.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.regex.Matcher;

public class TemplateActivity extends AbstractActivity {
	WebView webView;
	String data;
	
	public static void start(Context ctx,String data){
		Intent i=new Intent(ctx,TemplateActivity.class);
		i.putExtra("data",data);
		ctx.startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_template);
		setBackActionbar();
		
		data=getIntent().getStringExtra("data");
		
		webView=(WebView)findViewById(R.id.webView);
		
		setup();
	}
	
	@SuppressLint("NewApi")
	public void setup(){
		try{
			
			String[] splitted=data.split(";");
			String type=splitted[0];
			
			String htmlData=Utils.convertStreamToString(getAssets().open(type+".html"));
			int typeInt=Integer.parseInt(type);
			
			int values=valuesCount[typeInt];
			
			Resources res=getResources();
			
			Log.v("FULL QR DATA: " + data);
			Log.v("TYPE: "+type);
			
			Log.v(String.valueOf(splitted.length));
			// ###VALUE_i### takes field i-1, so for type 1 (values 45) fields 1 to 44 fill
			// ###VALUE_2### to ###VALUE_45###, and field 45 is the image.
			for(int i=2;i<=values;i++){
				String value=splitted[i-1];
				boolean fromResources=false;
				// A field wrapped in bb is looked up as a string resource name and inserted
				// unescaped. If the lookup fails, the literal field is HTML-encoded like any
				// other.
				if(value.startsWith("bb")&&value.endsWith("bb")){
					try{
						value=getResourceValueWithStringKey(res, value);
						fromResources=true;
						
					}catch(Exception e){
						Log.v("Replacing value failed: "+value);
					}
				}
				if(!fromResources){
					value=TextUtils.htmlEncode(value);
				}
				
				// quoteReplacement keeps a $ or backslash in the value from being read as a group
				// reference.
				htmlData=htmlData.replaceAll("###VALUE_"+i+"###", Matcher.quoteReplacement(value));
				
			}
			
			// Tries every ID from AA to ZZ. A missing name gives id 0, getValue then throws
			// NotFoundException, and only that label is skipped.
			for(char b1='A';b1<='Z';b1++){
				for(char b2='A';b2<='Z';b2++){
					try{
						String id=""+b1+b2;
						String label=getResourceValueWithStringKey(res,id);
						
						htmlData=htmlData.replaceAll("###LABEL_"+b1+b2+"###", label);
					}catch(Resources.NotFoundException ex){
						Log.v("No i18n resource found",ex);
					}
				}
			}
			
			// Loading the page before the image is built keeps it visible if the image part fails.
			webView.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "utf-8", null);
			WebSettings settings=webView.getSettings();       
			settings.setBuiltInZoomControls(true); 
			settings.setSupportZoom(true);
			  

			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			
			
			String image=splitted[values];
			// Only Error is caught here. An exception goes to the outer handler, so the page stays
			// as first loaded, without the image.
			try{
				// The MD5 of the encoded text names the cache file, so the same image always maps
				// to one file, which is deleted and rewritten.
				String filenameHexBase=Utils.toHexString(MessageDigest.getInstance("MD5").digest(image.getBytes("UTF-8")))+".png";
				File imageFile=new File(getCacheDir(),filenameHexBase);
				
				byte[] b64dec=Base64.decode(image, Base64.DEFAULT);
				
				
				QRCodec codec=new QRCodec();
				codec.setHeight(36);codec.setWidth(72);
				int[] decoded=codec.decode(b64dec);
				
				for(int i=0;i<decoded.length;i++){
					// decompresspic yields only 0 or 255, so 0 becomes white and 255 becomes
					// black.
					decoded[i]=decoded[i]==0?Color.WHITE:Color.BLACK;
				}
				
				Bitmap bmp=Bitmap.createBitmap(decoded,codec.getWidth(),codec.getHeight(),Bitmap.Config.RGB_565);
				
				imageFile.delete();
				FileOutputStream out=new FileOutputStream(imageFile);
				bmp.compress(Bitmap.CompressFormat.PNG, 100,out);
				out.close();
				String path=imageFile.getAbsolutePath();
				String imageHtml="<img src=\"file://"+path+"\"/>";
				htmlData=htmlData.replaceFirst("###VALUE_"+(values+1)+"###",imageHtml);
				
			}catch(Error e){
				Log.e("Signature image could not be loaded");
			}
			
			//load template
			webView.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "utf-8", null);
			
			
		}catch(Exception e){
			Log.w("Loading template failed",e);
		}
			
	}
	
	private int[] valuesCount=new int[]{0,45,25,45,45,25,16,16,16,16,16,16,16,14,38,24,38,33};	
	
	/**
	 * Resolves a string resource by name in this package without following references. An unknown
	 * name throws Resources.NotFoundException.
	 */
	private String getResourceValueWithStringKey(Resources res, String id){
		TypedValue tv=new TypedValue();
		int resId=res.getIdentifier(id,"string",getPackageName());
		
		res.getValue(resId,tv,false);
		return tv.coerceToString().toString();
	}
	
	
	/**
	 * Writes the low 8 bits of each char as two uppercase hex digits; char 0x1F becomes "1F".
	 */
	public static String charsToHex(char[] bytes) {
	   char[] hexArray = "0123456789ABCDEF".toCharArray();
	   char[] hexChars = new char[bytes.length * 2];
	   int v;
	   for ( int j = 0; j < bytes.length; j++ ) {
	      v = bytes[j] & 0xFF;
	      hexChars[j * 2] = hexArray[v >>> 4];
	      hexChars[j * 2 + 1] = hexArray[v & 0x0F];
	   }
	   return new String(hexChars);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getSupportMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		return AbstractActivity.onOptionsItemSelected(this, item)?true:super.onOptionsItemSelected(item);
	}
}
