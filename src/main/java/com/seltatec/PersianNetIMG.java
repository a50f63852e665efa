package com.seltatec;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import anywheresoftware.b4a.BA;

import com.androidnetworking.widget.ANImageView;

@BA.ShortName("PersianNetIMG")
public class PersianNetIMG {
    private ANImageView imageView;
    private BA ba;
    private String Event;

    /**
     * مقداردهی اولیه برای تصویر
     *
     * @param ba    محیط برنامه
     * @param Event نام رویداد
     */
    public void initialize(final BA ba, String Event) {

        // initialize must run before any other method, because until then imageView is null.
        this.imageView = new ANImageView(ba.context);
        this.ba = ba;
        // The name is lowercased once here, and the suffixes are lowercase too, so the whole event
        // name is lowercase: "Img1" gives "img1_onimgclick".
        this.Event = Event.toLowerCase();
        RelativeLayout.LayoutParams layoutParams;
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ba.raiseEvent(this, PersianNetIMG.this.Event + "_onImgClick".toLowerCase());
            }
        });
    }

    /**
     * گرفتن شی میزبان تصویر
     *
     * @return شی میزبان تصویر
     */
    public ImageView getView() {
        return imageView;
    }

    //##############################توابع عمومی تصویر########################################

    /**
     * سایز تصویر را باندازه تصویر خود میکند
     */
    public void setToMatchBitmap() {
        imageView.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        imageView.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        imageView.requestLayout();
    }

    /**
     * انداز عرض تصویر را تغییر میدهد
     * @param width والیوی عرض جدید
     */
    public void seTwith(int width) {
        // Unlike setToMatchBitmap, this does not call requestLayout, so the new size shows on the
        // next layout pass.
        imageView.getLayoutParams().width = width;
    }

    /**
     * انداز طول تصویر را تغییر میدهد
     * @param height والیوی طول جدید
     */
    public void seTheight(int height) {
        // As with the width, the new height takes effect on the next layout pass.
        imageView.getLayoutParams().height = height;
    }

    /**
     * برای تصویر پیشفرض تعیین میشود
     *
     * @param DefaultImageResId شناسه منبع تصویر
     */
    public void setDefaultImageResId(int DefaultImageResId) {
        imageView.setDefaultImageResId(DefaultImageResId);
    }

    /**
     * برای تصویر پیشفرض تعیین میشود
     *
     * @param defaultImage تصویر بیت مپ
     */
    public void setDefaultImageResId(Bitmap defaultImage) {
        imageView.setImageBitmap(defaultImage);
    }

    /**
     * برای تصویر ارور تعیین میتود
     *
     * @param ErrorImageResId شناسه منبع تصویر
     */
    public void setErrorImageResId(int ErrorImageResId) {
        imageView.setErrorImageResId(ErrorImageResId);
    }

    /**
     * گرفتن تصویر از ایمیج ویو بصورت بیتمپ
     *
     * @return شی نوع بیتمپ
     */
    public Bitmap getBitmap() {
        // Throws if no drawable is set or if the drawable is not a BitmapDrawable.
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    /**
     * تنظیم تصویر در تصویر عمومی برنامه
     *
     * @param url مسیر تصویر
     */
    public void setImageUrl(String url) {
        imageView.setImageUrl(url, new ANImageView.OnImageLoad() {
            @Override
            public void onLoad(boolean success) {
                // The event is raised whether the load succeeds or fails; success tells which.
                ba.raiseEvent(this, Event + "_OnLoad".toLowerCase(), success);
            }
        });
    }

    /**
     * برای تغییر حالت نمایش تصویر
     *
     * @param visibility حالت نمایش
     */
    public void seTVisibility(boolean visibility) {
        // false uses GONE, so the view also gives up its space in the layout.
        if (visibility)
            imageView.setVisibility(View.VISIBLE);
        else
            imageView.setVisibility(View.GONE);
    }
}
