// Stand-in for the AppBrain SDK's text fitter: the largest text size (sp, at most maxSize) at which
// the tab-separated lines fit a width x height dp box.
package cmn;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class TextFitter {
    public static float fitTextSize(String text, int width, int height, int maxLines, int maxSize,
            Paint paint, Typeface typeface) {
        Paint p = new Paint(paint);
        p.setTypeface(typeface);
        String[] lines = text.split("\t");
        int size = maxSize;
        for (; size > 1; size--) {
            p.setTextSize(Density.toPixels(size));
            boolean fits = Math.min(lines.length, maxLines) * p.getFontSpacing() <= Density.toPixels(height);
            for (String line : lines) {
                fits &= p.measureText(line) <= Density.toPixels(width);
            }
            if (fits) {
                break;
            }
        }
        return size;
    }
}
