/*
 * Stand-in for the ad service's banner view (com.google.android.gms.ads.AdView), which no registry here
 * serves and which is not rebuilt: it fetches no ads, it only shows a plain banner once loadAd is called.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xff404040);
        setTextColor(0xffffffff);
        setText("Ad");
    }
}
