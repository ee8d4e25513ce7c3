// Stand-in for the PageMenuLayout library (com.stx.xhb.pagemenulibrary): small replacement written from this app's calls.
package com.stx.xhb.pagemenulibrary;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu grid split into pages of ROWS x COLUMNS cells, one swipeable page each; the pager is
 * as tall as its tallest page.
 */
public class PageMenuLayout<T> extends RelativeLayout {

    /**
     * The grid here is always two rows of four cells, whereas the library reads its row and column
     * counts from XML attributes.
     */
    private static final int ROWS = 2;
    private static final int COLUMNS = 4;

    private final ViewPager pager;

    public PageMenuLayout(Context context) {
        this(context, null);
    }

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) return;
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPageDatas(List<T> datas, final PageMenuViewHolderCreator creator) {
        final int perPage = ROWS * COLUMNS;
        final List<RecyclerView> pages = new ArrayList<>();
        for (int start = 0; start < datas.size(); start += perPage) {
            final int offset = start;
            final List<T> slice = new ArrayList<>(datas.subList(start, Math.min(start + perPage, datas.size())));
            RecyclerView page = new RecyclerView(getContext());
            page.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
            page.setAdapter(new RecyclerView.Adapter<AbstractHolder>() {
                @Override
                public AbstractHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
                    return creator.createHolder(itemView);
                }

                @SuppressWarnings("unchecked")
                @Override
                public void onBindViewHolder(AbstractHolder holder, int position) {
                    holder.bindView(holder, slice.get(position), offset + position);
                }

                @Override
                public int getItemCount() {
                    return slice.size();
                }
            });
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public int getPageCount() {
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    public void setOnPageListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }
}
