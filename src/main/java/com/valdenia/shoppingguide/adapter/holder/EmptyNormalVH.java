/*
 * Shows a placeholder row when a list has no data and shrinks it away otherwise. The constructor
 * binds the three views through ButterKnife. updateEmptyView is then called with the current list
 * and switches between two states: a full-size visible row with a tip, or a zero-height hidden
 * row.
 */
package com.valdenia.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app852929.R;

import java.util.List;

public class EmptyNormalVH extends RecyclerView.ViewHolder {
    @Bind(R.id.relative_empty_base)
    RelativeLayout relative_empty_base;
    @Bind(R.id.img_empty_reminder)
    ImageView img_empty_reminder;
    @Bind(R.id.tv_empty_reminder)
    TextView tv_empty_reminder;
    private Context context;
    private Activity activity;

    public EmptyNormalVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        // activity must be non-null, because its application context is read here.
        this.context = this.activity.getApplicationContext();
    }

    public void updateEmptyView(List<?> data, String tip) {
        // data must be non-null. Only a size of 0 counts as empty, so an empty list shows the tip
        // and a one-element list collapses the row.
        if (data.size() == 0) {
            relative_empty_base.setVisibility(View.VISIBLE);
            // Empty list: the holder fills the whole list area
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(params);
            // The tip is written only in this branch, so the collapsed branch leaves the last text
            // in place.
            tv_empty_reminder.setText(tip);
        } else {
            // Data present: collapse the holder to zero height
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0);
            // A height of 0 keeps the row in the adapter while it takes no space in the list.
            itemView.setLayoutParams(params);
            relative_empty_base.setVisibility(View.GONE);
        }
    }
}
