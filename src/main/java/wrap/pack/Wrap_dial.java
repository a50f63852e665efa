/*
 * Lets B4A code show a modal dialog with an animated entry effect. It keeps one builder, which
 * Initialize fetches for the activity's context. Initialize must run before anything else, because
 * every other method calls that builder and a null field would throw. The setters configure the
 * builder. Show then fills in the texts, wires both buttons to B4A events and displays the dialog.
 */
package wrap.pack;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.BA;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.TNiftyDialogBuilder;

@BA.ActivityObject
@BA.ShortName("NiftyDialogBuilder")
@BA.Version(1.00f)
public class Wrap_dial {

    private BA ba;
    /**
     * Stored in lower case using BA.cul. It forms the prefix of the event names that Show raises.
     */
    private String EventName;
    private TNiftyDialogBuilder dialogBuilder;
    private Effectstype effect;

    /**
     * Integer codes for SetEffect. They are public and non-final, but SetEffect matches on the
     * literal numbers 0 to 13, so reassigning a field does not change which effect a code selects.
     */
    public int EFFECT_FadeIn = 0;
    public int EFFECT_SlideRight = 1;
    public int EFFECT_SlideLeft = 2;
    public int EFFECT_SlideTop = 3;
    public int EFFECT_SlideBottom = 4;
    public int EFFECT_NewsPaper = 5;
    public int EFFECT_Fall = 6;
    public int EFFECT_SideFill = 7;
    public int EFFECT_Fliph = 8;
    public int EFFECT_Flipv = 9;
    public int EFFECT_RotateBottom = 10;
    public int EFFECT_RotateLeft = 11;
    public int EFFECT_Slit = 12;
    public int EFFECT_Shake = 13;

    public Wrap_dial() {

    }

    /**
     * Passes null as the context, which _initialize ignores because it takes the context from ba.
     */
    public void Initialize(final BA ba, final String EventName) {
        _initialize(ba, null, EventName);
    }

    @BA.Hide
    public void _initialize(final BA ba, final Object context, final String EventName) {
        this.EventName = EventName.toLowerCase(BA.cul);
        this.ba = ba;
        dialogBuilder = TNiftyDialogBuilder.getInstance(ba.context);
    }

    public void SetEffect(int effecttype, int duration) {
        // Codes outside 0 to 13 fall through the default branch and keep this value, the same
        // effect as code 5. For example, SetEffect(20, 700) gives Newspager lasting 700.
        effect = Effectstype.Newspager;
        switch (effecttype) {
            case 0: effect = Effectstype.Fadein; break;
            case 1: effect = Effectstype.Slideright; break;
            case 2: effect = Effectstype.Slideleft; break;
            case 3: effect = Effectstype.Slidetop; break;
            case 4: effect = Effectstype.SlideBottom; break;
            case 5: effect = Effectstype.Newspager; break;
            case 6: effect = Effectstype.Fall; break;
            case 7: effect = Effectstype.Sidefill; break;
            case 8: effect = Effectstype.Fliph; break;
            case 9: effect = Effectstype.Flipv; break;
            case 10: effect = Effectstype.RotateBottom; break;
            case 11: effect = Effectstype.RotateLeft; break;
            case 12: effect = Effectstype.Slit; break;
            case 13: effect = Effectstype.Shake; break;
            default: break;
        }
        // Duration and effect are always applied together, and the duration is handed to the
        // library unchanged.
        dialogBuilder.withDuration(duration).withEffect(effect);
    }

    public void setDividerColor(int color) {
        dialogBuilder.withDividerColor(color);
    }

    public void setDialogColor(int color) {
        dialogBuilder.withDialogColor(color);
    }

    public void setMessageColor(int color) {
        dialogBuilder.withMessageColor(color);
    }

    public void SetIcon(Drawable icon) {
        dialogBuilder.withIcon(icon);
    }

    public void isCancelableOnTouchOutside(Boolean ans) {
        dialogBuilder.isCancelableOnTouchOutside(ans);
    }

    public void SetCustomView(View Custom_view) {
        // The custom view goes to the builder along with the context from ba.
        dialogBuilder.setCustomView(Custom_view, ba.context);
    }

    public void setTypeface(Typeface type){
        dialogBuilder.SetTypeFace(type);
    }

    public void setTitleColor(int color){
        dialogBuilder.withTitleColor(color);
    }

    public void SetButtonsColor(int color1, int color2){
        dialogBuilder.withButtonsColor(color1, color2);
    }
    public void isCancelable(Boolean ans){
        dialogBuilder.isCancelable(ans);
    }
    public void dismiss(){
        dialogBuilder.dismiss();
    }
    public void Cancel(){
        dialogBuilder.cancel();
    }

    public Boolean isShowing(){
        return dialogBuilder.isShowing();
    }
    public void toDefault(){
        dialogBuilder.toDefault();
    }

    public void Show(CharSequence Title, CharSequence Message, CharSequence first_button,
            CharSequence second_button) {
        // Options set earlier through the setters stay on the shared builder, so they apply to
        // this show as well.
        dialogBuilder.withTitle(Title).withMessage(Message).withButton1Text(first_button)
                .withButton2Text(second_button).setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is raised only if a matching sub exists, so an unhandled click
                        // does nothing. With EventName "Dlg" the sub name is "dlg_click1". The
                        // event has no sender and no arguments.
                        if (ba.subExists(EventName.toLowerCase() + "_click1")) {
                            ba.raiseEvent(null, EventName.toLowerCase() + "_click1");
                        }
                    }
                }).setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same check for the second button, using the "_click2" suffix.
                        if (ba.subExists(EventName.toLowerCase() + "_click2")) {
                            ba.raiseEvent(null, EventName.toLowerCase() + "_click2");
                        }
                    }
                }).show();
    }
}
