// Stand-in for the B4A runtime's bitmap type (CanvasWrapper.BitmapWrapper), as LoadBitmap returns it.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
