/*
 * Builds its list entirely in code: a RecyclerView on a three-column grid, over the item list that
 * newInstance stored in the arguments Bundle. The span lookup and the view type both read
 * item_type, so span and layout always agree for a row. Binding fills the name where the layout
 * has one and attaches the tap that may open search results.
 */
package com.valdenia.shoppingguide.page.index.category1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.valdenia.shoppingguide.page.search.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of one top category: its items by item_type (4 title, 2 banner, 1 sub-category, three
 * in a row). A tap with jump_type 1 opens the results screen for the keyword jump_value.
 */
public class CategoryLevel2Fg extends Fragment {

    /**
     * Copying into an ArrayList gives putSerializable a Serializable list whatever list type the
     * caller passes; a null items list throws here.
     */
    public static CategoryLevel2Fg newInstance(List<CategoryLevel2> items) {
        Bundle args = new Bundle();
        args.putSerializable("items", new ArrayList<>(items));
        CategoryLevel2Fg fragment = new CategoryLevel2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads back the list stored under items by newInstance.
        final List<CategoryLevel2> items = (List<CategoryLevel2>) getArguments().getSerializable("items");
        RecyclerView recyclerView = new RecyclerView(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of type 1 take one of the three columns; every other type fills a row. For
                // example, title, sub, sub, sub, sub lays out as the title row, then three subs,
                // then the fourth sub starting a new row.
                return items.get(position).getItem_type() == 1 ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // Using item_type as the view type makes recycled holders match the layout
                // inflated for that type.
                return items.get(position).getItem_type();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Type 4 gets the title layout and type 2 the banner layout; 1 and any other value
                // get the sub-category layout.
                int layout = viewType == 4 ? R.layout.item_category_level2_title
                        : viewType == 2 ? R.layout.item_category_level2_banner : R.layout.item_category_level2_sub;
                // The empty anonymous body is there because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final CategoryLevel2 item = items.get(position);
                TextView name = (TextView) holder.itemView.findViewById(R.id.tv_category_name);
                // findViewById returns null when the inflated layout has no tv_category_name, and
                // then no text is set.
                if (name != null) {
                    name.setText(item.getTitle());
                }
                // The listener is set on every bind and replaces the old one, so a recycled row
                // acts for its current item.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any jump_type other than 1 makes the tap do nothing.
                        if (item.getJump_type() == 1) {
                            SearchResultActivity.start(getActivity(), item.getJump_value());
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return recyclerView;
    }
}
