// Stand-in for the Audience Network SDK's banner: an empty view that loads nothing, as there is no
// ad network here.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Empty here; the SDK's loadAd fetches a banner and shows it.
     */
    public void loadAd() {
    }
}
