// Working replacement of the maker's utility library com.xin.lv.yang.utils: activity.BaseActivity, the base
// activity (loading dialog, toasts, keyboard, screen width and small checks).
package com.xin.lv.yang.utils.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xin.lv.yang.utils.utils.Utils;

public class BaseActivity extends AppCompatActivity {

    public InputMethodManager inputMethodManager;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Shows the loading dialog. */
    public void showDialog() {
        if (dialog == null) {
            dialog = Utils.loadingDialog(this);
        }
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void removeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** A toast with an icon left of the text. */
    public void showCustomToast(String text, int icon) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad);
        layout.setBackground(bg);
        ImageView image = new ImageView(this);
        image.setImageResource(icon);
        layout.addView(image, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(pad, 0, 0, 0);
        layout.addView(tv);
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showToastShort(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isMobileNum(String phone) {
        return Utils.isMobileNum(phone);
    }

    public boolean checkApkExist(Context context, String packageName) {
        return Utils.checkApkExist(context, packageName);
    }

    public String floatToString(float f) {
        return Utils.floatToString(f);
    }

    /** Screen width in pixels. */
    public int getW() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public void hideKeyboard(InputMethodManager imm) {
        View focus = getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        removeDialog();
        super.onDestroy();
    }
}
