/*
 * View binding for the dialog_action layout. inflate builds the views, then bind finds the close
 * button, the enable button and the title by id and stores them in final fields. The root
 * LinearLayoutCompat is returned by getRoot. All lookups happen once in bind, so callers read the
 * fields without searching the view tree again.
 */
package com.lorladex.dwsyxj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorladex.dwsyxj.R;

/**
 * Holds the views of R.layout.dialog_action. bind sets every field or throws, so none is null.
 */
public final class DialogActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnEnable;

  @NonNull
  public final TextView titleTv;

  private DialogActionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnClose, @NonNull AppCompatButton btnEnable,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEnable = btnEnable;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the call returns the layout root rather than parent,
    // while parent still supplies the layout params. The root is added by hand afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labeled block while id still holds the id being looked
    // for. For example, if btn_enable is absent, id is R.id.btn_enable and the exception names it.
    missingId: {
      id = R.id.btn_close;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_enable;
      AppCompatButton btnEnable = ViewBindings.findChildViewById(rootView, id);
      if (btnEnable == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new DialogActionBinding((LinearLayoutCompat) rootView, btnClose, btnEnable, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
