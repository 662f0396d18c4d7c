package com.obvirio.liquidcinemasdk

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.util.Pair
import android.view.View
import android.widget.ImageView

import androidx.core.app.ActivityCompat

import com.obvirio.liquidcinemasdk.callback.MainItemClickCallback
import com.obvirio.liquidcinemasdk.data.LcProjectInfo

/**
 * Handles a click on a list item. It first marks MainActivity's list inactive and notifies the
 * adapter's view model. A project with iProjectType 2 then opens CollectionActivity with the
 * adapter position, and any other project opens DetailActivity with its linearPosition. On
 * Lollipop and later, the clicked view is shared under the name "transition_main" for a scene
 * transition. The view must therefore be non-null there, since the cast to View fails on null.
 */
class ItemClickHandler(private val owner: ListMainAdapter) : MainItemClickCallback {
    override fun onClick(projectInfo: LcProjectInfo, pageType: Int, position: Int, view: ImageView?) {
        if ((ListMainAdapter.getActivity(owner)) is MainActivity)
        (ListMainAdapter.getActivity(owner) as MainActivity).setListActive(false)
        else if ((ListMainAdapter.getActivity(owner)) is CollectionActivity)
            ListMainAdapter.getActivity(owner)
        ListMainAdapter.getViewModel(owner).onItemClicked()

        // project type 2 is a collection
        if (projectInfo.iProjectType == 2) {
            val intent = Intent(ListMainAdapter.getActivity(owner), CollectionActivity::class.java)
            intent.putExtra(ListMainAdapter.getCollectionPositionKey(), position)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val sceneTransitionAnimation = ActivityOptions.makeSceneTransitionAnimation(ListMainAdapter.getActivity(owner),
                        Pair.create(view as View, "transition_main"))

                ActivityCompat.startActivity(ListMainAdapter.getActivity(owner), intent, sceneTransitionAnimation.toBundle())
            } else
                ActivityCompat.startActivity(ListMainAdapter.getActivity(owner), intent, null)
        } else {
            // Returns without launching anything when linearPosition is above the size of the
            // flattened list.
            if (ConstantLc.mLinearItems.size < projectInfo.linearPosition)
                return
            val intent = Intent(ListMainAdapter.getActivity(owner), DetailActivity::class.java)
            // Both the main and collection page types send the same linearPosition extra, and any
            // other page type sends none.
            if (pageType == ListMainAdapter.getPageTypeMain()) {
                intent.putExtra(ListMainAdapter.getPositionKey(), projectInfo.linearPosition)
            } else if (pageType == ListMainAdapter.getPageTypeCollection()) {
                intent.putExtra(ListMainAdapter.getPositionKey(), projectInfo.linearPosition)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val sceneTransitionAnimation = ActivityOptions.makeSceneTransitionAnimation(ListMainAdapter.getActivity(owner),
                        Pair.create(view as View, "transition_main"))

                ActivityCompat.startActivity(ListMainAdapter.getActivity(owner), intent, sceneTransitionAnimation.toBundle())
            } else
                ActivityCompat.startActivity(ListMainAdapter.getActivity(owner), intent, null)
        }
    }
}
