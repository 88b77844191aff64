/*
 * A marker that renders its text into a bitmap: first a rounded background, then an outline
 * stroke, then the filled text, all sized by display density. The paints and bold are public, so
 * they can be changed after construction. Setting pending afterwards makes the next draw rebuild
 * the texture from them.
 */
package typhoon;

import app.map.marker.BitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 文字列描画で作成する台風マーカー
 */
public final class TextMarker extends BaseMarker {

	public final String text;

	public final Paint textPaint;
	public final Paint outlinePaint;
	public final Paint backgroundPaint;

	public final float padding;
	public final float cornerRadius;

	public boolean bold;

    public TextMarker(Context context, NTGeoLocation location, String text) {
    	super(context, location);

        this.text = text;

        // Density scales every size. At density 2 the text is 24 px, the stroke 4 px, the padding
        // 4 px and the corner radius 6 px.
        float density = context.getResources().getDisplayMetrics().density;

        this.textPaint= new Paint();
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextSize(12f * density);

        // The outline copies the text paint's size and antialiasing, then becomes a stroke. It
        // stays transparent until a caller gives it a colour.
        this.outlinePaint = new Paint(this.textPaint);
        this.outlinePaint.setColor(Color.TRANSPARENT);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(2f * density);

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(Color.TRANSPARENT);
        this.backgroundPaint.setStyle(Paint.Style.FILL);

        this.padding = 2f * density;
        this.cornerRadius = 3f * density;

        bold = false;
    }

    @Override
    public Bitmap loadBitmap(Context context) {
    	// Null or empty text yields no bitmap, so BaseMarker.draw renders nothing for this marker.
    	if (TextUtils.isEmpty(text)) {
    		return null;
    	}

        boolean bold = this.bold;

    	Paint.FontMetrics outlineMetrics;
    	float topOffset;
		int textWidth;
		int textHeight;

		if(bold){
        	textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        	outlinePaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
		// The size comes from the outline paint. topOffset puts the baseline one ascent below the
		// top padding.
		outlineMetrics= outlinePaint.getFontMetrics();
		topOffset= Math.abs(outlineMetrics.ascent);
		textWidth= (int) outlinePaint.measureText(text);
		textHeight= (int) Math.ceil(outlineMetrics.bottom - outlineMetrics.top);

    	Paint.FontMetrics textMetrics = textPaint.getFontMetrics();
    	// With padding 4.0, (int)(8.5) gives 8. With textHeight 30 and textMetrics.bottom 6.3,
    	// (int)(6.8) gives 6. So offsetY = 30 + 8 - 6 = 32.
    	int offsetY = textHeight + (int) (padding * 2 + 0.5f) - (int) (textMetrics.bottom + 0.5f);
    	// The width is the measured text width plus the rounded padding on both sides.
    	int w = BitmapUtils.toEven(textWidth + (int) (padding * 2 + 0.5f));
    	int h = BitmapUtils.toEven(offsetY);

    	Bitmap bitmap = Bitmap.createBitmap(w, h, BitmapUtils.CONFIG);
    	Canvas canvas = new Canvas(bitmap);

        RectF rectF= new RectF(0, 0, w, h);
        // The background fills the whole bitmap, so its colour shows around the text within the
        // padding.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, backgroundPaint);
        // The outline is drawn first so the filled text sits on top of it.
        canvas.drawText(text, padding, topOffset + padding, outlinePaint);
        canvas.drawText(text, padding, topOffset + padding, textPaint);

        return bitmap;
    }

}
