/*
 * Holds typed references to the fifteen child views of the activity_main layout under a
 * RelativeLayout root, including a FragmentContainerView and two widgets from the app's widget
 * package. Callers get a binding either from inflate, which builds R.layout.activity_main and may
 * add it to a parent, or from bind on a tree they already have. bind checks the fifteen IDs one
 * after another in alphabetical order of their names. It throws a NullPointerException naming the
 * first absent one, so a returned binding always has every field non-null.
 */
package com.lorladex.dwsyxj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorladex.dwsyxj.R;
import com.lorladex.dwsyxj.widget.AutoFitSurfaceView;
import com.lorladex.dwsyxj.widget.WatermarkView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton albumBtn;

  @NonNull
  public final AppCompatButton captureBtn;

  @NonNull
  public final FragmentContainerView containerFcv;

  @NonNull
  public final ImageView fingerImg;

  /**
   * Also a RelativeLayout, like the root, but looked up by ID among the root's descendants rather
   * than taken from the root.
   */
  @NonNull
  public final RelativeLayout firstFingerBg;

  @NonNull
  public final AppCompatButton locationBtn;

  /**
   * Typed as AutoFitSurfaceView, so the view with ID preview in the layout must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AutoFitSurfaceView preview;

  @NonNull
  public final AppCompatButton ptIv;

  @NonNull
  public final ImageView settingIv;

  @NonNull
  public final AppCompatButton snapFingerBtn;

  @NonNull
  public final ImageView switchIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView torchIv;

  @NonNull
  public final AppCompatButton watermarkBtn;

  @NonNull
  public final WatermarkView watermarkView;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton albumBtn,
      @NonNull AppCompatButton captureBtn, @NonNull FragmentContainerView containerFcv,
      @NonNull ImageView fingerImg, @NonNull RelativeLayout firstFingerBg,
      @NonNull AppCompatButton locationBtn, @NonNull AutoFitSurfaceView preview,
      @NonNull AppCompatButton ptIv, @NonNull ImageView settingIv,
      @NonNull AppCompatButton snapFingerBtn, @NonNull ImageView switchIv,
      @NonNull TextView titleTv, @NonNull ImageView torchIv, @NonNull AppCompatButton watermarkBtn,
      @NonNull WatermarkView watermarkView) {
    this.rootView = rootView;
    this.albumBtn = albumBtn;
    this.captureBtn = captureBtn;
    this.containerFcv = containerFcv;
    this.fingerImg = fingerImg;
    this.firstFingerBg = firstFingerBg;
    this.locationBtn = locationBtn;
    this.preview = preview;
    this.ptIv = ptIv;
    this.settingIv = settingIv;
    this.snapFingerBtn = snapFingerBtn;
    this.switchIv = switchIv;
    this.titleTv = titleTv;
    this.torchIv = torchIv;
    this.watermarkBtn = watermarkBtn;
    this.watermarkView = watermarkView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when parent is non-null, then added by hand. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Fifteen lookups in a row, so a layout change that drops any of these IDs makes every bind
    // call fail at that step. Example: without torch_iv the first twelve lookups succeed, id ends
    // as R.id.torch_iv, and the message names that resource, while watermark_btn and
    // watermark_view are never checked.
    missingId: {
      id = R.id.album_btn;
      AppCompatButton albumBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumBtn == null) {
        break missingId;
      }

      id = R.id.capture_btn;
      AppCompatButton captureBtn = ViewBindings.findChildViewById(rootView, id);
      if (captureBtn == null) {
        break missingId;
      }

      id = R.id.container_fcv;
      FragmentContainerView containerFcv = ViewBindings.findChildViewById(rootView, id);
      if (containerFcv == null) {
        break missingId;
      }

      id = R.id.finger_img;
      ImageView fingerImg = ViewBindings.findChildViewById(rootView, id);
      if (fingerImg == null) {
        break missingId;
      }

      id = R.id.first_finger_bg;
      RelativeLayout firstFingerBg = ViewBindings.findChildViewById(rootView, id);
      if (firstFingerBg == null) {
        break missingId;
      }

      id = R.id.location_btn;
      AppCompatButton locationBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationBtn == null) {
        break missingId;
      }

      id = R.id.preview;
      AutoFitSurfaceView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.pt_iv;
      AppCompatButton ptIv = ViewBindings.findChildViewById(rootView, id);
      if (ptIv == null) {
        break missingId;
      }

      id = R.id.setting_iv;
      ImageView settingIv = ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }

      id = R.id.snap_finger_btn;
      AppCompatButton snapFingerBtn = ViewBindings.findChildViewById(rootView, id);
      if (snapFingerBtn == null) {
        break missingId;
      }

      id = R.id.switch_iv;
      ImageView switchIv = ViewBindings.findChildViewById(rootView, id);
      if (switchIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.torch_iv;
      ImageView torchIv = ViewBindings.findChildViewById(rootView, id);
      if (torchIv == null) {
        break missingId;
      }

      id = R.id.watermark_btn;
      AppCompatButton watermarkBtn = ViewBindings.findChildViewById(rootView, id);
      if (watermarkBtn == null) {
        break missingId;
      }

      id = R.id.watermark_view;
      WatermarkView watermarkView = ViewBindings.findChildViewById(rootView, id);
      if (watermarkView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The arguments follow the constructor's
      // parameter order, which assigns each one to the field of the same name.
      return new ActivityMainBinding((RelativeLayout) rootView, albumBtn, captureBtn,
          containerFcv, fingerImg, firstFingerBg, locationBtn, preview, ptIv, settingIv,
          snapFingerBtn, switchIv, titleTv, torchIv, watermarkBtn, watermarkView);
    }
    // getResourceName turns the numeric ID into its full resource name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
