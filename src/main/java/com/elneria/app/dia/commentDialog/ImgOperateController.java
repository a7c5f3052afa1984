/*
 * Turns face codes inside plain text into inline image spans, counts the recognised codes, and
 * colours the last occurrence of a substring. Each match of the code pattern is looked up in
 * FaceImgLibrary's table, and only codes found there are counted or drawn. getInstance builds a
 * new controller on every call, holding the given Context for resource lookups.
 */
package com.elneria.app.dia.commentDialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Face codes (FaceImgLibrary, "{f001}") to image spans, and coloured text.
 */
public class ImgOperateController {

    /**
     * The pattern matches a brace, "f", exactly three digits and a closing brace. So "{f099}"
     * matches here but is skipped later because the library only holds f001 to f020.
     */
    private static final Pattern FACE = Pattern.compile("\\{f\\d{3}\\}");
    private final Context mContext;

    private ImgOperateController(Context context) {
        mContext = context;
    }

    public static ImgOperateController getInstance(Context context) {
        return new ImgOperateController(context);
    }

    /**
     * For "hi{f001}{f099}" the pattern finds two candidates but only "{f001}" is in the table, so
     * the count is 1.
     */
    public int getMsgFaceCount(String text) {
        Map<String, Integer> faces = FaceImgLibrary.getInstance().getAllFacesByMap();
        int count = 0;
        Matcher m = FACE.matcher(text);
        while (m.find()) {
            if (faces.containsKey(m.group())) {
                count++;
            }
        }
        return count;
    }

    /**
     * The returned text is the code itself with an image span laid over all of it, so the
     * underlying string still carries the code for later parsing.
     */
    public CharSequence faceToEdit(String key, Integer drawableId) {
        SpannableString span = new SpannableString(key);
        span.setSpan(faceSpan(drawableId), 0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public CharSequence operateContainesImgMeg(String text) {
        // Null text becomes an empty span, so the result is never null.
        SpannableString span = new SpannableString(text == null ? "" : text);
        Map<String, Integer> faces = FaceImgLibrary.getInstance().getAllFacesByMap();
        // The matcher runs over the span's own characters, so m.start() and m.end() index the same
        // text the spans are set on.
        Matcher m = FACE.matcher(span);
        while (m.find()) {
            Integer id = faces.get(m.group());
            if (id != null) {
                span.setSpan(faceSpan(id), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    public CharSequence operateColorTextStr(String part, String whole, int colorRes) {
        SpannableString span = new SpannableString(whole);
        // lastIndexOf colours only the final occurrence. For part "ab" and whole "ab-ab" the span
        // covers characters 3 to 4, and if part is absent the text is returned uncoloured.
        int start = whole.lastIndexOf(part);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(colorRes)),
                    start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    private ImageSpan faceSpan(int drawableId) {
        Drawable drawable = mContext.getResources().getDrawable(drawableId);
        // Faces are drawn as 20dp squares, for example 40 by 40 pixels at density 2.
        int size = (int) (20 * mContext.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}
