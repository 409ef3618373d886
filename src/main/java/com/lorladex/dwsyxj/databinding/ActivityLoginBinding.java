/*
 * Gives typed access to the five child views of the activity_login layout: a back image, a login
 * button, password and phone edit fields, and a register text. inflate builds the layout, attaches
 * it to a parent only on request, and passes the root to bind. bind finds every child by ID and
 * builds the binding only when all five exist. The fields are final, so a binding reflects one
 * inflated view tree for its whole life.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorladex.dwsyxj.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final AppCompatButton loginBtn;

  @NonNull
  public final AppCompatEditText passwordEt;

  @NonNull
  public final AppCompatEditText phoneEt;

  @NonNull
  public final TextView registerTv;

  private ActivityLoginBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView backIv,
      @NonNull AppCompatButton loginBtn, @NonNull AppCompatEditText passwordEt,
      @NonNull AppCompatEditText phoneEt, @NonNull TextView registerTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.loginBtn = loginBtn;
    this.passwordEt = passwordEt;
    this.phoneEt = phoneEt;
    this.registerTv = registerTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. Adding to it happens on the next lines, so both
    // inflate paths share the same bind step.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Labeled block: each failed lookup breaks out with id set, so the code after the block runs
    // only on failure. Example: if phone_et is absent, the back_iv, login_btn and password_et
    // lookups succeed, id is R.id.phone_et, register_tv is never checked, and the message names
    // that resource.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.login_btn;
      AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.password_et;
      AppCompatEditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.phone_et;
      AppCompatEditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.register_tv;
      TextView registerTv = ViewBindings.findChildViewById(rootView, id);
      if (registerTv == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayoutCompat) rootView, backIv, loginBtn, passwordEt,
          phoneEt, registerTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
