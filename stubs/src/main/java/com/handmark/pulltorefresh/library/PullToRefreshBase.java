// Stand-in for chrisbanes Android-PullToRefresh's PullToRefreshBase: a layout around one
// refreshable view. Dragging past the start (or end) of its content and letting go calls the
// refresh listeners; onRefreshComplete ends the refresh. Members are the ones the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has MANUAL_REFRESH_ONLY, which this stub lacks.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * The library has more states, such as PULL_TO_REFRESH and RELEASE_TO_REFRESH, that it passes
     * to the pull event listener; here that listener hears only RESET and REFRESHING.
     */
    public enum State {
        RESET, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Separate callbacks for a pull from the start and from the end (the app drops the argument). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    /** Told each state change (the app reads only the state). */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(State state);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;
    private final int touchSlop;
    private float downY;
    private float pull;
    private boolean dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content is scrolled to its start or its end. */
    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public final void onRefreshComplete() {
        if (state == State.REFRESHING) {
            refreshableView.setTranslationY(0);
            setState(State.RESET);
        }
    }

    private void setState(State state) {
        this.state = state;
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(state);
        }
    }

    /** Starts a refresh as a release past the start (or the end) does. */
    protected final void startRefresh(boolean fromStart) {
        setState(State.REFRESHING);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh();
            } else {
                onRefreshListener2.onPullUpToRefresh();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == State.REFRESHING || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if ((dy > touchSlop && mode.permitsStart() && isReadyForPullStart())
                        || (-dy > touchSlop && mode.permitsEnd() && isReadyForPullEnd())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pull = event.getY() - downY;
                refreshableView.setTranslationY(pull / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The content snaps back on release and no loading header shows while refreshing,
                // unlike the library, which keeps its header in view until onRefreshComplete.
                refreshableView.setTranslationY(0);
                float threshold = getHeight() > 0 ? getHeight() / 6f : touchSlop * 4;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pull) > threshold) {
                    startRefresh(pull > 0);
                }
                pull = 0;
                return true;
            default:
                return true;
        }
    }
}
