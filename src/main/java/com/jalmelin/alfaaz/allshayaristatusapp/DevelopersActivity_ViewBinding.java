/*
 * Binds four views of DevelopersActivity's layout to its fields and sends each of their clicks to
 * its onViewClicked. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any root it is given. Each clickable view is also kept in its own
 * field so unbind can detach its listener later. unbind clears both the activity's fields and
 * those listeners, and it may run only once per binding.
 */
package com.jalmelin.alfaaz.allshayaristatusapp;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DevelopersActivity_ViewBinding implements Unbinder {
  private DevelopersActivity target;

  private View view7f0800d0;

  private View view7f0800af;

  private View view7f0800a4;

  private View view7f080066;

  public DevelopersActivity_ViewBinding(DevelopersActivity target) {
    // The whole window is the search root, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public DevelopersActivity_ViewBinding(final DevelopersActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.instaFollow, "field 'instaFollow' and method 'onViewClicked'");
    target.instaFollow = Utils.castView(view, R.id.instaFollow, "field 'instaFollow'", CardView.class);
    view7f0800d0 = view;
    // A debouncing listener drops clicks that follow one another too quickly, and all four views
    // forward to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fbFollow, "field 'fbFollow' and method 'onViewClicked'");
    target.fbFollow = Utils.castView(view, R.id.fbFollow, "field 'fbFollow'", CardView.class);
    view7f0800af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emailUs, "field 'emailUs' and method 'onViewClicked'");
    target.emailUs = Utils.castView(view, R.id.emailUs, "field 'emailUs'", CardView.class);
    view7f0800a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view7f080066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevelopersActivity target = this.target;
    // A second unbind stops here instead of calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.instaFollow = null;
    target.fbFollow = null;
    target.emailUs = null;
    target.backBtn = null;

    // Removing each listener drops the anonymous class that holds target, so the views no longer
    // keep the activity reachable.
    view7f0800d0.setOnClickListener(null);
    view7f0800d0 = null;
    view7f0800af.setOnClickListener(null);
    view7f0800af = null;
    view7f0800a4.setOnClickListener(null);
    view7f0800a4 = null;
    view7f080066.setOnClickListener(null);
    view7f080066 = null;
  }
}
