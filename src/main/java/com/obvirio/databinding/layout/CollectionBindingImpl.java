/*
 * Concrete binding for the collection layout. A static table maps view ids to slots in a 19-entry
 * array, mapBindings fills that array from the inflated tree, and the private constructor casts
 * each slot into the base class's widget fields. Dirty state lives in one long guarded by the
 * instance lock: invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and
 * executeBindings takes it and clears it. setVariable and setViewModel store the view model, but
 * no view reads from it here.
 */
package com.obvirio.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.view.CustomGridRecyclerView;
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class CollectionBindingImpl extends CollectionBindingBase {

  /**
   * Null because the layout pulls in no included sub-layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is absent because the constructor
   * reads it as the root CoordinatorLayout.
   */
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.collection_appbar, 1);
    viewIdMap.put(R.id.collection_collapsing, 2);
    viewIdMap.put(R.id.img_top_collection, 3);
    viewIdMap.put(R.id.action_bar_subtitle, 4);
    viewIdMap.put(R.id.action_bar_description, 5);
    viewIdMap.put(R.id.collection_toolbar, 6);
    viewIdMap.put(R.id.action_bar_title, 7);
    viewIdMap.put(R.id.vr_btn, 8);
    viewIdMap.put(R.id.swipe_refresh, 9);
    viewIdMap.put(R.id.collection_list, 10);
    viewIdMap.put(R.id.message_empty, 11);
    viewIdMap.put(R.id.iv_warning_icon, 12);
    viewIdMap.put(R.id.tv_message_empty, 13);
    viewIdMap.put(R.id.ll_refresh, 14);
    viewIdMap.put(R.id.iv_refresh, 15);
    viewIdMap.put(R.id.tv_refresh, 16);
    viewIdMap.put(R.id.progressBar, 17);
    viewIdMap.put(R.id.fl_loading, 18);
  }

  /**
   * Starts with every bit set, and invalidateAll in the constructor overwrites this with 0x2
   * before the first bind.
   */
  private long dirtyFlags = -1L;

  public CollectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is the array size, covering slot 0 for the root and slots 1 to 18 from the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includes, viewIdMap));
  }

  private CollectionBindingImpl(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
    // Slot numbers follow the id table, for example bindings[5] is action_bar_description, which
    // becomes descriptionText, and bindings[18] is fl_loading, which becomes loadingFrame.
    super(bindingComponent, root, 0, (TextView) bindings[5],
        (TextView) bindings[4], (TextView) bindings[7],
        (AppBarLayout) bindings[1], (CollapsingToolbarLayout) bindings[2],
        (CoordinatorLayout) bindings[0],
        (CustomGridRecyclerView) bindings[10], (Toolbar) bindings[6],
        (FrameLayout) bindings[18], (ImageView) bindings[3], (ImageView) bindings[15], (ImageView) bindings[12],
        (LinearLayout) bindings[14], (LinearLayout) bindings[11],
        (ProgressBar) bindings[17], (SwipeRefreshLayout) bindings[9],
        (TextView) bindings[13], (TextView) bindings[16],
        (ImageView) bindings[8]);
    // Clears the binding tag that mapBindings matched on the root view.
    this.coordinatorLayout.setTag(null);
    // Associates this binding with the root view so it can later be looked up from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the only bit this binding sets, and any nonzero value counts as pending.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 1 is the view model's property id. The field is assigned directly, so no dirty bit is set
    // and no rebind is requested.
    if (1 == variableId) {
      viewModel = (com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel) variable;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ProjectListViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so a flag raised during binding survives
    // for the next pass. No view update follows here.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // This binding registers no observed fields, so no change triggers a rebind.
    return false;
  }

}
