// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): small replacement written from this app's calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A vertical layout around its content child (from XML) with a text header and footer. Dragging
 * down while the content is at its top, or up while it is at its bottom, past a threshold and
 * letting go calls onRefresh / onLoadMore; finishRefresh / finishLoadMore hide the indicator.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private TextView header;
    private TextView footer;
    private View content;
    private OnRefreshLoadMoreListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private int state = IDLE;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = makeIndicator(context);
        footer = makeIndicator(context);
    }

    private TextView makeIndicator(Context context) {
        TextView t = new TextView(context);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        t.setGravity(Gravity.CENTER);
        t.setVisibility(GONE);
        return t;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            content.setLayoutParams(lp);
        }
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /**
     * The header is hidden at once, with no closing animation or delay, unlike the library, which
     * animates the header closed.
     */
    public void finishRefresh() {
        if (state == REFRESHING || state == PULL_DOWN) state = IDLE;
        header.setVisibility(GONE);
    }

    public void finishLoadMore() {
        if (state == LOADING || state == PULL_UP) state = IDLE;
        footer.setVisibility(GONE);
    }

    public void closeHeaderOrFooter() {
        state = IDLE;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state != IDLE) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY() - downY);
        }
        return false;
    }

    /** Starts a pull when the move goes past the slop toward an end the content has reached. */
    private boolean startPull(float dy) {
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
        } else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
            state = PULL_UP;
        }
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == IDLE && content != null) {
            // Reached when no child took the touch (e.g. an empty content view).
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                return true;
            }
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !startPull(ev.getY() - downY)) return true;
        }
        if (state != PULL_DOWN && state != PULL_UP) return super.onTouchEvent(ev);
        float dy = ev.getY() - downY;
        boolean far = state == PULL_DOWN ? dy > threshold : -dy > threshold;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // While a pull is under way, only a text line appears above or below the content,
                // and the content does not follow the finger; the library instead moves its header
                // and content with the drag.
                if (state == PULL_DOWN) {
                    header.setText(far ? "释放立即刷新" : "下拉刷新");
                    header.setVisibility(VISIBLE);
                } else {
                    footer.setText(far ? "释放立即加载" : "上拉加载更多");
                    footer.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (far && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (state == PULL_DOWN) {
                        state = REFRESHING;
                        header.setText("正在刷新...");
                        header.setVisibility(VISIBLE);
                        if (listener != null) listener.onRefresh(this);
                    } else {
                        state = LOADING;
                        footer.setText("正在加载...");
                        footer.setVisibility(VISIBLE);
                        if (listener != null) listener.onLoadMore(this);
                    }
                } else {
                    closeHeaderOrFooter();
                }
                return true;
        }
        return true;
    }
}
