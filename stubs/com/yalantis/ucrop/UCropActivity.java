// Working replacement of uCrop's crop screen (views built in code): shows the source cropped around its
// centre to the aspect ratio and scaled down to fit the maximum size; 确定 writes it to the destination
// (PNG when the name ends in .png, else JPEG) and returns RESULT_OK, 取消 returns RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike uCrop's own crop screen, where the user moves, zooms and rotates the image under a crop
 * frame, this stub takes no gestures: the result is always the centred region that crop computes
 * from the aspect ratio and maximum size.
 */
public class UCropActivity extends Activity {
    private Bitmap cropped;
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            cropped = crop(in.getParcelableExtra(UCrop.EXTRA_INPUT_URI),
                    in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        } catch (IOException | RuntimeException e) {
            cropped = null;
        }
        if (cropped == null) {
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
            // An unreadable source ends the screen with no setResult call, so the caller gets
            // RESULT_CANCELED and no data; uCrop's activity instead returns UCrop.RESULT_ERROR
            // with the error in the result intent.
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(cropped);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        Button ok = new Button(this);
        ok.setText("确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = output.getLastPathSegment();
        // The stub picks the format from the destination's file name; uCrop takes it from its
        // options instead, which default to JPEG.
        boolean png = name != null && name.toLowerCase().endsWith(".png");
        try (OutputStream os = getContentResolver().openOutputStream(output)) {
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private Bitmap crop(Uri source, float rx, float ry, int maxW, int maxH) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(source, o);
        int s = 1;
        while (maxW > 0 && maxH > 0 && o.outWidth / (s * 2) >= maxW && o.outHeight / (s * 2) >= maxH) {
            s *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = s;
        Bitmap b = decode(source, o);
        if (b == null) {
            return null;
        }
        int w = b.getWidth(), h = b.getHeight(), cw = w, ch = h;
        if (rx > 0 && ry > 0) {
            float r = rx / ry;
            if ((float) w / h > r) {
                cw = Math.max(1, Math.round(h * r));
            } else {
                ch = Math.max(1, Math.round(w / r));
            }
        }
        float scale = 1;
        if (maxW > 0 && maxH > 0) {
            scale = Math.min(1, Math.min((float) maxW / cw, (float) maxH / ch));
        }
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        return Bitmap.createBitmap(b, (w - cw) / 2, (h - ch) / 2, cw, ch, m, true);
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options o) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, o);
        }
    }
}
