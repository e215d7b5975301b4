/*
 * Describes a selectable app language by its code and a display name, and definitions lists every
 * offered language. Equality and hashing use only the code, so a Language built from a stored code
 * alone matches the full entry in the list.
 */
package com.ralnovio.cpr;

import java.util.Locale;

public class Language{
	 
	public static final String DEFAULT_LANG="en";
	
	public static Language[] definitions=new Language[]{
		new Language("bg","Български"),
		new Language("cs","Česky"),
		new Language("da","Dansk"),
		new Language("de","Deutsch"),
		new Language("et","Eesti"),
		new Language("en","English"),
		new Language("es","Español"),
		new Language("fi","Finska"),
		new Language("fr","Français"),
		new Language("el","Ελληνικά"),
		new Language("hr","Hrvatski"),
		new Language("hu","Magyar"),
		new Language("it","Italiano"),
		new Language("lv","Latviešu"),
		new Language("lt","lietuvių"),
		new Language("nl","Nederlands"),
		new Language("nb","Norsk"),
		new Language("pl","Polski"),
		new Language("ro","Română"),
		new Language("sk","Slovenský"),
		new Language("sl","Slovenščina"),
		new Language("sv","Svenska")
	};
	
	
	private String shortName;
	private String longName;
	
	/**
	 * The display name comes from the locale for the code, rendered in that same language; for
	 * example, "de" is shown in German.
	 */
	public Language(String shortName,String longName){
		this.shortName=shortName;
		Locale locale = new Locale(shortName);
		this.longName=locale.getDisplayName(locale);
	}
	
	/**
	 * Leaves longName null, which is enough for lookups such as indexOf, since equals compares
	 * only shortName.
	 */
	public Language(String shortName){
		this.shortName=shortName;
	}
	
	public String getShortName() {
		return shortName;
	}
	
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
	public String getLongName() {
		return longName;
	}
	
	public void setLongName(String longName) {
		this.longName = longName;
	}
	
	/**
	 * ArrayAdapter shows this text for each row of the settings list.
	 */
	@Override
	public String toString() {
		return longName;
	}
	
	@Override
	public int hashCode() {
		final int prime=31;
		int result=1;
		result=prime * result + ((shortName == null) ? 0 : shortName.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this==obj)
			return true;
		if (obj==null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Language other=(Language)obj;
		if (shortName == null) {
			if (other.shortName != null)
				return false;
		} else if (!shortName.equals(other.shortName))
			return false;
		return true;
	}
	
	
}
