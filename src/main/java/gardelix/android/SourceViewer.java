/*
 * Shows a text asset in a WebView, stacked between a label above and a close button below.
 * setSourceFile reads the asset through readAsset and loads it as HTML. setBackInfo records the
 * activity and view to return to, and the close button calls goBack to restore that view as the
 * content view. onMeasure gives the WebView all the height left over, and onLayout stacks the
 * three views with 2-px gaps.
 */
package gardelix.android;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

import gardelix.android.layoututils.AutoViewGroup;
import gardelix.android.layoututils.LayoutElement;

public class SourceViewer extends AutoViewGroup {

    /**
     * label, sourceView and backButton are used without being assigned here, so they must be
     * non-null once super(context) returns.
     */
    private TextView label;
    @LayoutElement(height = 300, width = 300, measure = true)
    private WebView sourceView;
    private Button backButton;
    private Activity parentActivity;
    private Context context;
    private View backView;

    public SourceViewer(Context context) {
        super(context);
        this.context = context;
        backButton.setText("Close source");
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                goBack();
            }
        });
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    /**
     * A missing or unreadable asset makes readAsset return an empty string, and so does an
     * existing empty asset; both get the fixed message instead. The text is loaded as HTML, so any
     * markup in the file is rendered rather than shown literally.
     */
    public void setSourceFile(String helpName) {
        CharSequence data = readAsset(helpName);
        String dataStr = data.toString();
        if (dataStr.equals("")) {
            dataStr = "Help item not found";
        }
        sourceView.loadData(dataStr, "text/html", "utf-8");
    }

    public void setBackInfo(Activity activity, View view) {
        parentActivity = activity;
        backView = view;
    }

    /**
     * Does nothing until setBackInfo has supplied both a non-null activity and a non-null view.
     */
    public void goBack() {
        if (backView != null && parentActivity != null)
            parentActivity.setContentView(backView);
    }

    /**
     * Reads the whole asset line by line and rejoins the lines with '\n', so CRLF endings become
     * LF and non-empty output always ends in a newline. Any IOException, including a missing
     * asset, returns an empty string.
     */
    public CharSequence readAsset(String assetName) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName)));
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                buffer.append(line).append('\n');
            }
            return buffer;
        } catch (IOException e) {
            return "";
        } finally {
            // in is still null if opening the asset threw; closeStream skips a null stream and
            // ignores any failure while closing.
            closeStream(in);
        }
    }

    private static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignore IOException
            }
        }
    }

    /**
     * Measures the label and button at their natural size first, because the WebView's exact
     * height is whatever is left after both, minus 4 px for the two 2-px gaps in onLayout.
     * Example: a height of 800 with a 30-px label and a 50-px button gives a 716-px WebView. The
     * view always takes the full size it is given.
     */
    @Override
    protected void onMeasure(int w, int h) {
        int ww = View.MeasureSpec.getSize(w);
        int hh = View.MeasureSpec.getSize(h);
        label.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        backButton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        sourceView.measure(View.MeasureSpec.makeMeasureSpec(ww, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(hh - label.getMeasuredHeight() - backButton.getMeasuredHeight() - 4, View.MeasureSpec.EXACTLY));
        this.setMeasuredDimension(ww, hh);
    }

    /**
     * Stacks the label, WebView and button from the top, each at x 0 with its measured width and 2
     * px between them; in the example above the WebView spans 32 to 748 and the button 750 to 800.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int yoffs = 0;
        label.layout(0, yoffs, label.getMeasuredWidth(), yoffs + label.getMeasuredHeight());
        yoffs += label.getMeasuredHeight() + 2;
        sourceView.layout(0, yoffs, sourceView.getMeasuredWidth(), yoffs + sourceView.getMeasuredHeight());
        yoffs += sourceView.getMeasuredHeight() + 2;
        backButton.layout(0, yoffs, backButton.getMeasuredWidth(), yoffs + backButton.getMeasuredHeight());
        yoffs += backButton.getMeasuredHeight() + 2;
    }
}
