/*
 * View binding for dialog_location. bind finds the close icon and the location RecyclerView inside
 * the root LinearLayoutCompat and stores them in final fields. inflate creates the layout and
 * hands its root to bind. getRoot returns the root, so callers reach the whole layout and its two
 * children without searching again.
 */
package com.lorladex.dwsyxj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorladex.dwsyxj.R;

/**
 * Holds the views of R.layout.dialog_location. bind sets every field or throws, so none is null.
 */
public final class DialogLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RecyclerView locationRv;

  private DialogLocationBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView closeIv,
      @NonNull RecyclerView locationRv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.locationRv = locationRv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, while parent still
    // provides layout params. The root is then added to parent by hand, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming the view that was not found. For example, a
    // layout lacking location_rv throws a message ending in location_rv.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.location_rv;
      RecyclerView locationRv = ViewBindings.findChildViewById(rootView, id);
      if (locationRv == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; any other root type fails with
      // ClassCastException.
      return new DialogLocationBinding((LinearLayoutCompat) rootView, closeIv, locationRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
