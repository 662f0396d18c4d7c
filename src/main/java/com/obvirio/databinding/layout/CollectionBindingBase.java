/*
 * Declares the abstract binding for the collection screen. It holds one reference per bound view
 * (app bar, collapsing toolbar, grid list, swipe-to-refresh container, empty-state and refresh
 * rows, loading frame, images and title texts) and the bindable view model. A subclass maps the
 * inflated view tree into those widgets and passes them to the constructor in a fixed parameter
 * order, and this class only stores them. The subclass writes the view model through setViewModel,
 * and getViewModel reads it back.
 */
package com.obvirio.databinding.layout;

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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvirio.liquidcinemasdk.view.CustomGridRecyclerView;
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollectionBindingBase extends ViewDataBinding {

  // ui
  @NonNull
  private TextView descriptionText;
  @NonNull
  private TextView subtitleText;
  @NonNull
  private TextView titleText;
  @NonNull
  private AppBarLayout appBar;
  @NonNull
  private CollapsingToolbarLayout collapsingToolbar;
  @NonNull
  public final CoordinatorLayout coordinatorLayout;
  @NonNull
  private CustomGridRecyclerView collectionList;
  @NonNull
  private Toolbar toolbar;
  @NonNull
  private FrameLayout loadingFrame;
  @NonNull
  private ImageView topImage;
  @NonNull
  private ImageView refreshIcon;
  @NonNull
  private ImageView warningIcon;
  @NonNull
  private LinearLayout refreshLayout;
  @NonNull
  private LinearLayout emptyMessageLayout;
  @NonNull
  private ProgressBar progressBar;
  @NonNull
  private SwipeRefreshLayout swipeRefresh;
  @NonNull
  private TextView refreshText;
  @NonNull
  private TextView emptyMessageText;
  @NonNull
  private ImageView vrButton;

  @Bindable
  protected ProjectListViewModel viewModel;

  /**
   * Parameters arrive in the order the subclass casts its mapped bindings array, so a new view
   * must be added in both places at the same position.
   */
  protected CollectionBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  TextView descriptionText,
                                  TextView subtitleText,
                                  TextView titleText,
                                  AppBarLayout appBar,
                                  CollapsingToolbarLayout collapsingToolbar,
                                  CoordinatorLayout coordinatorLayout,
                                  CustomGridRecyclerView collectionList,
                                  Toolbar toolbar,
                                  FrameLayout loadingFrame,
                                  ImageView topImage,
                                  ImageView refreshIcon,
                                  ImageView warningIcon,
                                  LinearLayout refreshLayout,
                                  LinearLayout emptyMessageLayout,
                                  ProgressBar progressBar,
                                  SwipeRefreshLayout swipeRefresh,
                                  TextView emptyMessageText,
                                  TextView refreshText,
                                  ImageView vrButton) {
    // The superclass is given 0 local fields, so this binding registers no observed fields
    // whatever localFieldCount holds.
    super(bindingComponent, root, 0);
    // Each line copies a reference as it stands. Swapping two arguments of the same type, such as
    // the TextView or ImageView groups, would still compile but would bind the wrong widget.
    this.descriptionText = descriptionText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.collectionList = collectionList;
    this.toolbar = toolbar;
    this.loadingFrame = loadingFrame;
    this.topImage = topImage;
    this.refreshIcon = refreshIcon;
    this.warningIcon = warningIcon;
    this.refreshLayout = refreshLayout;
    this.emptyMessageLayout = emptyMessageLayout;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.refreshText = refreshText;
    this.emptyMessageText = emptyMessageText;
    this.vrButton = vrButton;
  }

  /**
   * Implemented by the subclass, which decides whether setting the model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ProjectListViewModel viewModel);

  /**
   * Returns null until a model has been set, or after null was set.
   */
  @Nullable
  public final ProjectListViewModel getViewModel() {
    return viewModel;
  }
}
