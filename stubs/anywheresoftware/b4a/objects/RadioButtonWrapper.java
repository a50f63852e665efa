// Stand-in for the B4A runtime's RadioButton: checking one unchecks the other radio buttons of its parent.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

public class RadioButtonWrapper extends TextViewWrapper<RadioButton> {
    @Override
    protected RadioButton createView(Context context) {
        return new RadioButton(context);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        // No CheckedChange event is raised in this stub, unlike B4A's RadioButton; the listener
        // only unchecks the sibling radio buttons.
        getObject().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (!checked || !(button.getParent() instanceof ViewGroup))
                    return;
                ViewGroup parent = (ViewGroup) button.getParent();
                for (int i = 0; i < parent.getChildCount(); i++)
                    if (parent.getChildAt(i) instanceof RadioButton && parent.getChildAt(i) != button)
                        ((RadioButton) parent.getChildAt(i)).setChecked(false);
            }
        });
    }

    public boolean getChecked() {
        return getObject().isChecked();
    }
}
