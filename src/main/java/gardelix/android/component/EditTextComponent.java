/*
 * Wraps a single-line EditText in the composite view group and maps form values to and from its
 * text. The editor is assigned to view before createCompositeViews, so the group adds it as its
 * child. getValue returns the current text as a String. setValue writes null as empty text and
 * formats other values with the ConverterFactory formatter for their class, or with toString when
 * there is none. setEditTextVariant turns a variant into an InputType mask for the keyboard.
 * addEvents adds a click listener and a text watcher that fires "textChanged" events.
 * USE_NATIVE_ERRORS decides whether errors show on the editor itself or go through the composite
 * error list.
 */
package gardelix.android.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.text.Format;
import java.util.IllegalFormatConversionException;

import gardelix.core.ErrorItem;
import gardelix.events.PropertyChangeEvent;
import gardelix.model.FormModel;
import gardelix.model.convertion.ConverterFactory;

public class EditTextComponent extends CompositeAndroidComponent {

	private static final String TAG = EditTextComponent.class.getSimpleName();

	/**
	 * When set, errors are shown through the editor's own error display instead of the composite error label.
	 */
	public static boolean USE_NATIVE_ERRORS = true;

	private EditText editor;

	private FormModel parent;

	private TextWatcher watcher;

	private EditTextVariant specType = EditTextVariant.TYPE_STRING;

	public enum EditTextVariant {
		TYPE_STRING,
		TYPE_NUMBER,
		TYPE_FLOAT_NUMBER,
		TYPE_FLOAT_POSITIVE_NUMBER,
		TYPE_INTEGRAL_NUMBER,
		TYPE_INTEGRAL_POSITIVE_NUMBER,
		TYPE_DATE_ONLY,
		TYPE_DATE_TIME_ONLY,
		TYPE_DATE,
		TYPE_PHONENUMBER
	}

	public EditTextComponent(Context context) {
		super(context);

		editor = new EditText(context);
		editor.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		editor.setSingleLine();
		
		// Must be set before the composite views are created
		this.view = editor;
		
		createCompositeViews();  // will add the editor to the container view
	}

	public EditText getEditor() {
		return editor;
	}

	@Override
	public boolean useLabel() {
		return true;
	}

	@Override
	public Object getValue() {
		// The text is returned whatever the variant, so numeric and date entries come back as
		// unparsed strings.
		return editor.getText().toString();
	}

	@Override
	public void setValue(Object in) throws IllegalFormatConversionException {
		if(in == null)
			editor.setText("");
		else {
			// The formatter is looked up by the value's runtime class, and a null result falls
			// back to toString.
			Format format = ConverterFactory.getFormatter(in.getClass());
			if(format != null)
				editor.setText(format.format(in));
			else
				editor.setText(in.toString());
		}
	}

	public void setEditTextVariant(EditTextVariant variant) {
		this.specType = variant;
		// Each variant maps to one InputType mask. The positive variants leave out
		// TYPE_NUMBER_FLAG_SIGNED, so the keyboard offers no minus sign. TYPE_STRING matches no
		// branch and leaves the current input type unchanged.
		if(variant == EditTextVariant.TYPE_FLOAT_POSITIVE_NUMBER) {
			editor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);  
			// TYPE_NUMBER_FLAG_SIGNED allows defining if signed or not
		} else if(variant == EditTextVariant.TYPE_FLOAT_NUMBER) {
			editor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);  
			// TYPE_NUMBER_FLAG_SIGNED allows defining if signed or not
		} else if(variant == EditTextVariant.TYPE_INTEGRAL_POSITIVE_NUMBER) {
			editor.setInputType(InputType.TYPE_CLASS_NUMBER);  
			// TYPE_NUMBER_FLAG_SIGNED allows defining if signed or not
		} else if(variant == EditTextVariant.TYPE_INTEGRAL_NUMBER) {
			editor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);  
			// TYPE_NUMBER_FLAG_SIGNED allows defining if signed or not
		} else if(variant == EditTextVariant.TYPE_NUMBER) {
			editor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);  
			// TYPE_NUMBER_FLAG_SIGNED allows defining if signed or not
		} else if(variant == EditTextVariant.TYPE_DATE_ONLY) {
			editor.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);  
		} else if(variant == EditTextVariant.TYPE_DATE_TIME_ONLY) {
			editor.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);  
		} else if(variant == EditTextVariant.TYPE_DATE) {
			editor.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_NORMAL);  
		} else if(variant == EditTextVariant.TYPE_PHONENUMBER) {
			editor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_CLASS_PHONE);  
		}
	}

	@Override
	public void setComponentEnabled(boolean enabled) {
		// Enabling acts on the editor, not on the wrapping group.
		editor.setEnabled(enabled);
	}

	@Override
	public boolean isComponentEnabled() {
		return editor.isEnabled();
	}

	@Override
	protected void addEvents() {
		// This runs the inherited setup first, then attaches the inherited clickListener to the
		// editor as well.
		super.addEvents();
		editor.setOnClickListener(clickListener);
		// The null check keeps a single watcher even if addEvents runs repeatedly, so each edit
		// fires one "textChanged" event.
		if(watcher == null) {
			watcher = new TextWatcher() {
				
				// This fires for every change, including the setText calls in setValue, so
				// programmatic updates also reach listeners.
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(propertyEventRelay != null) {
						propertyEventRelay.firePropertyEvent(new PropertyChangeEvent(EditTextComponent.this, "textChanged"));
					}
				}
				
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				public void afterTextChanged(Editable s) {
				}
			};
			editor.addTextChangedListener(watcher);
		}
	}

	@Override
	public FormModel getFormModel() {
		return parent;
	}

	@Override
	public void setFormModel(FormModel parent) {
		this.parent = parent;
	}

	@Override
	public boolean fullWidthInLandscape() {
		return true;
	}

	@Override
	public void clearErrors() {
		// In native mode only the editor's error popup is cleared. errorList is not used in this
		// mode, so the composite layout never switches to its error arrangement.
		if(USE_NATIVE_ERRORS)
			editor.setError(null);
		else
			super.clearErrors();
	}

	@Override
	public void setError(ErrorItem item) {
		// In native mode the editor shows only the item's description, and the item is not added
		// to errorList.
		if(USE_NATIVE_ERRORS)
			editor.setError(item.getDescription());
		else
			super.setError(item);
	}

	@Override
	public void setOrientation(boolean isPortrait) {
		
	}
}
