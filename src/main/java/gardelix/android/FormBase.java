package gardelix.android;

import android.content.Context;
import android.view.ViewGroup;

import gardelix.android.core.AndroidRuntime;
import gardelix.core.Form;
import gardelix.core.OperationListener;
import gardelix.model.ClassModel;
import gardelix.model.FormModel;
import gardelix.model.ObjectModel;

/**
 * Abstract form view that is also its own runtime. Subclasses build their views in configureForm,
 * which runs only after the class and form models exist.
 */
public abstract class FormBase extends ViewGroup implements Form,AndroidRuntime {

    private static final String TAG = FormBase.class.getSimpleName();

    // model
    protected ClassModel classModel;
    protected FormModel formModel;
    protected ObjectModel objectModel;


    /**
     * Constructor initializes base class.
     *
     * @param context Context
     */
    public FormBase(Context context) {
        super(context);
    }

    public FormModel getFormModel() {
        return formModel;
    }

    public void setFormModel(FormModel parent) {
        formModel = parent;
    }

    /**
     * The form implements AndroidRuntime, so it serves as its own runtime.
     */
    public gardelix.core.Runtime getRuntime() {
        return this;
    }

    public abstract void configureForm();

    /**
     * Builds class model and does nothing that is dependant on UI.
     *
     * @param formClass Class for annotations.
     */
    public void configure(Class formClass) {
        classModel = ClassModel.getClassModel(formClass);
        // The new FormModel wraps the current objectModel, so objectModel must be assigned before
        // this call, as setDataObject does.
        formModel = new FormModel(objectModel,this);
    }

    /**
     * Returns the object being edited.
     *
     * @return The currently set data object, or null if none is set.
     */
    public Object getDataObject() {
        return objectModel != null ? objectModel.getObject() : null;
    }

    /**
     * Load data object into form. Will load info into view.
     *
     * @param object We are updating with a new object. If the class is the same we keep form layout.
     */
    public void setDataObject(Object object, OperationListener operationListener) {
        if (object == null) throw new IllegalArgumentException("Parameter to setDataObject can't be null");

        // Assigned first so that configure, when it runs below, builds the form model around this
        // object.
        objectModel = new ObjectModel(object);

        if (classModel == null) {
            configure(object.getClass());
            classModel.init(object);
            configureForm();
        } else {
            // This is an exact class comparison, so a subclass instance also rebuilds the form.
            // For the same class the existing class model, form model and layout are kept.
            if (classModel.getClassType() != object.getClass()) {
                configure(object.getClass());
                classModel.init(object);
                configureForm();
            }
        }

        // The views are filled before editing starts, so the listener sees a form that already
        // shows the object.
        updateFormFromObject();
        formModel.startObjectEditing(object, operationListener);
    }

    public void finish(OperationListener operationListener) {
        endEditing(operationListener);
    }

    /**
     * This needs a form model from setDataObject or setFormModel. Before either, formModel is
     * null.
     */
    public void endEditing(OperationListener operationListener) {
        // End editing of the currently set object.
        formModel.endObjectEditing(getDataObject(), operationListener);
    }

    /**
     * Request a new layout after a refresh has happened in the runtime.
     */
    public void update() {
        requestLayout();
    }

    @Override
    public void updateFormFromObject() {
        // Before the first setDataObject or configure there is no form model, so this does
        // nothing.
        if (formModel != null) {
            formModel.updateFormFromObject();
        }
    }

    @Override
    public void updateObjectFromForm() {
        if (formModel != null) {
            formModel.updateObjectFromForm();
        }
    }

}
