// Part of the B4A runtime stand-in (not the real B4A library): marks a B4A activity.
package anywheresoftware.b4a;

public interface B4AActivity {
}
