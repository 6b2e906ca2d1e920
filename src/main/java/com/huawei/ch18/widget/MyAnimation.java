/*
 * Steps an ImageView through a list of drawable resources, showing index 1 at once and each later
 * one after a delay, and stops at the last. Frame 0 is never shown by this chain.
 */
package com.huawei.ch18.widget;

import android.widget.ImageView;

//set the animation
public class MyAnimation {
    private int pImageNo = 0;

    private int[] mImageRes;

    private int[] durations;

    private boolean isStop = true;

    private ImageView mImageView;

    public MyAnimation(ImageView pImageView, int[] pImageRes, int[] durations) {
        mImageView = pImageView;
        this.durations = durations;
        mImageRes = pImageRes;
        mImageView.setImageResource(mImageRes[1]);
        play(1);
    }

    /**
     * Shows frame pImageNo after durations[pImageNo - 1], so durations needs at least one entry
     * fewer than mImageRes; for example, play(2) waits durations[1].
     */
    private void play(final int pImageNo) {
        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // disView clears the view, so a pending step ends here and the chain stops.
                if (mImageView == null) {
                    return;
                }
                mImageView.setImageResource(0);
                mImageView.setImageResource(mImageRes[pImageNo]);
                if (pImageNo != mImageRes.length - 1) {
                    play(pImageNo + 1);
                }
            }
        },durations[pImageNo - 1]);
    }

    public void disView() {
        isStop = false;
        pImageNo = 0;
        mImageView = null;
    }

    private Runnable runn = new Runnable() {
        @Override
        public void run() {
            mImageView.setImageResource(0);
            mImageView.setImageResource(mImageRes[pImageNo]);
            if (pImageNo != mImageRes.length - 1) {
                play(pImageNo + 1);
            }
        }
    };
}
