/*
 * Builds a footer row whose constructor binds a progress bar and prompt text through ButterKnife
 * and then sizes the row to full width. The class offers no method that changes this state
 * afterwards.
 */
package com.valdenia.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.util.common.DensityUtil;

public class FixFooterViewHolder extends RecyclerView.ViewHolder {

    /**
     * Static and mutable, so one value is shared by every instance and can be read without one;
     * nothing in this class reads it.
     */
    public static int footerType = 1;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.tv_load_prompt)
    TextView tv_load_prompt;
    private Context context;
    private Activity activity;

    public FixFooterViewHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        // activity must be non-null, since its application context is read here.
        this.context = this.activity.getApplicationContext();
        // The fixed footer starts with zero height
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(0.0)));
    }
}
