package gardelix.model;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import gardelix.core.CallableResultListener;
import gardelix.core.ErrorComponent;
import gardelix.core.ErrorItem;
import gardelix.core.Form;
import gardelix.core.OperationListener;
import gardelix.core.PropertyComponent;
import gardelix.validation.ValidatorInterface;

/**
 * This object represents a model for a Form, this class is reponsible for
 * connecting the Form's implementation to the underlying bean instance it
 * represents. An instance of this class is initialized with a reference to the
 * form and keeps track of this form, the form's PropertyComponent instances and
 * a reference to the object's instance an ObjectModel. There is a static
 * registry for finding the form model for an object. Whenever an object is
 * edited inside a form one must call {@link #startObjectEditing}.
 */
public class FormModel
{

    /**
     * Registry shared by every form, mapping each edited object to its model. It is a HashMap, so
     * lookups use the edited object's equals and hashCode, and two equal objects share one entry.
     */
    private static HashMap<Object, FormModel> editedObjectsMap = new HashMap<Object, FormModel>();
    HashMap<String, PropertyComponent> components = new HashMap<String, PropertyComponent>();
    HashMap<PropertyComponent, String> keys = new HashMap<PropertyComponent, String>();
    private ObjectModel objectModel;
    private Form form;
    /**
     * True while values are copied in bulk. Components can read it through isInBatchUpdate.
     */
    private boolean isBatchUpdate = false;

    public FormModel(ObjectModel objectModel, Form form)
    {
        this.objectModel = objectModel;
        this.form = form;
    }

    public ObjectModel getObjectModel()
    {
        return objectModel;
    }

    public Form getForm()
    {
        return form;
    }

    /**
     * lookup the form model for the parameter object instance.
     * 
     * @param object
     *            the object instance for which a form model is required.
     * @return the form model (wrapper) corresponding to this object
     */
    public static FormModel getModelForObject(Object object)
    {
        return editedObjectsMap.get(object);
    }

    /**
     * State of one startObjectEditing run. The list is non-null while onOpen callables are
     * pending, and startOperationListener is held until the run reports.
     */
    private boolean startCallablesSuccess;
    private ArrayList<StartEditingListenerImpl> startCallablesListenerList;
    private boolean startAllInited;
    private OperationListener startOperationListener;

    /**
     * Counts down one onOpen callable. A Boolean false result marks the run failed; any other
     * result, including null, counts as success. When the last pending listener is removed and all
     * callables have been issued, the operation listener gets one onSuccess or onFailure and the
     * run state is cleared.
     */
    class StartEditingListenerImpl implements CallableResultListener
    {

        public void callableExecuted(Object result)
        {
            if (result instanceof Boolean)
            {
                if (!((Boolean) result).booleanValue())
                {
                    startCallablesSuccess = false;
                }
            }

            if (startCallablesListenerList != null)
            {
                startCallablesListenerList.remove(this);
            }
            if (startCallablesListenerList != null
                    && startCallablesListenerList.isEmpty() && startAllInited)
            {
                if (startOperationListener != null)
                {
                    if (startCallablesSuccess)
                    {
                        startOperationListener.onSuccess(null);
                    } else
                    {
                        startOperationListener.onFailure(null);
                    }
                    startOperationListener = null;
                }
                startCallablesListenerList = null;
            }
        }

    }

    public void startObjectEditing(Object object,
            OperationListener operationListener)
    {
        // check if we were editing another object and remove it
        if (editedObjectsMap.containsValue(this))
        {
            // Drops the object this model was editing before, so a model stays registered under
            // one object at a time. Only the first matching key is removed.
            Iterator i = editedObjectsMap.keySet().iterator();
            Object keyToRemove = null;
            while (i.hasNext())
            {
                Object key = i.next();
                if (editedObjectsMap.get(key) == this)
                {
                    keyToRemove = key;
                    break;
                }
            }
            if (keyToRemove != null)
            {
                editedObjectsMap.remove(keyToRemove);
            }
        }

        // insert the new one and get the backend to do its editing.
        editedObjectsMap.put(object, this);
        // The registry was already updated above, so it points at the new object even if this call
        // is refused as busy below.
        ClassModel cm = getObjectModel().getClassModel();
        String[] onOpenKeys = cm.getOnOpenKeys();

        // Check for another operation in progress
        if (startCallablesListenerList == null && startOperationListener == null)
        {
            // A start while callables are pending or a listener is still held is refused with
            // onFailure and fires no onOpen callables. With no onOpen keys, success is reported at
            // once and no listener is held.
            startCallablesSuccess = true;
            startOperationListener = operationListener;
            if (onOpenKeys.length > 0)
            {
                startCallablesListenerList = new ArrayList<StartEditingListenerImpl>();
            } else if (operationListener != null)
            {
                startOperationListener = null;
                operationListener.onSuccess(null);
            }
        } else
        {
            if (operationListener != null)
            {
                operationListener.onFailure("Another operation already in progress");
            }
            return;
        }

        // Now we fire onOpen methods.
        startAllInited = false;
        // startAllInited turns true only just before the last callable is invoked. A callable that
        // completes synchronously while others are still being issued empties the list without
        // ending the run, so completion is reported only after every listener has been added.
        for (int i = 0; i < onOpenKeys.length; i++)
        {
            String key = onOpenKeys[i];
            if (i >= onOpenKeys.length - 1)
            {
                startAllInited = true;
            }
            Method openMethod = cm.getOnOpenMethod(key);
            StartEditingListenerImpl seListener = new StartEditingListenerImpl();
            startCallablesListenerList.add(seListener);
            form.getRuntime().invokeMethod(this, openMethod, seListener);
        }

    }

    /**
     * Same bookkeeping as the start run, for onClose callables. endObjectToRemove is the object
     * dropped from the registry on success.
     */
    private ArrayList<EndEditingListenerImpl> endCallablesListenerList;
    private boolean endCallablesSuccess;
    private boolean endAllInited;
    private OperationListener endOperationListener;
    private Object endObjectToRemove;

    /**
     * Unlike the start listener, success here also removes the closed object from the registry,
     * after onSuccess is called. On failure the object stays registered.
     */
    class EndEditingListenerImpl implements CallableResultListener
    {

        public void callableExecuted(Object result)
        {
            if (result instanceof Boolean)
            {
                if (!((Boolean) result).booleanValue())
                {
                    endCallablesSuccess = false;
                }
            }

            if (endCallablesListenerList != null)
            {
                endCallablesListenerList.remove(this);
            }
            if (endCallablesListenerList != null
                    && endCallablesListenerList.isEmpty()
                    && endAllInited == true)
            {
                if (endOperationListener != null)
                {
                    if (endCallablesSuccess)
                    {
                        endOperationListener.onSuccess(null);
                        if (endObjectToRemove != null)
                        {
                            editedObjectsMap.remove(endObjectToRemove);
                            endObjectToRemove = null;
                        }
                    } else
                    {
                        endOperationListener.onFailure(null);
                    }
                    endOperationListener = null;
                }
                endCallablesListenerList = null;
            }
        }
    }

    public void endObjectEditing(Object object,
            OperationListener operationListener)
    {
        ClassModel cm = getObjectModel().getClassModel();
        String[] onCloseKeys = cm.getOnCloseKeys();

        // Check for another operation in progress
        if (endCallablesListenerList == null && endOperationListener == null)
        {
            // The object is recorded before any callable runs, because removal happens in
            // whichever listener completes last.
            endCallablesSuccess = true;
            endOperationListener = operationListener;
            endObjectToRemove = object;
            if (onCloseKeys.length > 0)
            {
                // There are callables to execute let us first call them then
                // check for the results.
                endCallablesListenerList = new ArrayList<EndEditingListenerImpl>();
            } else
            {
                // There are no callables to execute, let us just do the
                // success at that stage, and drop the object as a last callable would.
                endOperationListener = null;
                endObjectToRemove = null;
                if (operationListener != null)
                {
                    operationListener.onSuccess(null);
                }
                editedObjectsMap.remove(object);
            }
        } else
        {
            if (operationListener != null)
            {
                operationListener.onFailure("Another operation already in progress");
            }
            return;

        }

        // Here we have only one operation in progress
        endAllInited = false;
        // Same ordering as in startObjectEditing: endAllInited is set before the last invocation,
        // so a synchronous completion of that callable can finish the run.
        for (int i = 0; i < onCloseKeys.length; i++)
        {
            String key = onCloseKeys[i];
            if (i >= onCloseKeys.length - 1)
            {
                endAllInited = true;
            }
            Method closeMethod = cm.getOnCloseMethod(key);
            EndEditingListenerImpl eeListener = new EndEditingListenerImpl();
            endCallablesListenerList.add(eeListener);
            boolean result = form.getRuntime().invokeMethod(this, closeMethod,
                    eeListener);
            System.out.println("Result of onClose : " + closeMethod
                    + " was : " + result);
            if (result == true)
            {
                endCallablesSuccess = false;
            }
        }

        // Exit the form only if no close callable marked a failure.
        if (endCallablesSuccess)
        {
            // Checked right after all callables are issued. A callable that reports false later
            // does not undo the finish.
            form.finishNow();
        }
    }

    /**
     * Keeps two maps in step so a key and its component can be found from each other. A second
     * component under the same key replaces the first in components but leaves the old one in
     * keys.
     */
    public void addComponent(String key, PropertyComponent component)
    {
        components.put(key, component);
        keys.put(component, key);
    }

    public PropertyComponent getComponent(String key)
    {
        return components.get(key);
    }

    public String getKeyForComponent(PropertyComponent component)
    {
        return keys.get(component);
    }

    /**
     * This method returns the keys for which this form model has a visual
     * component associated.
     * 
     * @return String[] array of keys for which components may be associated
     *         with this form's model.
     */
    public String[] getComponentKeys()
    {
        // Returns a copy. The order follows the HashMap and is unspecified.
        return components.keySet().toArray(
                new String[components.keySet().size()]);
    }

    /**
     * Components unknown to this model are ignored. Exceptions from the getter or the component
     * are logged and swallowed.
     */
    public void updateComponentFromObject(PropertyComponent component)
    {
        this.isBatchUpdate = true;
        String key = getKeyForComponent(component);
        if (key != null)
        {
            try
            {
                // getter
                Object newValue = objectModel.getValue(key);
                components.get(key).setValue(newValue);
            } catch (Exception ex)
            {
                System.out.println("Error in setting component value : " + ex);
                ex.printStackTrace();
            }
        }
        this.isBatchUpdate = false;
    }

    public boolean updateObjectFromComponent(PropertyComponent component)
    {
        // The previous flag is restored rather than cleared, so a call from updateObjectFromForm
        // leaves its batch flag set. Returns true only if a validator rejected the value.
        boolean savedBU = this.isBatchUpdate;
        this.isBatchUpdate = true;
        boolean errorFound = false;
        String key = getKeyForComponent(component);
        if (key != null)
        {
            // Non-editable properties are skipped, report no error and do not trigger form.update.
            if (!objectModel.getClassModel().editable(key))
            {
                this.isBatchUpdate = savedBU;
                return false;
            }
            // getter
            Object newValue = components.get(key).getValue();
            // The value is written to the object before validation, so a rejected value is still
            // stored. A conversion or setter exception is logged and does not set errorFound.
            try
            {
                // setter
                objectModel.setValue(key, newValue);

                // Now validating property value
                // array of ValidatorInterface[] null for no validators
                boolean clearProperty = true;
                // Every validator runs. Each non-null message counts as a failure and is shown on
                // the component's error component if it has one. Errors are cleared only when all
                // validators pass.
                ValidatorInterface[] validators = objectModel.getClassModel()
                        .getValidators(key);
                if (validators != null && validators.length > 0)
                {
                    for (ValidatorInterface val : validators)
                    {
                        String check = val.isValid(key, newValue);
                        if (check != null)
                        {
                            System.out
                                    .println("[FormModel:updateObjectFromComponent] Check got result : "
                                            + check);
                            // show error message on a component.
                            if (component.supportErrors())
                            {
                                ErrorComponent ec = component
                                        .getErrorComponent();
                                if (ec != null)
                                {
                                    ec.setError(new ErrorItem(check));

                                }
                            }
                            errorFound = true;
                            clearProperty = false;
                        }
                    }
                }
                if (clearProperty)
                {
                    if (component.supportErrors())
                    {
                        ErrorComponent ec = component.getErrorComponent();
                        if (ec != null)
                        {
                            ec.clearErrors();
                        }
                    }
                }
            } catch (Exception ex)
            {
                System.out
                        .println("[FormModel:updateObjectFromComponent] INFO : Error copying property value : "
                                + ex);
                ex.printStackTrace();
            }
        }
        // Also reached when the key is unknown or the copy threw. Only the non-editable path
        // returns without it.
        form.update();
        this.isBatchUpdate = savedBU;
        return errorFound;
    }

    /**
     * load the form with data from object.
     */
    public boolean updateFormFromObject()
    {
        // A failing property does not stop the others. Its exception text is shown on its
        // component's error component, and the method returns true.
        this.isBatchUpdate = true;
        boolean errorFound = false;
        for (String keyVal : components.keySet())
        {
            try
            {
                // getter
                Object newValue = objectModel.getValue(keyVal);
                System.out.println("About to add value : " + newValue);

                // setter
                components.get(keyVal).setValue(newValue);
            } catch (Exception ex)
            {
                System.out.println("Error updating from Object : " + ex
                        + " key: " + keyVal);
                ex.printStackTrace();
                PropertyComponent pc = components.get(keyVal);
                if (pc != null && pc.supportErrors()
                        && pc.getErrorComponent() != null)
                {
                    pc.getErrorComponent().setError(
                            new ErrorItem("Error updating from Object : " + ex));
                }
                errorFound = true;
            }
        }
        this.isBatchUpdate = false;
        return errorFound;
    }

    public boolean isInBatchUpdate()
    {
        return this.isBatchUpdate;
    }

    public boolean updateObjectFromForm()
    {
        this.isBatchUpdate = true;
        boolean errorFound = false;
        // Writes every component even after one fails. Returns true if any component failed
        // validation.
        for (String keyVal : components.keySet())
        {
            PropertyComponent pc = components.get(keyVal);
            if (pc != null)
            {
                if (updateObjectFromComponent(pc) == true)
                {
                    errorFound = true;
                }
            } else
            {
                System.out.println("No PropertyComponent for key : " + keyVal);
            }
        }
        this.isBatchUpdate = false;
        return errorFound;
    }

}
