// Part of the B4A runtime stand-in (not the real B4A library): an EditText, a TextView that edits.
package anywheresoftware.b4a.objects;

public class EditTextWrapper extends LabelWrapper {
}
