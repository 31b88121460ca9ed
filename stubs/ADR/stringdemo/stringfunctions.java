// Stand-in for the string functions library that main.java uses (not the real library), written
// from main.java's calls; its members keep the library's own names.
package ADR.stringdemo;

import anywheresoftware.b4a.BA;

public class stringfunctions {
	public String _initialize(BA _ba) throws Exception {
		return "";
	}

	/** The part of _text from the 1-based position _start, _length characters long or up to the end. */
	public String _vvv0(String _text, int _start, int _length) throws Exception {
		return _text.substring(_start - 1, Math.min(_text.length(), _start - 1 + _length));
	}

	/** The 0-based index of _find in _text, -1 when absent. */
	public int _vvv1(String _text, String _find) throws Exception {
		return _text.indexOf(_find);
	}

	/** The first _count characters of _text, or all of a shorter text. */
	public String _vvv3(String _text, long _count) throws Exception {
		return _text.substring(0, (int) Math.min(_count, _text.length()));
	}

	public int _vvv4(String _text) throws Exception {
		return _text.length();
	}

	/** The number that _text holds. */
	public double _vvvvvv1(String _text) throws Exception {
		return Double.parseDouble(_text);
	}
}
