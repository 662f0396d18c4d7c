package com.obvirio.liquidcinemasdk;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.SortedSet;
import java.util.TreeSet;

public abstract class HiddenItemsAdapter extends RecyclerView.Adapter {

    //  total item count including the hidden positions
    //  abstract method must be implemented by deriving class instead of getItemCount paired with super() call
    public abstract int getRawItemCount();
    //  createItemViewHolder(@NonNull ViewGroup parent) must implemented by deriving class instead of onCreateViewHolder(@NonNull ViewGroup parent, int viewType) paired with super() call
    public abstract @NonNull RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent);
    //  bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) must implemented by deriving class instead of onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) paired with super() call
    public abstract void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    //  The set is automatically sorted in ascending order
    private SortedSet<Integer> hiddenPositions = new TreeSet<>();

    public final void hidePosition(int position) {
        hiddenPositions.add(position);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public final void showPosition(int position) {
        hiddenPositions.remove(position);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public final void clearHiddenPositions() {
        hiddenPositions.clear();
    }

    public final int getFirstHiddenPosition() {
        return hiddenPositions.first();
    }

    @Override
    public int getItemCount() {
        return getRawItemCount() - hiddenPositions.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int rawPosition = position;
        for (int hiddenPosition : hiddenPositions) {
            if (hiddenPosition <= rawPosition) {
                ++rawPosition;
            }
        }
        bindItemViewHolder(holder, rawPosition);
    }

}
