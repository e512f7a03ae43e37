// Stand-in for the Yalantis context-menu library (not served): a dialog listing the entries, reporting the clicked position.
package com.yalantis.contextmenu.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Builds a plain vertical list of text rows, each with its icon at the start, in a dialog placed
 * at the top end, with none of the animated opening and closing of the library's menu.
 */
public class ContextMenuDialogFragment extends DialogFragment {
    private static final String ARG_PARAMS = "menu_params";

    private Function2<View, Integer, Unit> menuItemClickListener;

    public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAMS, menuParams);
        fragment.setArguments(args);
        return fragment;
    }

    public void setMenuItemClickListener(Function2<View, Integer, Unit> menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MenuParams params = (MenuParams) requireArguments().getSerializable(ARG_PARAMS);
        Context context = requireContext();
        int padding = params.actionBarSize / 4;

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < params.menuObjects.size(); i++) {
            MenuObject item = params.menuObjects.get(i);
            TextView row = new TextView(context);
            row.setText(item.title);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(params.actionBarSize);
            row.setPadding(padding, 0, padding, 0);
            row.setCompoundDrawablePadding(padding);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.resourceValue, 0, 0, 0);
            int position = i;
            row.setOnClickListener(view -> {
                dismiss();
                if (menuItemClickListener != null) {
                    menuItemClickListener.invoke(view, position);
                }
            });
            list.addView(row);
        }

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(list);
        dialog.setCanceledOnTouchOutside(params.closableOutside);
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.END);
        return dialog;
    }
}
