/*
 * Concrete binding that ties the list fragment's swipe-refresh container to a
 * ProjectListViewModel. setViewModel stores the model, marks it dirty and requests a rebind.
 * executeBindings then fetches the model's loading LiveData, registers it in observed slot 0,
 * installs the refresh callback through BindingAdapters.bindOnRefresh, and copies the loading
 * value into setRefreshing. When that LiveData later emits, onFieldChange sets its own bit so the
 * next pass updates only the refreshing state. All dirty bits share one long guarded by the
 * instance lock.
 */
package com.obvirio.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.BindingAdapters;
import com.obvirio.liquidcinemasdk.view.CustomGridRecyclerView;
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel;

public final class FragmentListMainBindingImpl extends FragmentListMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Slots 0 and 1 are absent from this table because the constructor reads them as the
    // coordinator and the swipe-refresh view, whose tags are cleared after mapping.
    viewIdMap.put(R.id.list, 2);
    viewIdMap.put(R.id.message_empty, 3);
    viewIdMap.put(R.id.iv_warning_icon, 4);
    viewIdMap.put(R.id.tv_message_empty, 5);
    viewIdMap.put(R.id.ll_refresh, 6);
    viewIdMap.put(R.id.iv_refresh, 7);
    viewIdMap.put(R.id.tv_refresh, 8);
  }

  /**
   * Bit 0x1 means the loading LiveData changed, 0x2 means the view model changed, and 0x4 means a
   * full invalidation.
   */
  private long dirtyFlags = -1L;

  public FragmentListMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots cover indices 0 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
  }

  private FragmentListMainBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
    super(bindingComponent, root, 1, (CoordinatorLayout) bindings[0],
        (ImageView) bindings[7], (ImageView) bindings[4], (CustomGridRecyclerView) bindings[2],
        (LinearLayout) bindings[6], (LinearLayout) bindings[3],
        (SwipeRefreshLayout) bindings[1], (TextView) bindings[5],
        (TextView) bindings[8]);
    // Both views carried binding tags used during mapping, and these lines clear them.
    this.coordinatorLayout.setTag(null);
    this.swipeRefresh.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Setting only 0x4 still passes both the 0x7 and 0x6 tests in executeBindings, so a full
      // pass rebinds everything.
      dirtyFlags = 0x4L;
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
    // Routes through setViewModel so a generic variable set also marks the model dirty and
    // schedules a rebind.
    if (1 == variableId) {
      setViewModel((com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ProjectListViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    // Announces property id 1, the view model, to any registered property listeners.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the loading LiveData that executeBindings registers.
    switch (localFieldId) {
      case 0 :
        return onLiveDataChanged(fieldId);
    }
    return false;
  }
  private boolean onLiveDataChanged(int fieldId) {
    switch (fieldId) {
      // Field id 0 means the whole LiveData value changed. It sets the 0x1 bit and returns true so
      // the framework schedules a rebind.
      case 0: {
        synchronized (this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock so that flags raised while binding wait for
    // the next pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MutableLiveData<Boolean> viewModelLoadingLiveData = null;
    boolean viewModelLoadingLiveDataGetValue = false;
    com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel viewModel = this.viewModel;

    // Any dirty bit rereads the LiveData. A null model leaves it null, which clears the slot 0
    // observer and makes the value false.
    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.loadingLiveData
          viewModelLoadingLiveData = viewModel.getLoadingLiveData();
        }
        // Replaces any previously observed LiveData, so after a model swap only the new model's
        // loading state is followed.
        updateLiveDataRegistration(0, viewModelLoadingLiveData);


        // read viewModel.loadingLiveData.getValue(), null counts as false
        viewModelLoadingLiveDataGetValue = ViewDataBinding.safeUnbox(
            viewModelLoadingLiveData != null ? viewModelLoadingLiveData.getValue() : null);
    }
    // Only a model change or full invalidation reinstalls the callback. A LiveData emission sets
    // just 0x1, and 0x1 & 0x6 is 0, so it skips this step.
    if ((dirtyFlags & 0x6L) != 0) {

        BindingAdapters.bindOnRefresh(this.swipeRefresh, viewModel);
    }
    // Runs for every dirty bit, including a LiveData emission (0x1 & 0x7 is 1), so the spinner
    // tracks loading.
    if ((dirtyFlags & 0x7L) != 0) {

        this.swipeRefresh.setRefreshing(viewModelLoadingLiveDataGetValue);
    }
  }
}
