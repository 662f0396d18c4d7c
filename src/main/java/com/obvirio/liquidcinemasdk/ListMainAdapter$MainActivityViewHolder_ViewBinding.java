/*
 * Fills the @BindView fields of a ListMainAdapter$MainActivityViewHolder from a row view, and
 * clears them again. The constructor resolves each resource id inside the given source view and
 * assigns the result to the matching field of the target. unbind nulls the same fields and drops
 * its reference to the target. The description string passed with each lookup names the field, so
 * a failed lookup reports which field had no view. unbind may run once per binding; a second call
 * throws.
 */
package com.obvirio.liquidcinemasdk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.view.CircleProgressBar;

/**
 * Implements Unbinder, so whoever holds the result of ButterKnife.bind can release the row views
 * through unbind.
 */
public class ListMainAdapter$MainActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, so null marks a binding that has already
   * been cleared.
   */
  private ListMainAdapter$MainActivityViewHolder target;

  /**
   * Must run on the UI thread, as the annotation states. Every lookup is a required one: the first
   * id missing from source, or bound to a view of a class other than the one requested, makes the
   * constructor throw and leaves the remaining fields unassigned.
   */
  @UiThread
  public ListMainAdapter$MainActivityViewHolder_ViewBinding(ListMainAdapter$MainActivityViewHolder target,
      View source) {
    this.target = target;

    // Plain View fields use findRequiredView, which only checks that the view is present. The
    // typed fields below use findRequiredViewAsType, which also casts to the class given as the
    // last argument.
    target.view_main_downloading = Utils.findRequiredView(source, R.id.main_progress_container_downloading, "field 'view_main_downloading'");
    target.view_main_paused = Utils.findRequiredView(source, R.id.main_progress_container_pause, "field 'view_main_paused'");
    target.view_main_complete = Utils.findRequiredView(source, R.id.main_progress_container_complete, "field 'view_main_complete'");
    // Each progress bar is cast to CircleProgressBar, so these layout ids must point to that view
    // class or the cast fails.
    target.progressBar_downloading = Utils.findRequiredViewAsType(source, R.id.custom_progressBar_main_downloading, "field 'progressBar_downloading'", CircleProgressBar.class);
    target.progressBar_pause = Utils.findRequiredViewAsType(source, R.id.custom_progressBar_main_pause, "field 'progressBar_pause'", CircleProgressBar.class);
    target.progressBar_complete = Utils.findRequiredViewAsType(source, R.id.custom_progressBar_main_complete, "field 'progressBar_complete'", CircleProgressBar.class);
    target.tv_main_download_downloading = Utils.findRequiredViewAsType(source, R.id.tv_main_download_percentage_downloading, "field 'tv_main_download_downloading'", TextView.class);
    target.tv_main_download_paused = Utils.findRequiredViewAsType(source, R.id.tv_main_paused_percentage, "field 'tv_main_download_paused'", TextView.class);
    target.iv_downloadComplete = Utils.findRequiredViewAsType(source, R.id.main_download_complete, "field 'iv_downloadComplete'", ImageView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_photo'", ImageView.class);
    target.iv_live = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'iv_live'", ImageView.class);
    target.vt_timer = Utils.findRequiredViewAsType(source, R.id.vt_timer, "field 'vt_timer'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.timer_hour, "field 'tv_hour'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.timer_day, "field 'tv_day'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.timer_min, "field 'tv_min'", TextView.class);
    target.tv_sec = Utils.findRequiredViewAsType(source, R.id.timer_sec, "field 'tv_sec'", TextView.class);
    target.gl_timer = Utils.findRequiredView(source, R.id.gl_timer, "field 'gl_timer'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.view_click_content = Utils.findRequiredView(source, R.id.view_click_content, "field 'view_click_content'");
    target.iv_collection_right_arrow = Utils.findRequiredViewAsType(source, R.id.collection_right_arrow, "field 'iv_collection_right_arrow'", ImageView.class);
    target.collection_icon = Utils.findRequiredViewAsType(source, R.id.collection_icon, "field 'collection_icon'", ImageView.class);
    target.iv_duration = Utils.findRequiredViewAsType(source, R.id.iv_duration, "field 'iv_duration'", ImageView.class);
    target.collection_mask = Utils.findRequiredViewAsType(source, R.id.collection_mask, "field 'collection_mask'", ImageView.class);
    target.video_info_corner = Utils.findRequiredViewAsType(source, R.id.video_info_corner, "field 'video_info_corner'", LinearLayout.class);
    target.iv_draft = Utils.findRequiredViewAsType(source, R.id.iv_draft, "field 'iv_draft'", ImageView.class);
    target.iv_geoblock = Utils.findRequiredViewAsType(source, R.id.iv_geoblock, "field 'iv_geoblock'", ImageView.class);
    target.ll_freetier_parent = Utils.findRequiredViewAsType(source, R.id.ll_freetier_parent, "field 'll_freetier_parent'", LinearLayout.class);
    target.tv_freetier_description = Utils.findRequiredViewAsType(source, R.id.tv_freetier_description, "field 'tv_freetier_description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListMainAdapter$MainActivityViewHolder target = this.target;
    // A null target means unbind already ran; a repeated call is reported with an
    // IllegalStateException rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // holder even while its fields are being nulled one by one.
    this.target = null;

    // From here on every bound field of the holder is null, so code that still reaches the row
    // views through the holder gets a NullPointerException.
    target.view_main_downloading = null;
    target.view_main_paused = null;
    target.view_main_complete = null;
    target.progressBar_downloading = null;
    target.progressBar_pause = null;
    target.progressBar_complete = null;
    target.tv_main_download_downloading = null;
    target.tv_main_download_paused = null;
    target.iv_downloadComplete = null;
    target.iv_photo = null;
    target.iv_live = null;
    target.vt_timer = null;
    target.tv_hour = null;
    target.tv_day = null;
    target.tv_min = null;
    target.tv_sec = null;
    target.gl_timer = null;
    target.tv_title = null;
    target.tv_duration = null;
    target.view_click_content = null;
    target.iv_collection_right_arrow = null;
    target.collection_icon = null;
    target.iv_duration = null;
    target.collection_mask = null;
    target.video_info_corner = null;
    target.iv_draft = null;
    target.iv_geoblock = null;
    target.ll_freetier_parent = null;
    target.tv_freetier_description = null;
  }
}
