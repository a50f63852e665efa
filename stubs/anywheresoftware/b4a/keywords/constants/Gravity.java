// Stand-in for the B4A runtime's Gravity keyword (Android's gravity values).
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
    public static final int RIGHT = 5, BOTTOM = 80, CENTER_VERTICAL = 16, CENTER = 17, FILL = 119;
}
