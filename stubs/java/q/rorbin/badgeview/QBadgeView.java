// Stand-in for the badgeview library (q.rorbin.badgeview): small replacement written from this app's calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A red count badge laid over the upper part of a target view. It sits in the nearest
 * FrameLayout / RelativeLayout ancestor of the target (the target itself is not moved) and follows
 * the target's position; taps on the badge go to its own click listener.
 */
public class QBadgeView extends TextView {

    private View target;

    public QBadgeView(Context context) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * dp));
        setMinHeight((int) (16 * dp));
        setPadding((int) (4 * dp), 0, (int) (4 * dp), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFE84E40);
        bg.setCornerRadius(8 * dp);
        setBackground(bg);
        setVisibility(GONE);
    }

    public void bindTarget(View targetView) {
        target = targetView;
        ViewGroup host = null;
        for (ViewParent p = target.getParent(); p instanceof ViewGroup; p = p.getParent()) {
            if (p instanceof FrameLayout || p instanceof RelativeLayout) {
                host = (ViewGroup) p;
                break;
            }
        }
        if (host == null) return;
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                follow();
            }
        });
    }

    /** 0 hides the badge, a negative number shows a dot, above 99 shows "99+". */
    public void setBadgeNumber(int number) {
        if (number == 0) {
            setVisibility(GONE);
            return;
        }
        setText(number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number));
        setVisibility(target != null && target.isShown() ? VISIBLE : INVISIBLE);
        follow();
    }

    /** Puts the badge a little right of the target's centre, near its top. */
    private void follow() {
        if (target == null || getParent() == null) return;
        if (getVisibility() != GONE) setVisibility(target.isShown() ? VISIBLE : INVISIBLE);
        View host = (View) getParent();
        int[] t = new int[2];
        int[] h = new int[2];
        target.getLocationInWindow(t);
        host.getLocationInWindow(h);
        float dp = getResources().getDisplayMetrics().density;
        setTranslationX(t[0] - h[0] + target.getWidth() / 2f + 8 * dp - getLeft());
        setTranslationY(t[1] - h[1] + 2 * dp - getTop());
    }
}
