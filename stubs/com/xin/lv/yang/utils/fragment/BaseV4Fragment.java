// Working replacement of the maker's utility library com.xin.lv.yang.utils: fragment.BaseV4Fragment, the base
// support fragment (loading dialog, toasts, screen width and small checks).
package com.xin.lv.yang.utils.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.xin.lv.yang.utils.utils.Utils;

public class BaseV4Fragment extends Fragment {

    private Dialog dialog;

    /** Shows a loading dialog on context (the one shown before is closed). */
    public void createDialog(Context context) {
        removeDialog();
        dialog = Utils.loadingDialog(context);
        dialog.show();
    }

    public void removeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showShortToast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public void showLongToast(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    private void toast(String text, int duration) {
        // A reply can arrive after the fragment left its activity.
        if (getContext() != null) {
            Toast.makeText(getContext(), text, duration).show();
        }
    }

    public boolean checkApkExist(Context context, String packageName) {
        return Utils.checkApkExist(context, packageName);
    }

    public String floatToString(float f) {
        return Utils.floatToString(f);
    }

    /** Screen width in pixels. */
    public int getW(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onDestroyView() {
        removeDialog();
        super.onDestroyView();
    }
}
