/*
 * Lays out a form of property components in one ViewGroup, each row holding an optional label, an
 * optional error label and the component's view. addPropertyComponent records each component and
 * adds its views as children, and the components list order is the row order. onMeasure sets
 * padding from the orientation and available width, then sums the height of every row. Components
 * with a MaxSpaceImpl hint get an equal share of any leftover height. onLayout then places the
 * rows top-down from those measured sizes and paddings. The padding fields are shared state that
 * onMeasure writes and onLayout reads, so layout depends on a measure pass having run first.
 */
package gardelix.android;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import gardelix.android.component.AndroidComponent;
import gardelix.android.component.AndroidComponentLayoutInfo;
import gardelix.android.layoututils.ViewGroupHelper;
import gardelix.core.PropertyComponent;
import gardelix.hint.HintInterface;
import gardelix.hint.MaxSpaceImpl;
import gardelix.model.ClassModel;
import gardelix.model.FormModel;

public class FormBody extends ViewGroup {
    private final static String TAG = FormBody.class.getSimpleName();

    /**
     * Defaults to false, so until setPortrait(true) is called the landscape arrangement (label
     * column beside components) is used.
     */
    private boolean portrait;
    // spacings etc
    private static float MAX_COMP_DEFAULT_HEIGHT;

    /**
     * Paddings are in pixels. Left, right and horizontal gap are overwritten on every onMeasure;
     * top and bottom are rescaled once in the constructor; the vertical gap keeps its unscaled 2
     * pixels.
     */
    private float PADDING_LEFT = 2.0f;
    private float PADDING_RIGHT = 2.0f;
    private float PADDING_TOP = 2.0f;
    private float PADDING_BOTTOM = 2.0f;
    private float PADDING_HORIZONTAL_GAP = 2.0f;
    private float PADDING_VERTICAL_GAP = 2.0f;
    /**
     * Display density, used to turn dp amounts into pixels: px = (int)(dp * scale + 0.5f).
     */
    private float scale;

    /**
     * Both maps are keyed by the same component objects held in this list; a component may have no
     * entry in either map.
     */
    private ArrayList<PropertyComponent> components;
    private HashMap<PropertyComponent, TextView> componentLabelMap;
    private HashMap<PropertyComponent, TextView> componentErrorMap;
    /**
     * Running total rebuilt from zero by each onMeasure and reported as the measured height.
     */
    private int height = 0;
    /**
     * A list of components to fill out any extra vertical space.
     */
    private ArrayList<View> maxSizeMeasuredComps = new ArrayList<View>();

    public FormBody(Context context)
    {
        super(context);
        components = new ArrayList<PropertyComponent>();
        componentLabelMap = new HashMap<PropertyComponent, TextView>();
        componentErrorMap = new HashMap<PropertyComponent, TextView>();
        scale = context.getResources().getDisplayMetrics().density;
        // Static, but recomputed by every constructor from that context's density; at density 2.0
        // it is (int)(700 + 0.5) = 700 pixels.
        MAX_COMP_DEFAULT_HEIGHT = (int) (350*scale + 0.5f);
        // At density 2.0 this gives (int)(4 + 0.5) = 4 pixels.
        PADDING_TOP = (int) (2*scale + 0.5f);
        PADDING_BOTTOM = (int) (2*scale + 0.5f);
    }

    /**
     * Clears the children and all three collections together, so measure and layout never see a
     * component whose views were removed.
     */
    public void removeAll() {
        removeAllViews();
        componentLabelMap.clear();
        componentErrorMap.clear();
        components.clear();
    }

    /**
     * Pushes the orientation to each component that implements AndroidComponentLayoutInfo, then
     * requests a layout so paddings and row arrangement are recomputed.
     */
    public void setPortrait(boolean portrait)
    {
        this.portrait = portrait;
        Log.i(TAG,"Changing orientation to : "+portrait);
        for (PropertyComponent component: components) {
            if (component instanceof  AndroidComponentLayoutInfo) {
                AndroidComponentLayoutInfo layoutInfo = (AndroidComponentLayoutInfo)component;
                layoutInfo.setOrientation(portrait);
            }
        }
        requestLayout();
    }

    public void addPropertyComponent(PropertyComponent propertyComponent, TextView componentLabel, TextView errorLabel) {
        // The component is kept even if it has no view, so its label can still be measured and
        // laid out as a row of its own.
        components.add(propertyComponent);

        if (componentLabel != null) {
            componentLabelMap.put(propertyComponent,componentLabel);
            addView(componentLabel);
        }

        if (errorLabel != null) {
            componentErrorMap.put(propertyComponent,errorLabel);
            addView(errorLabel);
        }

        View componentView = getViewFromComponent(propertyComponent);
        if (componentView != null) {
            addView(componentView);
        }
        else {
            Log.i(TAG,"Property component is not of the type that can be added to the form : "+propertyComponent.getClass());
        }


    }

    /**
     * Called to find out the size of each view and layout this view with all of the
     * views in the tree.
     *
     *
     * @param widthMeasureSpec Horizontal space requirements as imposed by the parent. The
     *        requirements are encoded with
     *        {@link View.MeasureSpec}.
     * @param heightMeasureSpec Vertical space requirements as imposed by the parent. The
     *        requirements are encoded with
     *        {@link View.MeasureSpec}.
     *
     * @see #getMeasuredWidth()
     * @see #getMeasuredHeight()
     * @see #setMeasuredDimension(int, int)
     * @see android.view.View.LayoutParams
     * @see #onMeasure(int, int)
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The list is rebuilt on each pass from the hints found below.
        maxSizeMeasuredComps.clear();

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        // we need to set the padding based upon the orientation.
        if (portrait) {
            // Thresholds compare raw pixel widths: portrait above 500 px uses 10 dp, landscape
            // above 1000 px uses 15 dp, otherwise 2 dp; at density 2.0 that is 20, 30 or 4 pixels.
            if (widthSpecSize > 500) {
                PADDING_LEFT = (int) (10*scale + 0.5f);
                PADDING_RIGHT = (int) (10*scale + 0.5f);
                PADDING_HORIZONTAL_GAP = (int) (10*scale + 0.5f);
            }
            else {
                PADDING_LEFT = (int) (2*scale + 0.5f);
                PADDING_RIGHT = (int) (2*scale + 0.5f);
                PADDING_HORIZONTAL_GAP = (int) (2*scale + 0.5f);
            }
        }
        else {
            if (widthSpecSize > 1000) {
                PADDING_LEFT = (int) (15*scale + 0.5f);
                PADDING_RIGHT = (int) (15*scale + 0.5f);
                PADDING_HORIZONTAL_GAP = (int) (15*scale + 0.5f);
            }
            else {
                PADDING_LEFT = (int) (2*scale + 0.5f);
                PADDING_RIGHT = (int) (2*scale + 0.5f);
                PADDING_HORIZONTAL_GAP = (int) (2*scale + 0.5f);
            }
        }

        // Starts from the vertical padding, e.g. 4 + 4 = 8 pixels at density 2.0.
        height = (int) (PADDING_TOP + PADDING_BOTTOM);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widestLabelWidth = 0;
        // in case of landscape we'll need to find the maximum label width.
        if (!portrait) {
            // Labels are measured unconstrained to find the widest one, which sets the width of
            // the landscape label column.
            for (PropertyComponent component: components) {
                // measure the label
                TextView label = componentLabelMap.get(component);
                if (label != null) {
                    label.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    if (label.getMeasuredWidth() > widestLabelWidth) {
                        widestLabelWidth = label.getMeasuredWidth();
                    }
                }
            }
        }


        for (PropertyComponent component: components) {
            // measure the label.
            TextView label = componentLabelMap.get(component);
            if (label != null) {

                // Only a portrait label, or a landscape label with no component view, adds height,
                // because in landscape the label otherwise sits beside its component.
                if (portrait || getViewFromComponent(component) == null) {
                    // measure the label
                    label.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    // Each stacked label row adds its measured height plus one vertical gap,
                    // matching how onLayout advances y for it.
                    height += label.getMeasuredHeight() + PADDING_VERTICAL_GAP;
                }
            }

            // error label.
            TextView error = componentErrorMap.get(component);
            if (error != null) {
                error.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }

            // WRAP_CONTENT is a negative constant, so width stays a sentinel unless the component
            // asks for full width below.
            int width = LayoutParams.WRAP_CONTENT;

            // check whether the component requires full width.
            if (component instanceof AndroidComponentLayoutInfo) {
                AndroidComponentLayoutInfo layoutInfo = (AndroidComponentLayoutInfo)component;
                if (layoutInfo.fullWidthInLandscape()) {

                    // Applied whenever fullWidthInLandscape() is true, in either orientation.
                    // Example: spec 1080 with padding 30 each gives 1080 - 30 - 30 - 30 = 990; an
                    // error label 100 wide then takes 100 - 30 = 70, leaving 920.
                    width = (int) (widthSpecSize - PADDING_LEFT - PADDING_RIGHT - PADDING_HORIZONTAL_GAP);
                    // we may also have an error label to deduct.
                    if (error != null) {
                        width -= (error.getMeasuredWidth() - PADDING_HORIZONTAL_GAP);
                    }
                }
            }

            // in case of landscape we'll need to compute the remaining width for the wrapped component.
            if (!portrait && label != null && width != LayoutParams.WRAP_CONTENT) {
                width -= widestLabelWidth + PADDING_LEFT + PADDING_RIGHT + PADDING_HORIZONTAL_GAP;
            }

            View componentView = getViewFromComponent(component);
            if (componentView != null) {

                int componentHeight = LayoutParams.WRAP_CONTENT;
                FormModel formModel = component.getFormModel();
                if (formModel != null) {

                    // The component's key selects the class hints; a MaxSpaceImpl hint starts the
                    // height at MAX_COMP_DEFAULT_HEIGHT and registers the view to share leftover
                    // space.
                    String key = formModel.getKeyForComponent(component);
                    if (key != null) {
                        ClassModel classModel = formModel.getObjectModel().getClassModel();
                        HintInterface[] hints = classModel.getHints(key);
                        if (hints != null && hints.length > 0) {
                            for (HintInterface hintInterface: hints) {
                                if (hintInterface instanceof MaxSpaceImpl) {
                                    componentHeight = (int) MAX_COMP_DEFAULT_HEIGHT;
                                    // this component gets a share of any free space.
                                    maxSizeMeasuredComps.add(componentView);
                                }
                            }
                        }
                    }
                    else {
                        Log.i(TAG,"Component has no key");
                    }
                }
                else {
                    Log.i(TAG,"No form model");
                }

                componentView.measure(ViewGroupHelper.measureSpecFor(width),ViewGroupHelper.measureSpecFor(componentHeight));

                // Two vertical gaps per component row; onLayout advances y by the same amount,
                // keeping measured height and laid-out rows in step.
                height += componentView.getMeasuredHeight() + 2*PADDING_VERTICAL_GAP;
            }
            else {
                Log.i(TAG, "Component : " + component + " is not View");
            }
        }

        // check whether the parent wants set height, if not.
        if (heightSpecSize == 0 || heightSpecMode != MeasureSpec.UNSPECIFIED) {
            // take the height from the parent if possible.
            if (getParent() != null) {
                // The parent's current height becomes the target when the spec gives none usable;
                // before the parent has been laid out getHeight() is 0, which leaves no free space
                // to share.
                if (getParent() instanceof View) {
                    heightSpecSize = ((View)getParent()).getHeight();
                }
                else {
                    Log.i(TAG,"Parent not view : "+getParent().getClass());
                }
            }
            else {
                Log.i(TAG,"Parent null");
            }
        }

        // a component that requires full height should have it here.
        if (heightSpecSize > height) {
            // spread out equally the extra height.
            int freeHeight = heightSpecSize - height;
            // Free height is split evenly with integer division, e.g. 301 free among two views
            // gives 150 each and drops 1. Each view is re-measured EXACTLY at its current width
            // and enlarged height, and the total grows by the same share. The loop body runs only
            // when the list is non-empty, so the division never sees zero.
            for (View item: maxSizeMeasuredComps) {
                int extraHeight = freeHeight/maxSizeMeasuredComps.size();
                int newHeight = item.getMeasuredHeight() + extraHeight;
                item.measure(MeasureSpec.makeMeasureSpec(item.getMeasuredWidth(),MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(newHeight,MeasureSpec.EXACTLY));
                height += extraHeight;
            }
        }

        // Cleared again so the list holds no view references between passes.
        maxSizeMeasuredComps.clear();

        // Width is the full spec size, whatever the spec mode; height is the summed content plus
        // any distributed free space.
        setMeasuredDimension(widthSpecSize, height);

    }

    /**
     * Recomputes the widest label from the sizes just measured, then walks the components in the
     * same order as onMeasure, placing each child in this view's own coordinates.
     */
    @Override
    protected void onLayout(boolean xChanged, int xOffset, int yOffset, int xLimit, int yLimit) {

        // In case of landscape we'll need to find the label max width.
        int widestLabelWidth = 0;
        if (!portrait) {
            for (PropertyComponent component: components) {
                TextView label = componentLabelMap.get(component);
                if (label != null && label.getMeasuredWidth() > widestLabelWidth) {
                    widestLabelWidth = label.getMeasuredWidth();
                }
            }
        }

        // y is the top of the current row.
        int y = 0;
        for (PropertyComponent component: components) {
            TextView label = componentLabelMap.get(component);
            View componentView = getViewFromComponent(component);
            if (label != null) {
                if (!portrait) {
                    // align to the middle
                    if (componentView != null) {
                        // Centres the label on its component, e.g. component 100 tall and label 40
                        // tall gives centerY = y + 30; y is not advanced here because the
                        // component's own step moves to the next row.
                        int centerY = y + (componentView.getMeasuredHeight() - label.getMeasuredHeight())/2;
                        label.layout((int) PADDING_LEFT, centerY, (int) (PADDING_LEFT + label.getMeasuredWidth()), centerY + label.getMeasuredHeight());
                    }
                    else {
                        // just layout top-down.
                        label.layout((int) PADDING_LEFT,y,(int) (PADDING_LEFT+label.getMeasuredWidth()),y + label.getMeasuredHeight());
                        y +=  label.getMeasuredHeight() + PADDING_VERTICAL_GAP;
                    }
                }
                else {
                    label.layout((int) PADDING_LEFT,y,(int) PADDING_LEFT+label.getMeasuredWidth(),y + label.getMeasuredHeight());
                    y += label.getMeasuredHeight() + PADDING_VERTICAL_GAP;
                }
            }

            // error label.
            TextView error = componentErrorMap.get(component);
            if (error != null) {
                // xLimit - xOffset is this view's width, so the error label is right-aligned at
                // the row's current top.
                error.layout(xLimit - xOffset - error.getMeasuredWidth(),y,xLimit - xOffset,y+error.getMeasuredHeight());
            }

            if (componentView != null) {

                // In landscape the component starts right of the label column, e.g. 30 + 30 + 200
                // = 260 pixels from the left.
                if (!portrait && label != null) {
                    // in case of landscape mode we need to offset horizontally the component.
                    componentView.layout((int) (PADDING_LEFT + PADDING_HORIZONTAL_GAP + widestLabelWidth),y,(int) (PADDING_LEFT + PADDING_HORIZONTAL_GAP + widestLabelWidth+componentView.getMeasuredWidth()),y + componentView.getMeasuredHeight());
                }
                else {
                    componentView.layout((int) PADDING_LEFT,y,(int) (PADDING_LEFT + componentView.getMeasuredWidth()),y + componentView.getMeasuredHeight());
                }
                y += componentView.getMeasuredHeight() + 2*PADDING_VERTICAL_GAP;
            }
            else {
                Log.i(TAG,"Component : "+component+" is not View");
            }
        }
    }

    /**
     * Shared by measure and layout. An AndroidComponent is checked first, so its wrapped view is
     * used even if the component is itself a View; any other type yields null, which callers treat
     * as a label-only row.
     */
    public static View getViewFromComponent(PropertyComponent component) {
        View componentView = null;
        if (component instanceof AndroidComponent) {
            componentView = ((AndroidComponent)component).getComponentView();
        }
        else if (component instanceof View) {
            componentView = (View)component;
        }

        return componentView;
    }
}
