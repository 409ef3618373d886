/*
 * Binds the activity_me layout: a LinearLayoutCompat root with one image, one text view and six
 * buttons, reached through final public fields. inflate creates the tree from R.layout.activity_me
 * and, when asked, adds it to the given parent before binding; bind alone serves a tree inflated
 * elsewhere. Lookups run in alphabetical order of ID names and stop at the first missing view with
 * a NullPointerException naming it. As a result, any returned binding has all eight fields set.
 */
package com.lorladex.dwsyxj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorladex.dwsyxj.R;

public final class ActivityMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView cancelTv;

  /**
   * Found by R.id.clean_cach_btn, and the field name follows that ID's spelling.
   */
  @NonNull
  public final AppCompatButton cleanCachBtn;

  @NonNull
  public final AppCompatButton contactBtn;

  @NonNull
  public final AppCompatButton exitBtn;

  @NonNull
  public final AppCompatButton feedbackBtn;

  /**
   * Uses the same login_btn ID as the login layout. Each bind searches only below its own root, so
   * the two lookups do not interfere.
   */
  @NonNull
  public final AppCompatButton loginBtn;

  @NonNull
  public final AppCompatButton privacyBtn;

  private ActivityMeBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView backIv,
      @NonNull TextView cancelTv, @NonNull AppCompatButton cleanCachBtn,
      @NonNull AppCompatButton contactBtn, @NonNull AppCompatButton exitBtn,
      @NonNull AppCompatButton feedbackBtn, @NonNull AppCompatButton loginBtn,
      @NonNull AppCompatButton privacyBtn) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.cancelTv = cancelTv;
    this.cleanCachBtn = cleanCachBtn;
    this.contactBtn = contactBtn;
    this.exitBtn = exitBtn;
    this.feedbackBtn = feedbackBtn;
    this.loginBtn = loginBtn;
    this.privacyBtn = privacyBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. With no parent, the inflater creates no layout
    // params for the root, so its layout_ attributes are not applied until something adds it to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that bind receives the layout root. When attaching, inflate
    // returns the parent instead, and bind's cast would then apply to the wrong view.
    View root = inflater.inflate(R.layout.activity_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Example: if exit_btn is missing, the back_iv, cancel_tv, clean_cach_btn and contact_btn
    // lookups pass and id is R.id.exit_btn. feedback_btn, login_btn and privacy_btn are never
    // looked up.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.clean_cach_btn;
      AppCompatButton cleanCachBtn = ViewBindings.findChildViewById(rootView, id);
      if (cleanCachBtn == null) {
        break missingId;
      }

      id = R.id.contact_btn;
      AppCompatButton contactBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactBtn == null) {
        break missingId;
      }

      id = R.id.exit_btn;
      AppCompatButton exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.feedback_btn;
      AppCompatButton feedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBtn == null) {
        break missingId;
      }

      id = R.id.login_btn;
      AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.privacy_btn;
      AppCompatButton privacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtn == null) {
        break missingId;
      }

      return new ActivityMeBinding((LinearLayoutCompat) rootView, backIv, cancelTv, cleanCachBtn,
          contactBtn, exitBtn, feedbackBtn, loginBtn, privacyBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
