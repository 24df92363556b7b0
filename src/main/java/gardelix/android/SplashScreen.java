/*
 * A splash view that paints white, draws the splash bitmap centred and, by returning true from
 * onTouchEvent, claims every touch that reaches it; it has no children to lay out.
 */
package gardelix.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class SplashScreen extends ViewGroup {
    private Paint WHITE_PAINT;
    private Bitmap bgImage;

    public SplashScreen(Context context) {
        super(context);
        setWillNotDraw(false);
        WHITE_PAINT = new Paint();
        WHITE_PAINT.setColor(Color.WHITE);
        bgImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.splash);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onDraw(Canvas g) {
        g.drawPaint(WHITE_PAINT);
        // Centring uses integer division: a 300x200 image on a 480x800 canvas lands at (90, 300).
        // An image larger than the canvas gets a negative offset and is cropped evenly on both
        // sides.
        g.drawBitmap(bgImage, (g.getWidth() - bgImage.getWidth()) / 2, (g.getHeight() - bgImage.getHeight()) / 2, null);
    }
}
