/*
 * A ViewFlipper that rotates the views it is given every interval milliseconds, using the in and
 * out animations loaded from resources in init. setViews replaces all children, attaches
 * clickListener to each view as it is added, and starts flipping. clickListener must therefore be
 * assigned before setViews for the views to receive it.
 */
package com.raldanix.android.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.raldanix.android.R;

import java.util.List;

public class GuangGaoView extends ViewFlipper{
    private Context mContext;
    /**
     * Nothing in this class sets it true, so the durations defined in the animation resources
     * apply and animDuration is not used.
     */
    private boolean isSetAnimDuration = false;
    /**
     * Delay between flips, in milliseconds.
     */
    private int interval = 4000;
    private int animDuration = 800;
    /**
     * Read only inside setViews, at the moment each view is added.
     */
    public OnClickListener clickListener;

    public GuangGaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs,0);
    }

    public GuangGaoView(Context context) {
        // Delegates with null attrs, so init runs for either constructor.
        this(context,null);
    }

    private  void init(Context context, AttributeSet attrs, int defStyleAttr){
        mContext=context;
        setFlipInterval(interval );
        Animation rInAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_in_guanggao);
        if (isSetAnimDuration) rInAnim.setDuration(animDuration);
        setInAnimation(rInAnim);
        Animation rOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_out_guangao);
        if (isSetAnimDuration) rOutAnim.setDuration(animDuration);
        setOutAnimation(rOutAnim);
    }

    public void setViews(List<View> list) {
        Log.e("yjz","setViews");
        // A null or empty list leaves the current children and flipping state untouched.
        if (list == null || list.size() == 0)return;
        // Clears earlier children so that repeated calls don't stack views.
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Views added before clickListener was set keep no listener. Only a later setViews
            // call attaches it.
            if (clickListener!=null)list.get(i).setOnClickListener(clickListener);
            addView(list.get(i));
            Log.e("yjz","ssss");
        }
        // Starts cycling at the interval set in init.
        startFlipping();
    }
}
