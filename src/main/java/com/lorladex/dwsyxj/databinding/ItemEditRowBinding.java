/*
 * View binding for item_edit_row. bind finds five views (an image, a nested LinearLayoutCompat,
 * the key text, a toggle image and the value text) under the root LinearLayoutCompat and stores
 * them in final fields. The inflate methods build the row and pass its root to bind, and getRoot
 * returns the root, so a list adapter can hold one instance per row and reach every child without
 * searching again.
 */
package com.lorladex.dwsyxj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorladex.dwsyxj.R;

/**
 * Holds the views of R.layout.item_edit_row. bind sets every field or throws, so none is null.
 */
public final class ItemEditRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView cardIv;

  /**
   * forwardLl is a LinearLayoutCompat nested inside the root, separate from the root view that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat forwardLl;

  @NonNull
  public final TextView keyTv;

  @NonNull
  public final ImageView toggleIv;

  @NonNull
  public final TextView valueTv;

  private ItemEditRowBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView cardIv,
      @NonNull LinearLayoutCompat forwardLl, @NonNull TextView keyTv, @NonNull ImageView toggleIv,
      @NonNull TextView valueTv) {
    this.rootView = rootView;
    this.cardIv = cardIv;
    this.forwardLl = forwardLl;
    this.keyTv = keyTv;
    this.toggleIv = toggleIv;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the row root and not parent. parent only
    // supplies layout params, and addView attaches the row when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_edit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id names the one in progress. For example, if toggle_iv is
    // absent, then card_iv, forward_ll and key_tv were already found, value_tv is never looked up,
    // and the message names toggle_iv.
    missingId: {
      id = R.id.card_iv;
      ImageView cardIv = ViewBindings.findChildViewById(rootView, id);
      if (cardIv == null) {
        break missingId;
      }

      id = R.id.forward_ll;
      LinearLayoutCompat forwardLl = ViewBindings.findChildViewById(rootView, id);
      if (forwardLl == null) {
        break missingId;
      }

      id = R.id.key_tv;
      TextView keyTv = ViewBindings.findChildViewById(rootView, id);
      if (keyTv == null) {
        break missingId;
      }

      id = R.id.toggle_iv;
      ImageView toggleIv = ViewBindings.findChildViewById(rootView, id);
      if (toggleIv == null) {
        break missingId;
      }

      id = R.id.value_tv;
      TextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the row's root is a LinearLayoutCompat.
      return new ItemEditRowBinding((LinearLayoutCompat) rootView, cardIv, forwardLl, keyTv,
          toggleIv, valueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
