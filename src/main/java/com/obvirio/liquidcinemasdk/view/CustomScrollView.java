/*
 * A ScrollView that tells listeners when its content reaches the top or bottom edge and when it
 * leaves it. Both onLayout and onScrollChanged compare the scroll position with the first child's
 * bottom, and the reachedTop and reachedBottom flags make each listener fire only on a change of
 * state, not on every frame.
 */
package com.obvirio.liquidcinemasdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    private ScrollReachedBottomListener bottomListener;
    private boolean reachedBottom = false;
    private boolean reachedTop = false;
    private ScrollReachedTopListener topListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CustomScrollView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
    }

    public final void setOnScrollReachedBottomListener(ScrollReachedBottomListener listener) {
        this.bottomListener = listener;
    }

    public final void setOnScrollReachedTopListener(ScrollReachedTopListener listener) {
        this.topListener = listener;
    }

    @Override // android.widget.ScrollView, android.view.ViewGroup
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Checking after layout lets listeners learn the state when the content size changes
        // without any scroll, such as a short child that fits entirely; any exception here, such
        // as from a missing child, is swallowed.
        try {
            // Pixels of content still below the visible area: a 2000px child in an 800px view
            // scrolled to 1200 gives 0, the bottom.
            int diff = getChildAt(0).getBottom() - (getHeight() + getScrollY());
            if (getScrollY() <= 0) {
                if (this.topListener != null && !this.reachedTop) {
                    this.topListener.onScrollReachedTop(true);
                    this.reachedTop = true;
                }
            } else {
                if (this.topListener != null && this.reachedTop) {
                    this.topListener.onScrollReachedTop(false);
                    this.reachedTop = false;
                }
            }
            // Content no taller than the view gives a negative gap and counts as bottom here.
            if (diff <= 0) {
                if (this.bottomListener != null && !this.reachedBottom) {
                    this.bottomListener.onScrollReachedBottom(true);
                    this.reachedBottom = true;
                    return;
                }
                return;
            }
            if (this.bottomListener != null && this.reachedBottom) {
                this.bottomListener.onScrollReachedBottom(false);
                this.reachedBottom = false;
            }
        } catch (Exception e) {
        }
    }

    @Override // android.widget.ScrollView, android.view.View
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        int diff = getChildAt(0).getBottom() - (getHeight() + getScrollY());
        if (getScrollY() <= 0) {
            if (this.topListener != null && !this.reachedTop) {
                this.topListener.onScrollReachedTop(true);
                this.reachedTop = true;
            }
        } else {
            if (this.topListener != null && this.reachedTop) {
                this.topListener.onScrollReachedTop(false);
                this.reachedTop = false;
            }
        }
        // Here only an exact gap of 0 counts as bottom, whereas onLayout also accepts negative
        // gaps.
        if (diff == 0) {
            if (this.bottomListener != null && !this.reachedBottom) {
                this.bottomListener.onScrollReachedBottom(true);
                this.reachedBottom = true;
            }
        } else {
            if (this.bottomListener != null && this.reachedBottom) {
                this.bottomListener.onScrollReachedBottom(false);
                this.reachedBottom = false;
            }
        }
        super.onScrollChanged(left, top, oldLeft, oldTop);
    }

    /**
     * Called with true on reaching the bottom and false on leaving it.
     */
    public interface ScrollReachedBottomListener {
        void onScrollReachedBottom(boolean reachedBottom);
    }

    public interface ScrollReachedTopListener {
        void onScrollReachedTop(boolean reachedTop);
    }
}
