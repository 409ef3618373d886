/*
 * Gives typed handles to the eight child views of the activity_preview layout, among them a
 * FrameLayout, a FragmentContainerView, image views and a WatermarkView from the app's widget
 * package. inflate builds the layout without attaching, adds the root to a parent itself if asked,
 * and calls bind. bind resolves the IDs in alphabetical order and throws a NullPointerException
 * naming the first ID it cannot find. Once built, the binding only holds references and does no
 * further lookups.
 */
package com.lorladex.dwsyxj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorladex.dwsyxj.R;
import com.lorladex.dwsyxj.widget.WatermarkView;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton albumBtn;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final FragmentContainerView containerFcv;

  @NonNull
  public final ImageView imgIv;

  /**
   * bind's assignment casts the found view to FrameLayout, so a view of an unrelated class under
   * preview_fl fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout previewFl;

  @NonNull
  public final AppCompatButton saveBtn;

  @NonNull
  public final AppCompatButton ucropBtn;

  /**
   * Shares the watermark_view ID with the main layout's binding. Each lookup searches only its own
   * root's descendants, so the two bindings stay separate.
   */
  @NonNull
  public final WatermarkView watermarkView;

  private ActivityPreviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton albumBtn, @NonNull ImageView backIv,
      @NonNull FragmentContainerView containerFcv, @NonNull ImageView imgIv,
      @NonNull FrameLayout previewFl, @NonNull AppCompatButton saveBtn,
      @NonNull AppCompatButton ucropBtn, @NonNull WatermarkView watermarkView) {
    this.rootView = rootView;
    this.albumBtn = albumBtn;
    this.backIv = backIv;
    this.containerFcv = containerFcv;
    this.imgIv = imgIv;
    this.previewFl = previewFl;
    this.saveBtn = saveBtn;
    this.ucropBtn = ucropBtn;
    this.watermarkView = watermarkView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the addView branch is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the returned view as the layout root. With true, the inflater would
    // return the parent, and bind's cast to LinearLayoutCompat would be applied to that parent.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Worked case: with img_iv absent, album_btn, back_iv and container_fcv are found and id is
    // R.id.img_iv when the block is left. The thrown message then ends with that resource's full
    // name.
    missingId: {
      id = R.id.album_btn;
      AppCompatButton albumBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumBtn == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.container_fcv;
      FragmentContainerView containerFcv = ViewBindings.findChildViewById(rootView, id);
      if (containerFcv == null) {
        break missingId;
      }

      id = R.id.img_iv;
      ImageView imgIv = ViewBindings.findChildViewById(rootView, id);
      if (imgIv == null) {
        break missingId;
      }

      id = R.id.preview_fl;
      FrameLayout previewFl = ViewBindings.findChildViewById(rootView, id);
      if (previewFl == null) {
        break missingId;
      }

      id = R.id.save_btn;
      AppCompatButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.ucrop_btn;
      AppCompatButton ucropBtn = ViewBindings.findChildViewById(rootView, id);
      if (ucropBtn == null) {
        break missingId;
      }

      id = R.id.watermark_view;
      WatermarkView watermarkView = ViewBindings.findChildViewById(rootView, id);
      if (watermarkView == null) {
        break missingId;
      }

      return new ActivityPreviewBinding((LinearLayoutCompat) rootView, albumBtn, backIv,
          containerFcv, imgIv, previewFl, saveBtn, ucropBtn, watermarkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
