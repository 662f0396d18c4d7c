/*
 * Holds the views of one list row for a project: cover image, title and duration, collection
 * markers, draft and geoblock icons, a live countdown, and three download indicators (downloading,
 * paused, complete), each with its own CircleProgressBar. The constructor hands the row view to
 * ButterKnife, which fills every @BindView field from that view. One CountDownTimer slot per
 * holder sits next to the bound views.
 */
package com.obvirio.liquidcinemasdk;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.view.CircleProgressBar;

public class ListMainAdapter$MainActivityViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.main_progress_container_downloading)
    View view_main_downloading;
    @BindView(R.id.main_progress_container_pause)
    View view_main_paused;
    @BindView(R.id.main_progress_container_complete)
    View view_main_complete;
    @BindView(R.id.custom_progressBar_main_downloading)
    CircleProgressBar progressBar_downloading;
    @BindView(R.id.custom_progressBar_main_pause)
    CircleProgressBar progressBar_pause;
    @BindView(R.id.custom_progressBar_main_complete)
    CircleProgressBar progressBar_complete;
    @BindView(R.id.tv_main_download_percentage_downloading)
    TextView tv_main_download_downloading;
    @BindView(R.id.tv_main_paused_percentage)
    TextView tv_main_download_paused;
    @BindView(R.id.main_download_complete)
    ImageView iv_downloadComplete;


    @BindView(R.id.iv_image)
    ImageView iv_photo;
    @BindView(R.id.iv_live)
    ImageView iv_live;
    @BindView(R.id.vt_timer)
    TextView vt_timer;
    @BindView(R.id.timer_hour)
    TextView tv_hour;
    @BindView(R.id.timer_day)
    TextView tv_day;
    @BindView(R.id.timer_min)
    TextView tv_min;
    @BindView(R.id.timer_sec)
    TextView tv_sec;
    @BindView(R.id.gl_timer)
    View gl_timer;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.view_click_content)
    View view_click_content;
    @BindView(R.id.collection_right_arrow)
    ImageView iv_collection_right_arrow;
    @BindView(R.id.collection_icon)
    ImageView collection_icon;
    @BindView(R.id.iv_duration)
    ImageView iv_duration;
    @BindView(R.id.collection_mask)
    ImageView collection_mask;
    @BindView(R.id.video_info_corner)
    LinearLayout video_info_corner;
    @BindView(R.id.iv_draft)
    ImageView iv_draft;
    @BindView(R.id.iv_geoblock)
    ImageView iv_geoblock;
    /**
     * Not bound from the layout, unlike the fields around it; it starts null and is left for other
     * code to assign.
     */
    CountDownTimer countDownTimer = null;
    @BindView(R.id.ll_freetier_parent)
    LinearLayout ll_freetier_parent;
    @BindView(R.id.tv_freetier_description)
    TextView tv_freetier_description;
    /**
     * ButterKnife.bind finds the class named after this one with a _ViewBinding suffix and runs
     * its constructor, which looks up each id in itemView. A missing id or a view of the wrong
     * type therefore fails here, when the holder is constructed.
     */
    public ListMainAdapter$MainActivityViewHolder(View itemView){
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
