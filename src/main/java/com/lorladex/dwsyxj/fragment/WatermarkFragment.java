/*
 * Renders a list of Option rows into a vertical layout built in code, with one text or image view
 * per shown option. The options list is shared with whoever built the fragment, so values changed
 * elsewhere appear only after the next onOptionsChange. onTimeChange writes the current time into
 * the time rows and redraws; it runs at construction and whenever a caller invokes it.
 */
package com.lorladex.dwsyxj.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorladex.dwsyxj.model.Option;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Draws a watermark: each shown row as "key value", an image row as its picture.
 */
public class WatermarkFragment extends Fragment {
    /**
     * The same list object the constructor received; getOptions returns it as is, so edits made
     * through it change this watermark.
     */
    private final List<Option> options;
    /**
     * While true the time row follows the clock; editing the time row by hand clears it.
     */
    public boolean timeAutoChanged = true;
    /**
     * Non-null only between onCreateView and onDestroyView; onOptionsChange does nothing while it
     * is null.
     */
    private LinearLayout rowsLl;

    public WatermarkFragment() {
        // An empty list means the fragment draws no rows.
        this(new ArrayList<>());
    }

    public WatermarkFragment(List<Option> options) {
        this.options = options;
        // Runs before any view exists: it sets the time values, and its redraw returns early.
        onTimeChange();
    }

    public List<Option> getOptions() {
        return options;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rowsLl = new LinearLayout(inflater.getContext());
        rowsLl.setOrientation(LinearLayout.VERTICAL);
        rowsLl.setBackgroundColor(0x80000000);
        rowsLl.setPadding(16, 12, 16, 12);
        // Fills the new layout from the current options, since changes made while there was no
        // view were never drawn.
        onOptionsChange();
        return rowsLl;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rowsLl = null;
    }

    public void onOptionsChange() {
        if (rowsLl == null) return;
        rowsLl.removeAllViews();
        for (Option option : options) {
            if (!option.isShow()) continue;
            if ("TYPE_IMAGE".equals(option.getValueType())) {
                ImageView imageView = new ImageView(rowsLl.getContext());
                // An empty value still adds a blank 120 by 120 pixel view, so the row keeps its
                // space.
                if (!option.getValue().isEmpty()) imageView.setImageURI(Uri.parse(option.getValue()));
                rowsLl.addView(imageView, new LinearLayout.LayoutParams(120, 120));
            } else {
                TextView textView = new TextView(rowsLl.getContext());
                textView.setTextColor(Color.WHITE);
                textView.setText(option.getKey() + option.getValue());
                rowsLl.addView(textView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public void onTimeChange() {
        if (!timeAutoChanged) return;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        for (Option option : options) {
            // Every option keyed exactly "时间：" gets the same timestamp; other rows are left alone.
            if ("时间：".equals(option.getKey())) option.setValue(now);
        }
        // Redraws even when no time row exists.
        onOptionsChange();
    }
}
