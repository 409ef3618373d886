/*
 * View binding for item_location. bind finds the location and name TextViews under the root
 * LinearLayoutCompat and holds them in final fields. inflate builds the item and passes its root
 * to bind, and getRoot returns the root, so one instance serves one list item with both texts
 * ready to set.
 */
package com.lorladex.dwsyxj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorladex.dwsyxj.R;

/**
 * Holds the views of R.layout.item_location. bind sets every field or throws, so none is null.
 */
public final class ItemLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView nameTv;

  private ItemLocationBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView locationTv,
      @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.locationTv = locationTv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the item root rather than parent. The
    // root is added to parent afterwards on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still holding its id. For example, an item layout lacking
    // name_tv throws a message that names name_tv.
    missingId: {
      id = R.id.location_tv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The item's root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ItemLocationBinding((LinearLayoutCompat) rootView, locationTv, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
