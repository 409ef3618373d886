/*
 * Maps the views of one watermark list item to typed fields, so callers need no findViewById. Both
 * inflate overloads inflate the layout and hand its root to bind. bind looks up each child by id
 * in a fixed order, then either builds the binding or throws an exception naming the first id it
 * could not find.
 */
package com.lorladex.dwsyxj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorladex.dwsyxj.R;

/**
 * Holds the views of R.layout.item_watermark. bind sets every field or throws, so none is null.
 */
public final class ItemWatermarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout bgFl;

  @NonNull
  public final LinearLayoutCompat coverLl;

  @NonNull
  public final AppCompatButton editBtn;

  @NonNull
  public final TextView freeTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView thumbIv;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private ItemWatermarkBinding(@NonNull LinearLayoutCompat rootView, @NonNull FrameLayout bgFl,
      @NonNull LinearLayoutCompat coverLl, @NonNull AppCompatButton editBtn,
      @NonNull TextView freeTv, @NonNull TextView nameTv, @NonNull ImageView thumbIv) {
    this.rootView = rootView;
    this.bgFl = bgFl;
    this.coverLl = coverLl;
    this.editBtn = editBtn;
    this.freeTv = freeTv;
    this.nameTv = nameTv;
    this.thumbIv = thumbIv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false creates the parent's layout params but
    // still returns the layout root itself, and attaching is then done by hand. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatermarkBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup fails and the labelled block is
    // left, the message names the view that was missing.
    int id;
    missingId: {
      id = R.id.bg_fl;
      FrameLayout bgFl = ViewBindings.findChildViewById(rootView, id);
      if (bgFl == null) {
        break missingId;
      }

      id = R.id.cover_ll;
      LinearLayoutCompat coverLl = ViewBindings.findChildViewById(rootView, id);
      if (coverLl == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      AppCompatButton editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.free_tv;
      TextView freeTv = ViewBindings.findChildViewById(rootView, id);
      if (freeTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.thumb_iv;
      ImageView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      // rootView must be the LinearLayoutCompat at the top of the layout, or this cast throws
      // ClassCastException.
      return new ItemWatermarkBinding((LinearLayoutCompat) rootView, bgFl, coverLl, editBtn, freeTv,
          nameTv, thumbIv);
    }
    // getResourceName returns the full package:type/entry name, so the message reads like the id
    // in the XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
