// Stand-in for PullToRefresh-SwipeMenuListView's list: a ListView whose rows swipe left to show
// the buttons a SwipeMenuCreator made for them, with a pull-to-refresh header and a pull-up
// load-more footer that call the IXListViewListener. setPullRefreshEnable()/setPullLoadEnable()
// enable pull-down refresh and pull-up loading (the app's calls lost their argument, true),
// setXListViewListener sets the refresh listener, stopRefresh() ends a refresh or a load,
// setMenuCreator and setOnMenuItemClickListener set the menu. The app's copy adds two public
// fields: lastUnswipeablePosition, the last list position that cannot swipe (rows up to the
// divider), and the static swipe listener mOnSwipeListener.
package edu.swu.pulltorefreshswipemenulistview.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnSwipeListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

public class PullToRefreshSwipeMenuListView extends ListView {
    public static OnSwipeListener mOnSwipeListener;
    public int lastUnswipeablePosition;

    private static final int NONE = 0, SWIPE = 1, PULL_DOWN = 2, PULL_UP = 3;
    /**
     * The header and footer are plain text rows that only change height and wording; the library's
     * pull header also shows an arrow and a progress spinner.
     */
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int threshold;
    private boolean pullRefresh;
    private boolean pullLoad;
    private boolean refreshing;
    private IXListViewListener refreshListener;
    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuItemListener;
    private float downX, downY;
    private int mode = NONE;
    private int touchPosition = INVALID_POSITION;
    private Row touchRow;
    private Row openRow;
    private int startOffset;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = edge(context);
        footer = edge(context);
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
    }

    private static TextView edge(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    /** Enables pull-down refresh. */
    public void setPullRefreshEnable() {
        pullRefresh = true;
    }

    /** Enables pull-up loading. */
    public void setPullLoadEnable() {
        pullLoad = true;
    }

    public void setXListViewListener(IXListViewListener listener) {
        refreshListener = listener;
    }

    /** Ends a refresh or a load. */
    public void stopRefresh() {
        // One call ends both a refresh and a load by collapsing both edges; the library ends a
        // footer load with a separate stopLoadMore.
        refreshing = false;
        setEdge(header, 0, "");
        setEdge(footer, 0, "");
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void setEdge(TextView edge, int height, String text) {
        edge.setText(text);
        ViewGroup.LayoutParams params = edge.getLayoutParams();
        params.height = height;
        edge.setLayoutParams(params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            mode = NONE;
            touchPosition = pointToPosition((int) downX, (int) downY);
            View child = touchPosition == INVALID_POSITION ? null : getChildAt(touchPosition - getFirstVisiblePosition());
            touchRow = child instanceof Row ? (Row) child : null;
            if (openRow != null && openRow != touchRow) {
                openRow.setOffset(0);
                openRow = null;
            }
            startOffset = touchRow == null ? 0 : touchRow.offset;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mode == NONE) {
            startMode(event);
        }
        return mode != NONE || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mode == NONE && !startMode(event)) {
                    break;
                }
                float dx = event.getX() - downX, dy = event.getY() - downY;
                if (mode == SWIPE) {
                    touchRow.setOffset((int) Math.max(0, Math.min(touchRow.menuWidth(), startOffset - dx)));
                } else if (mode == PULL_DOWN) {
                    setEdge(header, (int) Math.max(0, dy / 2), dy / 2 > threshold ? "Release to refresh" : "Pull to refresh");
                } else {
                    setEdge(footer, (int) Math.max(0, -dy / 2), -dy / 2 > threshold ? "Release to load more" : "Pull to load more");
                    setSelection(getCount() - 1);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int was = mode;
                mode = NONE;
                if (was == SWIPE) {
                    // Only the distance dragged decides here: a row opens when it has slid more
                    // than half its menu width, e.g. 130 of a 240-pixel menu. The library also
                    // opens or closes a row on a fast fling.
                    boolean open = touchRow.offset > touchRow.menuWidth() / 2;
                    touchRow.setOffset(open ? touchRow.menuWidth() : 0);
                    openRow = open ? touchRow : null;
                    if (mOnSwipeListener != null) mOnSwipeListener.onSwipeEnd(touchPosition);
                    return true;
                }
                if (was == PULL_DOWN || was == PULL_UP) {
                    TextView edge = was == PULL_DOWN ? header : footer;
                    if (edge.getLayoutParams().height > threshold && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        setEdge(edge, threshold, was == PULL_DOWN ? "Refreshing..." : "Loading...");
                        // A pull-up load also calls onRefresh here; the library calls the
                        // listener's onLoadMore for the footer.
                        if (refreshListener != null) refreshListener.onRefresh();
                    } else {
                        setEdge(edge, 0, "");
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean startMode(MotionEvent event) {
        float dx = event.getX() - downX, dy = event.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            if (touchRow != null && touchPosition > lastUnswipeablePosition && touchRow.menuWidth() > 0) {
                mode = SWIPE;
                if (mOnSwipeListener != null) mOnSwipeListener.onSwipeStart(touchPosition);
            }
        } else if (!refreshing && dy > touchSlop && pullRefresh && getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= 0)) {
            mode = PULL_DOWN;
        } else if (!refreshing && -dy > touchSlop && pullLoad && getLastVisiblePosition() >= getCount() - 2) {
            mode = PULL_UP;
        }
        return mode != NONE;
    }

    /** The app's adapter, each row wrapped with its swipe menu. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row;
            if (convertView instanceof Row) {
                row = (Row) convertView;
                row.setContent(adapter.getView(position, row.content, parent));
            } else {
                row = new Row(getContext(), adapter.getView(position, null, parent));
            }
            row.position = position;
            row.setOffset(0);
            return row;
        }

        @Override public ListAdapter getWrappedAdapter() { return adapter; }
        @Override public int getCount() { return adapter.getCount(); }
        @Override public Object getItem(int position) { return adapter.getItem(position); }
        @Override public long getItemId(int position) { return adapter.getItemId(position); }
        @Override public boolean hasStableIds() { return adapter.hasStableIds(); }
        @Override public int getItemViewType(int position) { return adapter.getItemViewType(position); }
        @Override public int getViewTypeCount() { return adapter.getViewTypeCount(); }
        @Override public boolean isEmpty() { return adapter.isEmpty(); }
        @Override public boolean areAllItemsEnabled() { return adapter.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return adapter.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver observer) { adapter.registerDataSetObserver(observer); }
        @Override public void unregisterDataSetObserver(DataSetObserver observer) { adapter.unregisterDataSetObserver(observer); }
    }

    /** One row: the app's view, slid left over its menu buttons by offset pixels. */
    private final class Row extends ViewGroup {
        View content;
        final LinearLayout menu;
        int position;
        int offset;

        Row(Context context, View content) {
            super(context);
            menu = new LinearLayout(context);
            if (creator != null) {
                // The menu is built once for each new row, without setting a view type on the
                // SwipeMenu, so the creator cannot tell row types apart; the library sets the
                // row's view type before calling the creator.
                SwipeMenu swipeMenu = new SwipeMenu(context);
                creator.create(swipeMenu);
                for (int i = 0; i < swipeMenu.getMenuItems().size(); i++) {
                    SwipeMenuItem item = swipeMenu.getMenuItems().get(i);
                    TextView button = new TextView(context);
                    button.setGravity(Gravity.CENTER);
                    // A button shows only its item's title, title colour and background; the
                    // library's menu view can also show the item's icon.
                    button.setText(item.getTitle());
                    button.setTextColor(item.getTitleColor());
                    button.setBackground(item.getBackground());
                    if (item.getBackground() == null) button.setBackgroundColor(Color.GRAY);
                    final int index = i;
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (menuItemListener != null) menuItemListener.onMenuItemClick(position, index);
                            setOffset(0);
                            openRow = null;
                        }
                    });
                    menu.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                }
            }
            addView(menu);
            setContent(content);
        }

        void setContent(View view) {
            if (view == content) return;
            if (content != null) removeView(content);
            content = view;
            addView(view);
        }

        int menuWidth() {
            int width = 0;
            for (int i = 0; i < menu.getChildCount(); i++) {
                width += menu.getChildAt(i).getLayoutParams().width;
            }
            return width;
        }

        /**
         * Moves the row at once on the next layout; the library slides the menu open and shut with
         * a scroll animation.
         */
        void setOffset(int offset) {
            this.offset = offset;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            menu.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(-offset, 0, width - offset, content.getMeasuredHeight());
            menu.layout(width - offset, 0, width - offset + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }
}
