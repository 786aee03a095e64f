// Working replacement of the maker's utility library com.xin.lv.yang.utils: utils.Utils, small helpers (time
// format, number text, phone check, app check, loading dialog) shared by the library's classes.
package com.xin.lv.yang.utils.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /** Formats a time given in seconds since 1970 with the SimpleDateFormat pattern. */
    public static String longToTime(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /** Mainland China mobile number: 11 digits starting 13-19. */
    public static boolean isMobileNum(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** At most two decimals, no trailing zeros: 30.0 gives "30", 12.50 gives "12.5". */
    public static String floatToString(float f) {
        return plain(new BigDecimal(String.valueOf(f)));
    }

    /** A number string shown like floatToString; text that is no number comes back unchanged. */
    public static String stringToString(String s) {
        if (s == null) {
            return "";
        }
        try {
            return plain(new BigDecimal(s.trim()));
        } catch (NumberFormatException e) {
            return s;
        }
    }

    private static String plain(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** A spinner dialog for while a request runs. */
    public static Dialog loadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
