/*
 * Cycles through a list of strings in a TextSwitcher and acts as the factory for the two TextViews
 * it switches between. setText or setTextList installs the factory once, and makeView reads the
 * style fields at that moment, so style must be set first. startAutoScroll posts a Runnable on the
 * main handler. The Runnable advances currentId, shows the text, and reposts itself every
 * stillTime ms until stopAutoScroll removes it. setAnimTime supplies the slide animations used by
 * each switch.
 */
package com.galvalor.tong.Utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * A one-line ticker: shows the texts of its list in turn, each sliding up out of view as the next
 * slides in.
 */
public class VerticalTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private float textSize = 14;
    private int padding = 0;
    private int textColor = 0xff000000;
    private long stillTime = 3000;
    private ArrayList<String> textList = new ArrayList<>();
    /**
     * Index of the shown text, or -1 when there is none.
     */
    private int currentId = -1;
    private boolean scrolling = false;
    private final Handler handler = new Handler();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                // Wraps at the end: with 3 texts, index 2 becomes 0, and -1 becomes 0.
                currentId = (currentId + 1) % textList.size();
                setText(textList.get(currentId));
            }
            // Reposts even when the list is empty, so the ticker picks up texts set later.
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Text size in sp, padding in px and a color resource, for the rows made from now on.
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        // The argument is a color resource id, resolved here to a color value.
        this.textColor = getResources().getColor(textColor);
        // setFactory builds both rows at once, and a second call would add more children. It
        // therefore runs only while there are none, and later style changes don't reach rows
        // already made.
        if (getChildCount() == 0) {
            setFactory(this);
        }
    }

    /**
     * How long each text stays, in ms.
     */
    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /**
     * How long a slide takes, in ms.
     */
    public void setAnimTime(long animDuration) {
        // The incoming row starts one own height below (Y from 1 to 0) and rises into place.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        // The outgoing row moves up by its own height (Y from 0 to -1).
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the texts; the first one shows at once.
     */
    public void setTextList(ArrayList<String> titles) {
        textList = titles;
        currentId = -1;
        if (getChildCount() == 0) {
            setFactory(this);
        }
        if (textList.size() > 0) {
            currentId = 0;
            // setCurrentText swaps the shown row without animation, unlike the setText call the
            // ticker uses.
            setCurrentText(textList.get(0));
        } else {
            setCurrentText("");
        }
    }

    public void startAutoScroll() {
        // The flag stops repeated starts from posting a second Runnable, which would double the
        // switching rate.
        if (!scrolling) {
            scrolling = true;
            handler.postDelayed(next, stillTime);
        }
    }

    public void stopAutoScroll() {
        scrolling = false;
        // Removes the pending post; the next start waits a full stillTime before moving on.
        handler.removeCallbacks(next);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return t;
    }
}
