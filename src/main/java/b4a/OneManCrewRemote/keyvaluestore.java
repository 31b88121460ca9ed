/*
 * Keeps string values by key in an SQLite table named main, which _initialize opens or creates and
 * which must exist before either accessor runs. _getsimple reads one value through a parameterised
 * query, and _putsimple writes one.
 */
package b4a.OneManCrewRemote;

import anywheresoftware.b4a.BA;

/**
 * A store of text values by key, kept across runs in an SQLite file. A key never put gives "".
 */
public class keyvaluestore {
public anywheresoftware.b4a.keywords.Common __c = null;
public android.database.sqlite.SQLiteDatabase _sql = null;
public String  _initialize(BA _ba,String _dir,String _filename) throws Exception{
_sql = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(new java.io.File(_dir,_filename),null);
_sql.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value TEXT)");
return "";
}
public String  _getsimple(String _key) throws Exception{
android.database.Cursor _c = null;
String _value = "";
_c = _sql.rawQuery("SELECT value FROM main WHERE key = ?",new String[] {_key});
// With no matching row, _value stays the empty string.
if (_c.moveToFirst()) { 
_value = _c.getString(0);};
_c.close();
return _value;
}
public String  _putsimple(String _key,Object _value) throws Exception{
_sql.execSQL("INSERT OR REPLACE INTO main VALUES (?, ?)",new Object[] {_key,String.valueOf(_value)});
return "";
}
}
