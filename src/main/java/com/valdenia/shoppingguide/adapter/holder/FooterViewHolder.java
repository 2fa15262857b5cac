/*
 * Drives a list footer that shows one of several panels: a loading indicator, a network error, or
 * one of three end-of-list panels. The constructor binds the views and lets the row wrap its
 * content. Callers then pass a status code to setStatus, which maps the code to a panel number and
 * hands off to setLoadingState, setEndState or showErrorState. Each helper sets all five panel
 * groups, so their visibility reflects only the latest handled code.
 */
package com.valdenia.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.config.guide.GuideConfig;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.linear_foot_view_loading)
    LinearLayout linear_foot_view_loading;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.tv_load_prompt)
    TextView tv_load_prompt;
    @Bind(R.id.linear_foot_view_error)
    LinearLayout linear_foot_view_error;
    @Bind(R.id.iv_error_net)
    ImageView iv_error_net;
    @Bind(R.id.tv_load_error)
    TextView tv_load_error;
    @Bind(R.id.linear_foot_view_end_normal)
    LinearLayout linear_foot_view_end_normal;
    @Bind(R.id.tv_load_end_normal)
    TextView tv_load_end_normal;
    @Bind(R.id.linear_foot_view_end_every_rush)
    LinearLayout linear_foot_view_end_every_rush;
    @Bind(R.id.linear_foot_view_end_every_rush_new_year)
    LinearLayout linear_foot_view_end_every_rush_new_year;
    private Context context;
    private Activity activity;

    public FooterViewHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        // activity must be non-null, as its application context is read here.
        this.context = this.activity.getApplicationContext();
        // WRAP_CONTENT lets the footer height follow the visible panel: GONE panels add nothing,
        // while INVISIBLE ones still take space.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Switches the footer to the view matching the given status code.
     */
    public void setStatus(int status, String text) {
        // Codes with no case, such as 16 or -2, match nothing and leave the footer exactly as it
        // was.
        switch (status) {
            // -1 and 0 show the same visible loading panel, and 1 shows that panel with a
            // different prompt.
            case -1:
                setLoadingState(100, "正在加载...");
                break;
            case 0:
                setLoadingState(100, "正在加载...");
                break;
            case 1:
                setLoadingState(100, "上拉加载更多..");
                break;
            case 2:
                setEndState(200, "— 已全部加载 —");
                break;
            // 3, 5 and 6 use panel 101, which keeps the loading area's height while hiding it.
            case 3:
                setLoadingState(101, "正在加载...");
                break;
            case 4:
                showErrorState();
                break;
            case 5:
                setLoadingState(101, "正在加载...");
                break;
            case 6:
                setLoadingState(101, "正在加载...");
                break;
            // For theme types 1 and 2 the linear_foot_view_end_every_rush_new_year panel (202) is
            // shown instead of text. For example, theme 3 goes to panel 200 and shows the normal
            // end panel with the message below.
            case 7:
                if (GuideConfig.getThemeType() == 1 || GuideConfig.getThemeType() == 2) {
                    setEndState(202, "");
                } else {
                    setEndState(200, "\r\n\t都是小编精心挑选的必抢好货哦~");
                }
                break;
            case 8:
                if (GuideConfig.getThemeType() == 1 || GuideConfig.getThemeType() == 2) {
                    setEndState(202, "");
                } else {
                    setEndState(200, "\r\n\t(ง •̀_•́)ง 亲！本场好货还在精心挑选中");
                }
                break;
            case 9:
                setEndState(200, "没有更多推荐了，明天不见不散哦(๑╹◡╹)ﾉ\"\"\"");
                break;
            // 10 and 12 pick the two panels that carry no text, so the empty strings are never
            // displayed.
            case 10:
                setEndState(201, "");
                break;
            case 11:
                setEndState(200, "请重新刷新~");
                break;
            case 12:
                setEndState(202, "");
                break;
            case 13:
                setEndState(200, "\r\n\t— 已全部加载 —");
                break;
            case 14:
                setEndState(200, "都是小编精心挑选的超值好货哦~(｡･∀･)ﾉﾞ");
                break;
            case 15:
                setEndState(200, "");
                break;
        }
    }

    /**
     * panel 100 shows the loading panel and 101 keeps its space reserved but invisible, so the
     * footer height stays the same. Any value other than 101 counts as visible.
     */
    private void setLoadingState(int panel, String text) {
        // 101 keeps the loading views in the layout but hidden
        if (panel == 101) {
            linear_foot_view_loading.setVisibility(View.INVISIBLE);
            tv_load_prompt.setVisibility(View.INVISIBLE);
        } else {
            linear_foot_view_loading.setVisibility(View.VISIBLE);
            tv_load_prompt.setVisibility(View.VISIBLE);
        }
        // Hiding the other four panels here clears any earlier end or error state when loading
        // resumes.
        linear_foot_view_error.setVisibility(View.GONE);
        linear_foot_view_end_normal.setVisibility(View.GONE);
        linear_foot_view_end_every_rush.setVisibility(View.GONE);
        linear_foot_view_end_every_rush_new_year.setVisibility(View.GONE);
        // The prompt is set even in the 101 case, so it is already in place if a later call makes
        // the panel visible.
        tv_load_prompt.setText(text);
    }

    /**
     * Only panels 200, 201 and 202 change anything; any other value leaves every view untouched.
     * Text is shown only for 200, through tv_load_end_normal, and tv_load_prompt's own visibility
     * is never changed here.
     */
    private void setEndState(int panel, String text) {
        if (panel == 200) {//正常底部提示
            linear_foot_view_end_normal.setVisibility(View.VISIBLE);
            linear_foot_view_loading.setVisibility(View.GONE);
            linear_foot_view_error.setVisibility(View.GONE);
            linear_foot_view_end_every_rush.setVisibility(View.GONE);
            linear_foot_view_end_every_rush_new_year.setVisibility(View.GONE);
            tv_load_end_normal.setText(text);
        } else if (panel == 201) { //每日抢购底部提示
            linear_foot_view_end_normal.setVisibility(View.GONE);
            linear_foot_view_loading.setVisibility(View.GONE);
            linear_foot_view_error.setVisibility(View.GONE);
            linear_foot_view_end_every_rush.setVisibility(View.VISIBLE);
            linear_foot_view_end_every_rush_new_year.setVisibility(View.GONE);
        } else if (panel == 202) {
            linear_foot_view_end_normal.setVisibility(View.GONE);
            linear_foot_view_loading.setVisibility(View.GONE);
            linear_foot_view_error.setVisibility(View.GONE);
            linear_foot_view_end_every_rush.setVisibility(View.GONE);
            linear_foot_view_end_every_rush_new_year.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the error panel and its icon visible with a fixed network message and hides the
     * loading panel and the three end panels. tv_load_prompt and tv_load_end_normal keep their
     * earlier text.
     */
    private void showErrorState() {
        linear_foot_view_error.setVisibility(View.VISIBLE);
        linear_foot_view_loading.setVisibility(View.GONE);
        linear_foot_view_end_every_rush.setVisibility(View.GONE);
        linear_foot_view_end_every_rush_new_year.setVisibility(View.GONE);
        linear_foot_view_end_normal.setVisibility(View.GONE);
        iv_error_net.setVisibility(View.VISIBLE);
        tv_load_error.setText("网络似乎不太顺畅,请检查网络");
    }
}
