// Working replacement of the maker's utility library com.xin.lv.yang.utils: view.ProgressImageView, an ImageView that,
// while an upload runs, shades the part not yet sent and shows the percentage.
package com.xin.lv.yang.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProgressImageView extends ImageView {

    private final Paint shadePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 100;
    private boolean isText;
    private boolean topToDown = true;

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Percent sent, 0 to 100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Whether the upload state (shade and percentage) is shown. */
    public void setIsText(boolean isText) {
        this.isText = isText;
        invalidate();
    }

    /** true: the sent part grows from the top down; false: from the bottom up. */
    public void setTopToDown(boolean topToDown) {
        this.topToDown = topToDown;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isText) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        float sent = h * progress / 100f;
        if (topToDown) {
            canvas.drawRect(0, sent, w, h, shadePaint);
        } else {
            canvas.drawRect(0, 0, w, h - sent, shadePaint);
        }
        canvas.drawText(progress + "%", w / 2f, h / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
