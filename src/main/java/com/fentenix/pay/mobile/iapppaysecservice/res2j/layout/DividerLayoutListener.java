/*
 * Adds 1-pixel #b2d6ee lines along the left and right edges of a RelativeLayout once its height is
 * known, by waiting for the first global layout pass seen by a probe view. The listener must be
 * registered on probeLayout's ViewTreeObserver, because that is the observer it removes itself
 * from.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2j.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * One-shot layout listener that adds vertical #b2d6ee divider lines on the left
 * and right edges of the warning banner, sized to the banner's measured height.
 */
final class DividerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LinearLayout probeLayout;
    final Context appContext;
    final RelativeLayout rootLayout;

    DividerLayoutListener(LinearLayout probeLayout, Context appContext, RelativeLayout rootLayout) {
        this.probeLayout = probeLayout;
        this.appContext = appContext;
        this.rootLayout = rootLayout;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first makes this run once. Adding the dividers below starts another layout
        // pass, which would otherwise add a new pair of lines each time.
        probeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // Left divider line
        View leftDivider = new View(appContext);
        // This is read after layout, so it is the measured banner height rather than 0. Both lines
        // keep this height even if the banner resizes later.
        int bannerHeight = rootLayout.getHeight();
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(1, bannerHeight);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        leftDivider.setBackgroundColor(Color.parseColor("#b2d6ee"));
        leftDivider.setLayoutParams(leftParams);
        rootLayout.addView(leftDivider);

        // Right divider line
        View rightDivider = new View(appContext);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(1, bannerHeight);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightDivider.setBackgroundColor(Color.parseColor("#b2d6ee"));
        rightDivider.setLayoutParams(rightParams);
        rootLayout.addView(rightDivider);
    }
}
