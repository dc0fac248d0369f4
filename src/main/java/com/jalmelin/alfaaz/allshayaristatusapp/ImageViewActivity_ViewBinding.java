/*
 * Binds nine views of ImageViewActivity's layout to its fields and gives five of them a click
 * listener that forwards to onViewClicked. Clickable views are found with findRequiredView, cast,
 * and kept in their own field so unbind can remove the listener; views used only as fields are
 * found and cast in one step by findRequiredViewAsType. unbind clears the activity's fields and
 * the listeners, and throws if called a second time.
 */
package com.jalmelin.alfaaz.allshayaristatusapp;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ybq.android.spinkit.SpinKitView;

public class ImageViewActivity_ViewBinding implements Unbinder {
  private ImageViewActivity target;

  private View view7f0800d1;

  private View view7f08017d;

  private View view7f08017c;

  private View view7f080133;

  private View view7f080115;

  public ImageViewActivity_ViewBinding(ImageViewActivity target) {
    // The whole window is the search root, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ImageViewActivity_ViewBinding(final ImageViewActivity target, View source) {
    this.target = target;

    View view;
    // fabBtn gets no listener here; the activity only checks whether it is open and closes it.
    target.fabBtn = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fabBtn'", FloatingActionMenu.class);
    view = Utils.findRequiredView(source, R.id.instaShare, "field 'instaShare' and method 'onViewClicked'");
    target.instaShare = Utils.castView(view, R.id.instaShare, "field 'instaShare'", FloatingActionButton.class);
    view7f0800d1 = view;
    // All five listeners call the same onViewClicked, which switches on the clicked view's id to
    // choose the share mode. The debouncing listener drops clicks that follow one another too
    // quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wpShare, "field 'wpShare' and method 'onViewClicked'");
    target.wpShare = Utils.castView(view, R.id.wpShare, "field 'wpShare'", FloatingActionButton.class);
    view7f08017d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wpDp, "field 'wpDp' and method 'onViewClicked'");
    target.wpDp = Utils.castView(view, R.id.wpDp, "field 'wpDp'", FloatingActionButton.class);
    view7f08017c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", FloatingActionButton.class);
    view7f080133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", FloatingActionButton.class);
    view7f080115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All three are set before the constructor returns, and onCreate depends on this because it
    // uses them right after ButterKnife.bind.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.spinKitBar, "field 'progressBar'", SpinKitView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ImageViewActivity target = this.target;
    // A second unbind stops here instead of calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabBtn = null;
    target.instaShare = null;
    target.wpShare = null;
    target.wpDp = null;
    target.share = null;
    target.save = null;
    target.imageView = null;
    target.progressBar = null;
    target.toolbar = null;

    // Only the five clickable views were stored, so only they have listeners to remove; removing
    // each drops the anonymous class that holds the activity.
    view7f0800d1.setOnClickListener(null);
    view7f0800d1 = null;
    view7f08017d.setOnClickListener(null);
    view7f08017d = null;
    view7f08017c.setOnClickListener(null);
    view7f08017c = null;
    view7f080133.setOnClickListener(null);
    view7f080133 = null;
    view7f080115.setOnClickListener(null);
    view7f080115 = null;
  }
}
