/*
 * Supplies a ViewPager with one page per Data entry: instantiateItem inflates the given layout,
 * has Picasso load that entry's image URL into its imageView, adds the page to the container and
 * returns the page view itself as the page key. isViewFromObject matches pages to keys by
 * identity, and destroyItem removes that same view. The list is held by reference, so the page
 * count is its size whenever getCount is asked.
 */
package com.jalmelin.alfaaz.allshayaristatusapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jalmelin.alfaaz.allshayaristatusapp.Model.Data;
import com.jalmelin.alfaaz.allshayaristatusapp.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One page a picture of the list: each page inflates the given layout and shows the picture from
 * its URL in the layout's imageView.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<Data> mdata;
    private Context context;
    private int layout;

    public ViewPagerAdapter(List<Data> mdata, Context context, int layout) {
        this.mdata = mdata;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container explicitly after its
        // image load has been queued.
        View view = LayoutInflater.from(context).inflate(layout, container, false);
        Picasso.get().load(mdata.get(position).getImageUrl()).into((ImageView) view.findViewById(R.id.imageView));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
