/*
 * Wraps a choice list in an Android widget: a RadioGroup when embedded, otherwise a Spinner,
 * stored as the inherited view. setSelectionData must run before getValue or setValue. It fills
 * the widget and keeps the item array that the spinner path uses to map display text back to
 * objects. Radio buttons carry the item itself as their tag, while the spinner adapter holds only
 * toString text. Once addEvents has installed the listeners, selection changes are forwarded as
 * PropertyChangeEvents to the inherited relay.
 */
package gardelix.android.component;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.IllegalFormatConversionException;

import gardelix.core.ErrorComponent;
import gardelix.events.PropertyChangeEvent;

public class SelectComponent extends GenericAndroidComponent{

    private static final String TAG = SelectComponent.class.getSimpleName();
    private Context context;
    private RadioGroup radioGroup;
    private Spinner spinner;
    private boolean embed;
    /**
     * Items from the last setSelectionData call; the spinner path needs them to turn the selected
     * text back into the original object.
     */
    private Object[] enumsData;
    private ArrayAdapter<CharSequence> selectAdapter;

    public SelectComponent(Context context,boolean embed){
        this.context=context;
        this.embed=embed;

        // From here on exactly one of radioGroup and spinner is non-null, and every other method
        // branches on which one it is.
        if(embed){
            radioGroup=new RadioGroup(context);
            view=radioGroup;
        }else{
            spinner=new Spinner(context);
            view=spinner;
        }
    }

    public void setSelectionData(Object[] enums){
        this.enumsData=enums;

        if(radioGroup!=null){
            radioGroup.removeAllViews();
            RadioButton firstB=null;

            // One RadioButton per item, in array order; an empty array leaves the group empty, so
            // getValue returns null.
            for(Object item:enums){
                RadioButton rb=new RadioButton(context);
                if(firstB==null){
                    firstB=rb;
                }
                // Tagging with the item itself lets setValue find the button through
                // findViewWithTag, which matches by equals, and lets getValue return the object
                // rather than its text.
                rb.setTag(item);
                rb.setText(item.toString());
                radioGroup.addView(rb);
            }
        }

        if(spinner!=null){
            createSelectAdapter(enums);
        }
    }

    protected void createSelectAdapter(Object [] enums){
        // The adapter is created once and reused; later calls clear and refill it, so the spinner
        // shows only the latest array.
        if(selectAdapter==null){
            selectAdapter=new ArrayAdapter<CharSequence>(context,android.R.layout.simple_spinner_item);
            selectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }else{
            selectAdapter.clear();
        }

        for(Object item:enums){
            selectAdapter.add(item.toString());
        }
        spinner.setAdapter(selectAdapter);
    }

    @Override
    public Object getValue() {
        if(radioGroup!=null){
            int checkedId=radioGroup.getCheckedRadioButtonId();
            if(checkedId!=-1){
                View target=radioGroup.findViewById(checkedId);
                if(target!=null){
                    return target.getTag();
                }
            }
        }

        if(spinner!=null){
            if(selectAdapter!=null){
                CharSequence selected=(CharSequence)spinner.getSelectedItem();
                if(selected!=null){
                    // Compares toString values, so if two items share the same text the earlier
                    // one in enumsData wins. For enum constants A and B, selecting "B" returns the
                    // constant B.
                    for(Object obj : enumsData){
                        if(obj.toString().equals(selected))
                        {
                            return obj;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void setValue(Object in) throws IllegalFormatConversionException {

        if(radioGroup!=null){
            // toggle on an already checked RadioButton does nothing, so this only ever checks the
            // button; checking it clears the others in the group.
            View view=radioGroup.findViewWithTag(in);
            if(view!=null){
                if(view instanceof RadioButton){
                    RadioButton rb=(RadioButton)view;
                    rb.toggle();
                }else{
                    Log.i(TAG, "BUG ???? Strange value found for this tag : " + view);
                }
            }else{
                Log.i(TAG, "No radio button found for value : " + in);
            }
        }

        if(spinner!=null){
            if(selectAdapter!=null && in!=null){
                // Looks up by text, matching how the adapter was filled; an unknown value gives -1
                // and keeps the current selection.
                int index=selectAdapter.getPosition(in.toString());
                if(index!=-1){
                    spinner.setSelection(index);
                }
            }
        }
    }

    @Override
    public boolean isComponentEnabled() {
        if(radioGroup!=null){
            return radioGroup.isEnabled();
        }else if(spinner!=null){
            return spinner.isEnabled();
        }
        return false;
    }

    @Override
    public void setComponentEnabled(boolean b) {
        if(radioGroup!=null){
            radioGroup.setEnabled(b);
        }

        if(spinner!=null){
            spinner.setEnabled(b);
        }
    }

    @Override
    protected void addEvents() {
        // super runs first so the base class's own setup happens before these listeners are added.
        super.addEvents();
        Log.i(TAG,"addEvents");
        if(radioGroup!=null){
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    Log.i(TAG,"Radio event to be fired");
                    // Events are dropped while no relay is attached; checking a button from
                    // setValue also reaches this listener.
                    if(propertyEventRelay!=null){
                        Log.i(TAG,"Relay not null");
                        propertyEventRelay.firePropertyEvent(new PropertyChangeEvent(SelectComponent.this,"radioChanged"));
                    }
                }
            });
        }

        if(spinner!=null){
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if(propertyEventRelay!=null){
                        // Listeners must match the event names "spinerChanged" and
                        // "spinerUnselected" exactly as spelled here.
                        propertyEventRelay.firePropertyEvent(new PropertyChangeEvent(SelectComponent.this,"spinerChanged"));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    if(propertyEventRelay!=null){
                        propertyEventRelay.firePropertyEvent(new PropertyChangeEvent(SelectComponent.this,"spinerUnselected"));
                    }
                
                }
            });
        }
    }

    @Override
    public boolean useLabel() {
        // Both layouts show a separate label; supportErrors and getErrorComponent together mean no
        // error display is offered.
        return true;
    }

    @Override
    public void setOrientation(boolean portrait) {
        // NOP
    }

    @Override
    public boolean fullWidthInLandscape() {
        return true;
    }

    @Override
    public boolean supportErrors(){
        return false;
    }

    @Override
    public ErrorComponent getErrorComponent() {
        return null;
    }
}
