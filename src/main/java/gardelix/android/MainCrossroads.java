/*
 * Draws a tiled start screen with three image buttons that open an examples activity, a help page
 * and an intro page, each placed at fixed pixel coordinates chosen by orientation and screen
 * class. setCrossroadsOrientation sets the landscape flag and swaps the button images. onLayout
 * then sorts the view size into small, tablet or neither and places the buttons through getXLoc
 * and getYLoc. onDraw paints the background tiles and a demo image beneath the children, and the
 * fade methods only attach and start alpha animations on the buttons.
 */
package gardelix.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;

import gardelix.android.layoututils.AutoViewGroup;

public class MainCrossroads extends AutoViewGroup {
    private static final String TAG = MainCrossroads.class.getSimpleName();

    /**
     * The hosting Activity, kept so the click listeners can start activities from it.
     */
    private Activity context;
    /**
     * True means landscape; it selects the button images, the coordinate tables, the tile bitmap
     * and the demo image, and stays false (portrait) until setCrossroadsOrientation is called.
     */
    private boolean orientation;
    /**
     * Set by onLayout from the view size; in getXLoc and getYLoc smallScreen is tested before
     * tabletScreen, so it wins if both are set.
     */
    private boolean smallScreen;
    private boolean tabletScreen;
    /**
     * Handed by the help button to whichever app handles ACTION_VIEW for it.
     */
    private static final String HELP_URL = "http://www.demo-site.example/demohelp.html";
    private static final String INTRO_URL = "http://www.demo-site.example/intro.html";

    /**
     * Used from the constructor onward without being assigned here, so these must already be
     * non-null when super(context) returns.
     */
    private ImageButton examplesButton;
    private ImageButton helpButton;
    private ImageButton introButton;

    private Paint BG_PAINT;
    private Paint BLACK_PAINT;
    private static float densityScale;
    private Bitmap bgTile;
    private Bitmap bgTileLand;
    private Bitmap demoImage;
    private Bitmap demoLandImage;

    private StateListDrawable examplesStates;

    /**
     * Sets up the paints, decodes the background and demo bitmaps once, and gives each button its
     * portrait image and click target. setWillNotDraw(false) is needed because a ViewGroup
     * otherwise skips onDraw, and the background would never be painted.
     */
    public MainCrossroads(Activity context) {
        super(context);
        this.context = context;
        setWillNotDraw(false);
        BG_PAINT = new Paint();
        BG_PAINT.setAntiAlias(true);
        BG_PAINT.setColor(Color.parseColor("#dedddd"));
        BLACK_PAINT = new Paint();
        BLACK_PAINT.setAntiAlias(true);
        BLACK_PAINT.setColor(Color.BLACK);
        BLACK_PAINT.setTextSize(20);
        Resources r = context.getResources();
        bgTile = BitmapFactory.decodeResource(r, R.drawable.bg_tile);
        bgTileLand = BitmapFactory.decodeResource(r, R.drawable.bg_tile_land);
        demoImage = BitmapFactory.decodeResource(r, R.drawable.demo_cell);
        demoLandImage = BitmapFactory.decodeResource(r, R.drawable.demo_cell_land);

        // Portrait images go on first, matching the default orientation of false;
        // setCrossroadsOrientation replaces them later.
        examplesButton.setImageResource(R.drawable.example_button);
        examplesButton.setFocusable(true);
        examplesButton.setPadding(0, 0, 0, 0);
        examplesButton.setBackgroundColor(Color.TRANSPARENT);
        helpButton.setImageResource(R.drawable.help);
        helpButton.setBackgroundColor(Color.TRANSPARENT);
        helpButton.setPadding(0, 0, 0, 0);
        // Only the last setImageResource call takes effect, so help_button replaces help here, and
        // intro_button replaces intro below.
        helpButton.setImageResource(R.drawable.help_button);
        introButton.setImageResource(R.drawable.intro);
        introButton.setBackgroundColor(Color.TRANSPARENT);
        introButton.setPadding(0, 0, 0, 0);
        introButton.setImageResource(R.drawable.intro_button);

        examplesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                context.startActivity(new Intent(context, ExamplesActivity.class));
            }
        });
        // The help and intro buttons hand their URL to an external viewer; if no app handles
        // ACTION_VIEW, startActivity throws ActivityNotFoundException, which nothing here catches.
        helpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri uri = Uri.parse(HELP_URL);
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        introButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri uri = Uri.parse(INTRO_URL);
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });

        // The field is static, so every instance sees the density read by the last one
        // constructed.
        densityScale = getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Switches between the landscape and portrait button images and asks for a redraw.
     * invalidate() does not start a layout pass, so the new button positions only apply the next
     * time onLayout runs.
     */
    public void setCrossroadsOrientation(boolean landscape) {
        orientation = landscape;
        if (landscape) {
            examplesButton.setImageResource(R.drawable.example_landscape_button);
            introButton.setImageResource(R.drawable.intro_landscape_button);
            helpButton.setImageResource(R.drawable.help_landscape_button);
        } else {
            examplesButton.setImageResource(R.drawable.example_button);
            introButton.setImageResource(R.drawable.intro_button);
            helpButton.setImageResource(R.drawable.help_button);
        }
        invalidate();
    }

    /**
     * Both offsets are 0, so every coordinate below is an absolute pixel position inside this
     * view.
     */
    private int getXOffs() {
        return 0;
    }

    private int getYOffs() {
        return 0;
    }

    /**
     * Returns the left edge for a button slot: 0 examples, 1 help, 3 intro; onLayout never asks
     * for 2. Small screens derive the position from measured button sizes, while tablet and other
     * screens use fixed pixel values that are the same in both branches. Example: small portrait
     * slot 3 with a 120-px intro button gives 0 + 120 + 5 = 125.
     */
    private int getXLoc(int index) {
        int xLoc;
        if (smallScreen) {
            if (!orientation) {
                switch (index) {
                    case 0:
                        xLoc = getXOffs();
                        break;
                    case 1:
                        xLoc = getXOffs() + 10;
                        break;
                    case 2:
                        xLoc = getXOffs();
                        break;
                    case 3:
                        xLoc = getXOffs() + introButton.getMeasuredWidth() + 5;
                        break;
                    default:
                        xLoc = getXOffs();
                }
            } else {
                switch (index) {
                    case 0:
                        xLoc = getXOffs();
                        break;
                    case 1:
                        xLoc = getXOffs() + examplesButton.getMeasuredWidth();
                        break;
                    case 2:
                        // Example: an intro button 100 px wide and a help button 80 px wide give
                        // 100 * 2 + 80 = 280.
                        xLoc = getXOffs() + introButton.getMeasuredWidth() * 2 + helpButton.getMeasuredWidth();
                        break;
                    case 3:
                        // Half an intro width plus 10 px; for a 100-px button that is 60.
                        xLoc = getXOffs() + introButton.getMeasuredWidth() / 2 + 10;
                        break;
                    default:
                        xLoc = getXOffs();
                }
            }
        } else if (tabletScreen) {
            if (!orientation) {
                switch (index) {
                    case 0:
                        xLoc = getXOffs() + 222;
                        break;
                    case 1:
                        xLoc = getXOffs() + 130;
                        break;
                    case 2:
                        xLoc = getXOffs() + 5;
                        break;
                    case 3:
                        xLoc = getXOffs() + 102;
                        break;
                    default:
                        xLoc = getXOffs() + 222;
                }
            } else {
                switch (index) {
                    case 0:
                        xLoc = getXOffs() + 176;
                        break;
                    case 1:
                        xLoc = getXOffs() + 367;
                        break;
                    case 2:
                        xLoc = getXOffs() + 550;
                        break;
                    case 3:
                        xLoc = getXOffs();
                        break;
                    default:
                        xLoc = getXOffs() + 176;
                }
            }
        } else {
            if (!orientation) {
                switch (index) {
                    case 0:
                        xLoc = getXOffs() + 222;
                        break;
                    case 1:
                        xLoc = getXOffs() + 130;
                        break;
                    case 2:
                        xLoc = getXOffs() + 5;
                        break;
                    case 3:
                        xLoc = getXOffs() + 102;
                        break;
                    default:
                        xLoc = getXOffs() + 222;
                }
            } else {
                switch (index) {
                    case 0:
                        xLoc = getXOffs() + 176;
                        break;
                    case 1:
                        xLoc = getXOffs() + 367;
                        break;
                    case 2:
                        xLoc = getXOffs() + 550;
                        break;
                    case 3:
                        xLoc = getXOffs();
                        break;
                    default:
                        xLoc = getXOffs() + 176;
                }
            }
        }
        return xLoc;
    }

    /**
     * Returns the top edge for a slot, with the same screen and orientation branches as getXLoc.
     * Example: small portrait slot 1 with a 90-px-high examples button gives 0 + 90 + 20 = 110,
     * which puts help under examples with a 20-px gap.
     */
    private int getYLoc(int index) {
        int yLoc;
        if (smallScreen) {
            if (!orientation) {
                switch (index) {
                    case 0:
                        yLoc = getYOffs();
                        break;
                    case 1:
                        yLoc = getYOffs() + examplesButton.getMeasuredHeight() + 20;
                        break;
                    case 2:
                        yLoc = getYOffs() + introButton.getMeasuredHeight() * 2 + helpButton.getMeasuredHeight();
                        break;
                    case 3:
                        yLoc = getYOffs() + introButton.getMeasuredHeight() / 2;
                        break;
                    default:
                        yLoc = getYOffs();
                }
            } else {
                switch (index) {
                    case 0:
                        yLoc = getYOffs();
                        break;
                    case 1:
                        yLoc = getYOffs();
                        break;
                    case 2:
                        yLoc = getYOffs();
                        break;
                    case 3:
                        // In small landscape, slots 0 to 2 share the top row and slot 3 sits one
                        // intro height below it.
                        yLoc = getYOffs() + introButton.getMeasuredHeight();
                        break;
                    default:
                        yLoc = getYOffs();
                }
            }
        } else if (tabletScreen) {
            if (!orientation) {
                switch (index) {
                    case 0:
                        yLoc = getYOffs() + 175;
                        break;
                    case 1:
                        yLoc = getYOffs() + 367;
                        break;
                    case 2:
                        yLoc = getYOffs() + 203;
                        break;
                    case 3:
                        yLoc = getYOffs();
                        break;
                    default:
                        yLoc = getYOffs() + 175;
                }
            } else {
                switch (index) {
                    case 0:
                        yLoc = getYOffs() + 16;
                        break;
                    case 1:
                        yLoc = getYOffs() + 109;
                        break;
                    case 2:
                        yLoc = getYOffs() + 168;
                        break;
                    case 3:
                        yLoc = getYOffs() + 137;
                        break;
                    default:
                        yLoc = getYOffs() + 16;
                }
            }
        } else {
            if (!orientation) {
                switch (index) {
                    case 0:
                        yLoc = getYOffs() + 175;
                        break;
                    case 1:
                        yLoc = getYOffs() + 367;
                        break;
                    case 2:
                        yLoc = getYOffs() + 203;
                        break;
                    case 3:
                        yLoc = getYOffs();
                        break;
                    default:
                        yLoc = getYOffs() + 175;
                }
            } else {
                switch (index) {
                    case 0:
                        yLoc = getYOffs() + 16;
                        break;
                    case 1:
                        yLoc = getYOffs() + 109;
                        break;
                    case 2:
                        yLoc = getYOffs() + 168;
                        break;
                    case 3:
                        yLoc = getYOffs() + 137;
                        break;
                    default:
                        yLoc = getYOffs() + 16;
                }
            }
        }
        return yLoc;
    }

    /**
     * Fades each button in over 800 ms, staggered by 300 ms: examples runs 0 to 800 ms, help 300
     * to 1100 ms, intro 600 to 1400 ms. Each button needs its own animation because the start
     * offsets differ.
     */
    public void portraitFadeIn() {
        AlphaAnimation eaa = new AlphaAnimation(0, 1);
        eaa.setDuration(800);
        examplesButton.setAnimation(eaa);

        AlphaAnimation haa = new AlphaAnimation(0, 1);
        haa.setDuration(800);
        haa.setStartOffset(300);
        helpButton.setAnimation(haa);

        AlphaAnimation iaa = new AlphaAnimation(0, 1);
        iaa.setDuration(800);
        iaa.setStartOffset(600);
        introButton.setAnimation(iaa);

        // setAnimation only attaches an animation; start() makes each one begin at its next draw.
        eaa.start();
        haa.start();
        iaa.start();
    }

    /**
     * A single 300-ms fade-out object is shared by all three buttons, so they fade together.
     * fillAfter is not set, so the buttons are drawn at full alpha again once the animation ends.
     */
    public void portraitFadeOut() {
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(300);

        examplesButton.setAnimation(aa);
        helpButton.setAnimation(aa);
        introButton.setAnimation(aa);

        aa.start();
    }

    /**
     * Uses the same staggered timing as portraitFadeIn.
     */
    public void landscapeFadeIn() {
        AlphaAnimation eaa = new AlphaAnimation(0, 1);
        eaa.setDuration(800);
        examplesButton.setAnimation(eaa);

        AlphaAnimation haa = new AlphaAnimation(0, 1);
        haa.setDuration(800);
        haa.setStartOffset(300);
        helpButton.setAnimation(haa);

        AlphaAnimation iaa = new AlphaAnimation(0, 1);
        iaa.setDuration(800);
        iaa.setStartOffset(600);
        introButton.setAnimation(iaa);

        eaa.start();
        haa.start();
        iaa.start();
    }

    /**
     * Behaves exactly like portraitFadeOut.
     */
    public void landscapeFadeOut() {
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(300);

        examplesButton.setAnimation(aa);
        helpButton.setAnimation(aa);
        introButton.setAnimation(aa);

        aa.start();
    }

    /**
     * Sets the screen flags before placing the buttons, because getXLoc and getYLoc read them.
     * Landscape: under 800 wide or under 400 high is small, otherwise over 920 wide or over 550
     * high is tablet. Portrait: under 480 wide or under 750 high is small, otherwise at least 550
     * wide or at least 920 high is tablet. Example: landscape 854x480 is neither, so the default
     * coordinates apply; portrait 320x480 is small.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (orientation) {
            if (getWidth() < 800 || getHeight() < 400) {
                smallScreen = true;
            } else if (getWidth() > 920 || getHeight() > 550) {
                tabletScreen = true;
            }
        } else {
            if (getWidth() < 480 || getHeight() < 750) {
                smallScreen = true;
            } else if (getWidth() >= 550 || getHeight() >= 920) {
                tabletScreen = true;
            }
        }
        // Each button keeps its measured size and takes only its top-left corner from the tables;
        // help uses slot 1 and intro uses slot 3.
        examplesButton.layout(getXLoc(0), getYLoc(0), getXLoc(0) + examplesButton.getMeasuredWidth(), getYLoc(0) + examplesButton.getMeasuredHeight());
        helpButton.layout(getXLoc(1), getYLoc(1), getXLoc(1) + helpButton.getMeasuredWidth(), getYLoc(1) + helpButton.getMeasuredHeight());
        introButton.layout(getXLoc(3), getYLoc(3), getXLoc(3) + introButton.getMeasuredWidth(), getYLoc(3) + introButton.getMeasuredHeight());
    }

    /**
     * The background is painted before super.onDraw, so anything drawn after it, including the
     * child buttons, lands on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        super.onDraw(canvas);
    }

    /**
     * Returns its input unchanged, so the offsets in drawBackground are raw pixels with no density
     * scaling.
     */
    private int scaledLoc(int orig) {
        return orig;
    }

    /**
     * Fills the view with the grey BG_PAINT, covers it with a 20 by 20 grid of tiles laid along
     * slanted rows, then draws the demo image at a fixed spot.
     */
    private void drawBackground(Canvas g) {
        g.drawPaint(BG_PAINT);
        int locX, locY;
        // Each row starts 16 px right and 213 px below the previous row's start, and tiles within
        // a row alternate steps of (+190, +94) and (+175, -121) to form a zigzag. Example: row 0
        // runs (-210, -187), (-20, -93), (155, -214), (345, -120).
        if (orientation) {
            locX = scaledLoc(-226);
            locY = scaledLoc(-400);
            boolean rs = false;
            int owX = locX, owY = locY;
            for (int yL = 0; yL < 20; yL++) {
                locX = owX + scaledLoc(16);
                locY = owY + scaledLoc(213);
                owX = locX;
                owY = locY;
                // rs is reset at the start of each row, so every row begins with the (+190, +94)
                // step.
                rs = true;
                for (int xL = 0; xL < 20; xL++) {
                    g.drawBitmap(bgTileLand, locX, locY, null);
                    if (rs) {
                        locX += scaledLoc(190);
                        locY += scaledLoc(94);
                        rs = false;
                    } else {
                        locX += scaledLoc(175);
                        locY += scaledLoc(-121);
                        rs = true;
                    }
                }
            }
        } else {
            // Each row starts 92 px left and 192 px below the previous row's start, and tiles step
            // 212 px right and 17 px up. Example: row 0 starts at (-250, -160), and its next tile
            // is at (-38, -177).
            locX = scaledLoc(-158);
            locY = scaledLoc(-352);
            int owX = locX, owY = locY;
            for (int yL = 0; yL < 20; yL++) {
                locX = owX + scaledLoc(-92);
                locY = owY + scaledLoc(192);
                owX = locX;
                owY = locY;
                for (int xL = 0; xL < 20; xL++) {
                    g.drawBitmap(bgTile, locX, locY, null);
                    locX += scaledLoc(212);
                    locY += scaledLoc(-17);
                }
            }
        }
        // With both offset helpers returning 0, the demo image sits at (581, 222) in landscape and
        // at (61, 587) in portrait.
        if (orientation) {
            g.drawBitmap(demoLandImage, getYOffs() + 581, getXOffs() + 222, null);
        } else {
            g.drawBitmap(demoImage, getXOffs() + 61, getYOffs() + 587, null);
        }
    }

}
