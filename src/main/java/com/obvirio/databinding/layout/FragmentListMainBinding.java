/*
 * Abstract binding for the main list fragment layout. It holds the list, empty-message and refresh
 * views, exposes only the root coordinator and the swipe-refresh container publicly, and keeps the
 * bindable list view model. The static inflate factory inflates R.layout.fragment_list_main
 * through DataBindingUtil with the default component, which yields the concrete subclass that
 * fills these fields and implements setViewModel.
 */
package com.obvirio.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.view.CustomGridRecyclerView;
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel;

public abstract class FragmentListMainBinding extends ViewDataBinding {

  @NonNull
  private ImageView refreshIcon;
  @NonNull
  private ImageView warningIcon;
  @NonNull
  private CustomGridRecyclerView listView;
  @NonNull
  private LinearLayout refreshLayout;
  @NonNull
  private LinearLayout emptyMessageLayout;
  @NonNull
  private TextView emptyMessageText;
  @NonNull
  private TextView refreshText;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;
  /**
   * Public and final because the subclass binds both the refresh callback and the refreshing state
   * onto this view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @Bindable
  protected ProjectListViewModel viewModel;

  /**
   * Parameter order must match the casts of the bindings array in the subclass constructor.
   */
  protected FragmentListMainBinding(DataBindingComponent bindingComponent, View root,
                                    int localFieldCount, CoordinatorLayout coordinatorLayout,
                                    ImageView refreshIcon,
                                    ImageView warningIcon,
                                    CustomGridRecyclerView listView,
                                    LinearLayout refreshLayout,
                                    LinearLayout emptyMessageLayout,
                                    SwipeRefreshLayout swipeRefresh,
                                    TextView emptyMessageText,
                                    TextView refreshText) {
    // Declares one observed field slot, which the subclass uses for the view model's loading
    // LiveData.
    super(bindingComponent, root, 1);
    this.coordinatorLayout = coordinatorLayout;
    this.refreshIcon = refreshIcon;
    this.warningIcon = warningIcon;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.emptyMessageLayout = emptyMessageLayout;
    this.swipeRefresh = swipeRefresh;
    this.emptyMessageText = emptyMessageText;
    this.refreshText = refreshText;
  }

  public abstract void setViewModel(@Nullable ProjectListViewModel viewModel);

  /**
   * Returns null until a model has been set, or after null was set.
   */
  @Nullable
  public final ProjectListViewModel getViewModel() {
    return viewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static FragmentListMainBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil picks the concrete binding class registered for this layout id, so the cast
    // to the abstract type holds.
    return DataBindingUtil.<FragmentListMainBinding>inflate(inflater, R.layout.fragment_list_main,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
