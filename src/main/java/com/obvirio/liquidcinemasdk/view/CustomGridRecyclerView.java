/*
 * A RecyclerView that lays out its items with a GridLayoutManager it installs itself, and sets the
 * column count from the device's smallest screen width when updateSpanCount is called.
 */
package com.obvirio.liquidcinemasdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvirio.liquidcinemasdk.MainActivity;

public class CustomGridRecyclerView extends RecyclerView {
    private GridLayoutManager gridLayoutManager;
    private float spanWidth;

    public CustomGridRecyclerView(Context context) {
        super(context);
        this.spanWidth = -1.0f;
        initLayoutManager();
    }

    public CustomGridRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.spanWidth = -1.0f;
        initLayoutManager();
    }

    public CustomGridRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.spanWidth = -1.0f;
        initLayoutManager();
    }

    private void initLayoutManager() {
        // Every constructor installs a one-column grid; updateSpanCount is the only place here
        // that widens it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        this.gridLayoutManager = gridLayoutManager;
        setLayoutManager(gridLayoutManager);
    }

    @Override // androidx.recyclerview.widget.RecyclerView, android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Column count by smallest screen width: 1 on phones, 2 from 600dp, 3 from 720dp.
    public final void updateSpanCount() {
        // A 650dp tablet lands in the first branch and gets 2 columns; 800dp gets 3.
        int smallestScreenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        if (smallestScreenWidthDp >= 600 && smallestScreenWidthDp < 720) {
            this.gridLayoutManager.setSpanCount(2);
            this.gridLayoutManager.requestLayout();
            // The chosen column count is also recorded through
            // MainActivity.Companion.setSelectedPosition.
            MainActivity.Companion.setSelectedPosition(2);
        } else if (smallestScreenWidthDp >= 720) {
            this.gridLayoutManager.setSpanCount(3);
            this.gridLayoutManager.requestLayout();
            MainActivity.Companion.setSelectedPosition(3);
        } else {
            // Below 600dp the span count is left unchanged, 1 unless it was set before, and only
            // the recorded value is reset to 1.
            MainActivity.Companion.setSelectedPosition(1);
        }
    }
}
