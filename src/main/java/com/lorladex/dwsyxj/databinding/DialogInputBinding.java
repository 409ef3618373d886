/*
 * View binding for dialog_input. bind finds the cancel text, confirm text, the AppCompatEditText
 * for input and the title under the root LinearLayoutCompat, and keeps each in a final field.
 * inflate creates the layout and passes its root to bind. getRoot returns the LinearLayoutCompat,
 * so callers take the root from there and the four children from the fields.
 */
package com.lorladex.dwsyxj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorladex.dwsyxj.R;

/**
 * Holds the views of R.layout.dialog_input. bind sets every field or throws, so none is null.
 */
public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final AppCompatEditText contentEt;

  @NonNull
  public final TextView titleTv;

  private DialogInputBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView cancelTv,
      @NonNull TextView confirmTv, @NonNull AppCompatEditText contentEt,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.contentEt = contentEt;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent ignores the layout_ attributes on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the returned view is the layout root and not
    // parent. addView then attaches it when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order (cancel, confirm, content, title), and only the first missing
    // view is reported. For example, if both content_et and title_tv are absent, the message names
    // content_et because id still holds that id when the block breaks.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.content_et;
      AppCompatEditText contentEt = ViewBindings.findChildViewById(rootView, id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout's root is a LinearLayoutCompat.
      return new DialogInputBinding((LinearLayoutCompat) rootView, cancelTv, confirmTv, contentEt,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
