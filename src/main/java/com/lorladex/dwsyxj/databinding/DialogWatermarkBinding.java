/*
 * View binding for dialog_watermark. bind finds a FragmentContainerView and a LinearLayout inside
 * the root LinearLayoutCompat and keeps them in final fields. inflate creates the layout and
 * passes its root to bind, and getRoot returns that root, so callers get the fragment host and the
 * tab row without searching the view tree.
 */
package com.lorladex.dwsyxj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorladex.dwsyxj.R;

/**
 * Holds the views of R.layout.dialog_watermark. bind sets every field or throws, so none is null.
 */
public final class DialogWatermarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * As a FragmentContainerView, this view can host fragments that a fragment manager places into
   * R.id.page_fcv.
   */
  @NonNull
  public final FragmentContainerView pageFcv;

  @NonNull
  public final LinearLayout tabLl;

  private DialogWatermarkBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FragmentContainerView pageFcv, @NonNull LinearLayout tabLl) {
    this.rootView = rootView;
    this.pageFcv = pageFcv;
    this.tabLl = tabLl;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root instead of parent, and parent
    // still lends layout params. The root is attached afterwards when asked for, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWatermarkBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block with id set to the missing view. For example, if page_fcv
    // is found and tab_ll is not, the exception names tab_ll.
    missingId: {
      id = R.id.page_fcv;
      FragmentContainerView pageFcv = ViewBindings.findChildViewById(rootView, id);
      if (pageFcv == null) {
        break missingId;
      }

      id = R.id.tab_ll;
      LinearLayout tabLl = ViewBindings.findChildViewById(rootView, id);
      if (tabLl == null) {
        break missingId;
      }

      // The cast needs a LinearLayoutCompat root; any other root type throws ClassCastException.
      return new DialogWatermarkBinding((LinearLayoutCompat) rootView, pageFcv, tabLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
