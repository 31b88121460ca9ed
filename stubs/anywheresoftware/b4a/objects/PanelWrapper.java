// Part of the B4A runtime stand-in (not the real B4A library): a BALayout holding other views.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<BALayout> {
}
