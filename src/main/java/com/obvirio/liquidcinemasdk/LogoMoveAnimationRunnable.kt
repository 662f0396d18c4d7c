/*
 * Slides two logo images out from the center image's position to their own laid-out positions,
 * fading each one in over 600 ms. run reads the views' left and top, so it must run after layout;
 * before layout, every coordinate is zero and nothing moves. Each image gets an AnimationSet of a
 * translate plus an alpha. Only the first set carries the visibility listener, and that listener
 * reveals both outer images.
 */
package com.obvirio.liquidcinemasdk

import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView

internal class LogoMoveAnimationRunnable(val firstImage: ImageView, private val centerImage: ImageView, val secondImage: ImageView) : Runnable {
    override fun run() {
        // 获取各个View初始的位置坐标
        val firstLeft = firstImage.left
        // The offsets below come from differences of these layout coordinates, in pixels, between
        // each outer image and the center image.
        val centerLeft = centerImage.left
        val secondLeft = secondImage.left
        val firstTop = firstImage.top
        val centerTop = centerImage.top
        val secondTop = secondImage.top

        // 构建移动动画  参数说明如下:
        // 参数1：fromXType 动画开始的点离当前View X坐标上的类型
        // 参数2：fromXValue 动画开始的点离当前View X坐标上的移动位置
        // 参数3：toXType 动画结束的点离当前View X坐标上的类型
        // 参数4：toXValue 动画结束的点离当前View X坐标上的移动位置
        // 参数5：fromYType 动画开始的点离当前View Y坐标上的类型
        // 参数6：fromYValue 动画开始的点离当前View Y坐标上的移动位置
        // 参数7：toYType 动画结束的点离当前View Y坐标上的类型
        // 参数8：toYValue 动画结束的点离当前View Y坐标上的移动位置
        var translateAnimation: TranslateAnimation = TranslateAnimation(0, (centerLeft - firstLeft).toFloat(), 0, 0f, 0, (centerTop - firstTop).toFloat(), 0, 0f)
        // The translation uses absolute type 0 and runs from the center offset back to 0. For
        // example, with firstLeft 100 and centerLeft 300, the image starts 200 px to the right,
        // over the center image, and ends at its own spot.
        val firstAlphaAnimation = AlphaAnimation(0f,1f)

        // 将动画添加到动画集合中
        val firstImageAnimationSet:AnimationSet = AnimationSet(false)
        // The set is built with shareInterpolator false, so the translate and the alpha keep their
        // own interpolators. The duration set on the set applies to both, so they run together.
        firstImageAnimationSet.addAnimation(translateAnimation)
        firstImageAnimationSet.addAnimation(firstAlphaAnimation)
        // 设置动画的一些属性
        firstImageAnimationSet.duration = 600
        // Only this set gets the listener. It makes both outer images visible at start, so the
        // second image depends on this callback.
        firstImageAnimationSet.setAnimationListener(ImageVisibilityAnimationListener(this))

        // 将动画集合设置给控件
        firstImage.startAnimation(firstImageAnimationSet)

        // 构建移动动画   同上
        translateAnimation = TranslateAnimation(0, (centerLeft - secondLeft).toFloat(), 0, 0f, 0, (centerTop - secondTop).toFloat(), 0, 0f)

        // 构建动画集合
        val secondImageAnimationSet:AnimationSet = AnimationSet(false)
        // The second image mirrors the first. For example, with secondLeft 500 and centerLeft 300,
        // it starts at -200 px, which is over the center image, and slides right to 500.
        val secondAlphaAnimation = AlphaAnimation(0f,1f)

        // 将动画添加到动画集合中
        secondImageAnimationSet.addAnimation(translateAnimation)
        secondImageAnimationSet.addAnimation(secondAlphaAnimation)
        // 设置动画的一些属性
        secondImageAnimationSet.duration = 600

        // 将动画集合设置给控件
        secondImage.startAnimation(secondImageAnimationSet)
    }
}
