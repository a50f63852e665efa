// Stand-in for the B4A runtime's activity interface, written from the generated activities.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
