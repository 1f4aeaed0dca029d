/*
 * Paints a fixed instruction overlay as a custom View whose layout follows the public mode field
 * and the orientation given through setOrientation. Each onDraw first derives centerShowWidth from
 * the canvas width, then draws in order: a full background colour, a rectangle that is cleared and
 * then filled with firstColor, a second-colour block with an accent outline and a small accent
 * bar, and a last accent bar. Every coordinate is recomputed on each draw from the canvas width
 * and dip amounts handed to ScreenHelpers. Colours are read once, in the constructor.
 */
package com.galmebex.news.vip.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.android.gms.internal.wearable.ScreenHelpers;
import com.galmebex.news.R;

import androidx.core.content.ContextCompat;

/**
 * Only the (Context, AttributeSet) constructor exists, which is the one layout inflation calls, so
 * the view is meant to be declared in XML rather than built in code with a bare Context.
 */
public class Instruction_Alert4_Background extends View {

    /**
     * Shared by every draw; its CLEAR transfer mode turns the pixels it covers transparent instead
     * of painting a colour over them.
     */
    public final Paint clearPaint;
    /**
     * Layout selector read by each branch in onDraw: 2 selects its own sizes, 1 gets its own sizes
     * only in landscape, and any other value (including the default 0) uses the same sizes as mode
     * 1 in portrait. Writing it directly does not schedule a redraw; in this class only
     * setOrientation calls invalidate.
     */
    public int mode = 0;

    /**
     * The four colours are resolved from resources once here and never reread, so a later theme or
     * configuration change is not picked up by this instance.
     */
    public final int backgroundColor;
    public final int firstColor;
    public final int secondBackgroundColor;
    public final int accentColor;
    /**
     * Only the value 2 is tested anywhere, so 1, the default 0 or any other number all get the
     * portrait sizes.
     */
    public int orientation; //1 = ORIENTATION_PORTRAIT , 2 = ORIENTATION_LANDSCAPE

    public Instruction_Alert4_Background(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Keeps the view's draw flag cleared so the framework calls onDraw for it.
        setWillNotDraw(false);
        // A hardware layer gives the view its own offscreen buffer, so the CLEAR paint below only
        // erases pixels inside that buffer instead of reaching past the view to what lies
        // underneath.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        clearPaint = new Paint();
        // PorterDuff.Mode.CLEAR writes zero to both colour and alpha wherever this paint draws, no
        // matter what colour the paint has.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // ContextCompat.getColor resolves the colour resource against the context's theme on all
        // API levels and returns a packed ARGB int.
        backgroundColor = ContextCompat.getColor(context, R.color.instruction_background);
        firstColor = ContextCompat.getColor(context, R.color.instruction_first);
        secondBackgroundColor = ContextCompat.getColor(context, R.color.instruction_second_bg);
        accentColor = ContextCompat.getColor(context, R.color.pumpkinOrange);


    }

    /**
     * Lays out the drawing from one number, centerShowWidth, a fraction of the canvas width chosen
     * by mode and orientation; every later rectangle offsets its edges by multiples of it, so all
     * shapes scale with the canvas.
     */
    @Override
    public final void onDraw(Canvas canvas) {

        // Integer division truncates: a 1080 px canvas gives 360 here, 270 for the /4 cases and
        // 216 for /5; a 1000 px canvas gives 333.
        int centerShowWidth = canvas.getWidth() / 3;
        // Branch order matters: mode 2 with landscape must be tested before plain mode 2, or the
        // /5 case would never be reached.
        if (this.mode == 2 && this.orientation == 2) {
            centerShowWidth = canvas.getWidth() / 5;
        } else if (this.mode == 2) {
            centerShowWidth = canvas.getWidth() / 4;
        } else if (this.mode == 1 && this.orientation == 2) {
            centerShowWidth = canvas.getWidth() / 4;
        }

        // Fills the whole layer first, so everything not covered by later shapes shows
        // backgroundColor.
        canvas.drawColor(backgroundColor);

        // Each case uses the same left and top dip amounts (5 and 85); only the right and bottom
        // amounts change with the layout, and both of those also take centerShowWidth.
        if (this.mode == 2 && this.orientation == 2) {
            canvas.drawRect(ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 5), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 85), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 15, centerShowWidth), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 65, centerShowWidth), clearPaint); //挖空透明白色框
        } else if (this.mode == 2) {
            canvas.drawRect(ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 5), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 85), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 10, centerShowWidth), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 70, centerShowWidth), clearPaint); //挖空透明白色框
        } else if (this.mode == 1 && this.orientation == 2) {
            canvas.drawRect(ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 5), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 85), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 10, centerShowWidth), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 70, centerShowWidth), clearPaint); //挖空透明白色框
        } else {
            canvas.drawRect(ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 5), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 85), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 5, centerShowWidth), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 75, centerShowWidth), clearPaint); //挖空透明白色框
        }


        // Draws with exactly the same bounds as the cleared rectangle above in every branch, so
        // the area cleared just before is covered again with firstColor.
        Paint paint = new Paint();
        paint.setColor(firstColor);
        if (this.mode == 2 && this.orientation == 2) {
            canvas.drawRect(ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 5), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 85), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 15, centerShowWidth), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 65, centerShowWidth), paint);
        } else if (this.mode == 2) {
            canvas.drawRect(ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 5), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 85), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 10, centerShowWidth), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 70, centerShowWidth), paint);
        } else if (this.mode == 1 && this.orientation == 2) {
            canvas.drawRect(ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 5), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 85), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 10, centerShowWidth), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 70, centerShowWidth), paint);
        } else {
            canvas.drawRect(ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 5), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 85), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 5, centerShowWidth), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 75, centerShowWidth), paint);
        }

        // The second-colour block's horizontal span starts from canvas width minus centerShowWidth
        // and is bounded by a dip amount taken with the full canvas width. Its vertical span runs
        // from one centerShowWidth to two, plus dip offsets, so it sits below the first
        // rectangle's range.
        Paint paint_2 = new Paint();
        paint_2.setColor(secondBackgroundColor);
        if (this.mode == 2 && this.orientation == 2) {
            canvas.drawRect(ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 3, canvas.getWidth() - centerShowWidth), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 77) + centerShowWidth, ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 10, canvas.getWidth()), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 57) + (centerShowWidth * 2), paint_2);

            // The outline uses the same dip numbers as the filled block just drawn, but builds its
            // top and bottom with toPixelsPlus where the fill uses toPixels plus centerShowWidth.
            Paint paint_3 = new Paint();
            paint_3.setColor(accentColor);
            paint_3.setStyle(Paint.Style.STROKE);//STROKE 只绘制空心图形              FILL_AND_STROKE 既绘制实心，又绘制边框
            // applyDimension turns 3 dip into pixels with the screen density, e.g. 6 px at density
            // 2.0. A stroke straddles the rectangle's edges, so about half of it falls outside the
            // block's bounds.
            paint_3.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));//空心图形边框的大小
            canvas.drawRect(ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 3, canvas.getWidth() - centerShowWidth), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 77, centerShowWidth), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 10, canvas.getWidth()), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 57, (centerShowWidth * 2)), paint_3);


            // The accent bar has the same arguments in all four branches. Its top and bottom
            // differ only in the 83 versus 86 dip amount, and both add centerShowWidth × 1.67 (for
            // centerShowWidth 270 that is 450.9), so the bar's height comes only from the dip
            // difference while its position follows the canvas width.
            Paint paint_4 = new Paint();
            paint_4.setColor(accentColor);
            // The (float) casts are needed because multiplying by 1.67 yields a double, and
            // drawRect takes floats.
            canvas.drawRect(ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 23, canvas.getWidth() - centerShowWidth), (float) (ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 83) + (centerShowWidth * 1.67)), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 25, canvas.getWidth()), (float) (ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 86) + (centerShowWidth * 1.67)), paint_4);


        } else if (this.mode == 2) {
            // Mode 2 in portrait uses the same pattern as the landscape case but with 80 and 67
            // dip for the top and bottom instead of 77 and 57.
            canvas.drawRect(ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 3, canvas.getWidth() - centerShowWidth), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 80) + centerShowWidth, ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 10, canvas.getWidth()), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 67) + (centerShowWidth * 2), paint_2);

            Paint paint_3 = new Paint();
            paint_3.setColor(accentColor);
            paint_3.setStyle(Paint.Style.STROKE);//STROKE 只绘制空心图形              FILL_AND_STROKE 既绘制实心，又绘制边框
            paint_3.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));//空心图形边框的大小
            canvas.drawRect(ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 3, canvas.getWidth() - centerShowWidth), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 80, centerShowWidth), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 10, canvas.getWidth()), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 67, (centerShowWidth * 2)), paint_3);


            Paint paint_4 = new Paint();
            paint_4.setColor(accentColor);
            canvas.drawRect(ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 23, canvas.getWidth() - centerShowWidth), (float) (ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 83) + (centerShowWidth * 1.67)), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 25, canvas.getWidth()), (float) (ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 86) + (centerShowWidth * 1.67)), paint_4);
        } else if (this.mode == 1 && this.orientation == 2) {
            // Mode 1 in landscape and the default case use identical dip amounts here (3, 83, 5,
            // 77); they still look different because centerShowWidth differs (width/4 versus
            // width/3).
            canvas.drawRect(ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 3, canvas.getWidth() - centerShowWidth), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 83) + centerShowWidth, ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 5, canvas.getWidth()), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 77) + (centerShowWidth * 2), paint_2);

            Paint paint_3 = new Paint();
            paint_3.setColor(accentColor);
            paint_3.setStyle(Paint.Style.STROKE);//STROKE 只绘制空心图形              FILL_AND_STROKE 既绘制实心，又绘制边框
            paint_3.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));//空心图形边框的大小
            canvas.drawRect(ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 3, canvas.getWidth() - centerShowWidth), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 83, centerShowWidth), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 5, canvas.getWidth()), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 77, (centerShowWidth * 2)), paint_3);


            Paint paint_4 = new Paint();
            paint_4.setColor(accentColor);
            canvas.drawRect(ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 23, canvas.getWidth() - centerShowWidth), (float) (ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 83) + (centerShowWidth * 1.67)), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 25, canvas.getWidth()), (float) (ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 86) + (centerShowWidth * 1.67)), paint_4);

        } else {
            canvas.drawRect(ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 3, canvas.getWidth() - centerShowWidth), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 83) + centerShowWidth, ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 5, canvas.getWidth()), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 77) + (centerShowWidth * 2), paint_2);

            Paint paint_3 = new Paint();
            paint_3.setColor(accentColor);
            paint_3.setStyle(Paint.Style.STROKE);//STROKE 只绘制空心图形              FILL_AND_STROKE 既绘制实心，又绘制边框
            paint_3.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));//空心图形边框的大小
            canvas.drawRect(ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 3, canvas.getWidth() - centerShowWidth), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 83, centerShowWidth), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 5, canvas.getWidth()), ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 77, (centerShowWidth * 2)), paint_3);


            Paint paint_4 = new Paint();
            paint_4.setColor(accentColor);
            canvas.drawRect(ScreenHelpers.toPixelsPlus(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 23, canvas.getWidth() - centerShowWidth), (float) (ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 83) + (centerShowWidth * 1.67)), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 25, canvas.getWidth()), (float) (ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 86) + (centerShowWidth * 1.67)), paint_4);
        }

        // The final accent bar runs from one centerShowWidth above its bottom edge: its top adds
        // twice centerShowWidth and its bottom three times, each plus a dip amount. With a width
        // of 1080 in portrait mode 1, centerShowWidth is 360, so the edges sit at 720 and 1080 px
        // plus 82 and 72 dip respectively.
        Paint paint_5 = new Paint();
        paint_5.setColor(accentColor);
        // Only mode 2 splits on orientation here; every other mode shares one set of sizes
        // whatever the orientation, and reacts to landscape only through the smaller
        // centerShowWidth.
        if (this.mode == 2) {
            if (this.orientation == 2) {
                canvas.drawRect(ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 2), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 65) + (centerShowWidth * 2), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 19, centerShowWidth), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 40) + (centerShowWidth * 3), paint_5); //横的
            } else {
                canvas.drawRect(ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 2), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 72) + (centerShowWidth * 2), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 15, centerShowWidth), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 55) + (centerShowWidth * 3), paint_5); //横的
            }
        } else {
            canvas.drawRect(ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 2), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 82) + (centerShowWidth * 2), ScreenHelpers.baseMinusPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 8, centerShowWidth), ScreenHelpers.toPixels(Instruction_Alert4_Background.this, TypedValue.COMPLEX_UNIT_DIP, 72) + (centerShowWidth * 3), paint_5); //横的
        }

    }

    /**
     * Stores the orientation and calls invalidate so the next frame redraws with the new layout;
     * the value is not checked, so anything other than 2 draws as portrait.
     */
    public void setOrientation(int _ori){
        orientation = _ori;
        invalidate();
    }
}
