/*
 * All members are static and keep no state between calls; each stage passes the Activity, method,
 * target object and listener on to the next, and the listeners capture them. A caller gets OK,
 * ERROR or DIALOG_CREATED; after DIALOG_CREATED, only resultListener hears the outcome. That
 * listener receives the method's return value after an invocation, or false when the user answers
 * No or Cancel.
 */
package gardelix.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import gardelix.core.CallableData;
import gardelix.core.CallableResultListener;
import gardelix.model.FormModel;
import gardelix.model.ObjectModel;
import gardelix.utils.FormatUtils;

/**
 * Runs an annotated method on a form's object in stages. invokeCallable optionally asks for
 * confirmation, requestArgumentsAndInvoke optionally asks for arguments, invokeWithValues builds the
 * argument array, and invokeAndNotify invokes. Every dialog continues the chain from its button callback.
 */
public class CallableEngine
{
    private static final String TAG = CallableEngine.class.getSimpleName();

    // OK if the callable was invoked, DIALOG_CREATED if waiting
    // for a dialog callback, ERROR on failure.
    public enum CALLABLE_RESULT
    {
        OK,
        ERROR,
        DIALOG_CREATED
    }

    /**
     * Throws IllegalArgumentException on a null form or method. Returns ERROR, and shows no
     * dialog, when the form has no object model, the model holds no object, or the method carries
     * no Callable data.
     */
    public static CALLABLE_RESULT  invokeCallable
    (
             final Activity activityContext,
             final FormModel parent, Method callableMethod,
             final CallableResultListener resultListener
    )
    {
        if ((parent == null) || (callableMethod == null))
        {
            throw new IllegalArgumentException ("Invalid parameters to invokeCallable : " + parent + ", " + callableMethod);
        }

        final ObjectModel om = parent.getObjectModel();


        // Get the Callable data to find out about whether to ask
        // a "confirmation" question

        if ((om != null) && (om.getObject() != null))
        {
             CallableData cdata = CallableData.getCallable (callableMethod);

            final Object callableObject = om.getObject();

            if (cdata != null)
            {
                if (cdata.confirmation())
                {
                    String ct = null;

                    if ((cdata.confirmationText() != null) && (cdata.confirmationText().length() > 0))
                    {
                        ct = cdata.confirmationText();
                        ct = FormatUtils.getMessage (ct);
                    }

                    // Covers both an empty annotation text and a message lookup that yields an
                    // empty string.
                    if ((ct == null) || (ct.length() == 0))
                    {
                        ct = "OK to call : " + callableMethod.getName() + " ?";
                    }

                    // This stage's CALLABLE_RESULT has no receiver here, so after confirmation the
                    // outcome reaches the caller only through resultListener.
                    DialogInterface.OnClickListener yesTask =
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick (DialogInterface dialog, int which)
                            {
                                CallableEngine.requestArgumentsAndInvoke (activityContext, callableMethod, callableObject, resultListener);
                            }
                        };

                    createConfirmationDialog (activityContext, ct, yesTask, resultListener);

                    return CALLABLE_RESULT.DIALOG_CREATED;
                }
                else
                {
                    Log.i (TAG, "Invoke without confirmation");

                    return requestArgumentsAndInvoke (activityContext, callableMethod, callableObject, resultListener);
                }
            }
            else
            {
                Log.i (TAG, "Strange !!!! no Callable annotation on callable method");

                return CALLABLE_RESULT.ERROR;
            }
        }

        return CALLABLE_RESULT.ERROR;
    }


    /**
     * Reads the Callable data again from the method, so a method without it gives ERROR here too.
     */
    private static CALLABLE_RESULT  requestArgumentsAndInvoke
    (
        final Activity activityContext,
        Method callableMethod, Object callableObject,
        CallableResultListener resultListener
    )
    {
        CallableData cdata = CallableData.getCallable (callableMethod);

        if (cdata != null)
        {

            // The argument dialog needs both the annotation flag and at least one parameter: a
            // method with no parameters goes straight to invocation even when arguments are
            // requested.
            if (cdata.getArguments() && (callableMethod.getParameterTypes().length > 0))
            {
                String at = null;

                if ((cdata.argumentsText() != null) && (cdata.argumentsText().length() > 0))
                {
                    at = cdata.argumentsText();
                    at = FormatUtils.getMessage (at);
                }

                if ((at == null) || (at.length() == 0))
                {
                    // The fallback title also passes the method name through
                    // FormatUtils.getMessage.
                    at =  "Parameters for : " + FormatUtils.getMessage (callableMethod.getName());
                }

                createParametersDialog (activityContext, at, callableMethod, callableObject, resultListener);

                return CALLABLE_RESULT.DIALOG_CREATED;
            }
            else
            {
                // A null value array makes invokeWithValues default-construct each parameter.
                return invokeWithValues (callableMethod, callableObject, null, resultListener);
            }

        }
        else
        {
            Log.i (TAG, "Strange !!!! no Callable annotation on callable method");
            return CALLABLE_RESULT.ERROR;
        }
    }

    /**
     * Any exception, from building arguments or from the invoked method itself, is logged and
     * turned into ERROR, and the listener is not called.
     */
    private static CALLABLE_RESULT invokeWithValues
    (
            Method callableMethod, Object callableObject, Object[] paramValues, CallableResultListener resultListener
    )
    {
        try
        {
            Object [] paramInst;

            if (paramValues == null)
            {
                // Class.newInstance needs an accessible no-argument constructor: for a (String,
                // Integer) method, String yields an empty string but Integer has no such
                // constructor, so an exception is thrown and the result is ERROR.
                Class [] paramTypes = callableMethod.getParameterTypes();

                paramInst = new Object [paramTypes.length];

                for (int i = 0; i < paramTypes.length; i++)
                {
                    paramInst [i] =  paramTypes [i].newInstance();
                }
            }
            else
            {
                // TODO : must unwrap ObjectModels (?) and convert to primites ?
                for (Object o : paramValues)
                {

                }

                // The form's values go to Method.invoke unchanged, so a wrong count or type raises
                // IllegalArgumentException, which the catch below turns into ERROR.
                paramInst = paramValues;
            }

            invokeAndNotify (callableMethod, callableObject, paramInst, resultListener);

            // OK means the method returned without throwing and the listener, if any, has been
            // told.
            return CALLABLE_RESULT.OK;
        }
        catch (Exception ex)
        {
            Log.i (TAG, "Error : " + ex);
            ex.printStackTrace();

            return CALLABLE_RESULT.ERROR;
        }
    }



    /**
     * For a void method Method.invoke returns null, so the listener receives null. Exceptions
     * propagate to invokeWithValues.
     */
    private static void invokeAndNotify
    (
            Method callableMethod, Object callableObject, Object [] paramInst,
            CallableResultListener resultListener
    )
    throws IllegalArgumentException, IllegalAccessException, InvocationTargetException

    {
        Object retVal = callableMethod.invoke (callableObject, paramInst);

        if (resultListener != null)
        {
            resultListener.callableExecuted (retVal);
        }
    }




    /**
     * Yes runs yesTask, which continues the chain. No reports false. Because the dialog is
     * cancelable, dismissing it with Back calls neither, so the listener hears nothing.
     */
    private static void createConfirmationDialog
    (
            Context context,
            String message,
            DialogInterface.OnClickListener yesTask,
            final CallableResultListener resultListener
    )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder (context);

        builder.setMessage (message);
        builder.setCancelable (true);

        builder.setPositiveButton ("Yes", yesTask);

        builder.setNegativeButton
        (
            "No",
            new DialogInterface.OnClickListener()
            {
                public void onClick (DialogInterface dialog, int id)
                {
                    dialog.cancel();

                    if (resultListener != null)
                    {
                        // A declined call is reported as Boolean false, the same value a method
                        // returning false would produce.
                        resultListener.callableExecuted (false);
                    }
                }
            }
        );

        AlertDialog alert = builder.create();

        alert.show();
    }



    /**
     * The stay-open flag starts true so that a failed form check can leave the dialog up; it is
     * cleared before any button that should close the dialog.
     */
    private static void createParametersDialog
    (
            Activity contextActivity,
            String message,
            final Method callableMethod,
            final Object callableObject,
            final CallableResultListener resultListener
    )
    {
        final OpenAlertDialog oad = new OpenAlertDialog (contextActivity);

        oad.setTitle (message);
        oad.setCancelable (true);
        oad.setStayOpen (true);

        final CallableParametersView cpv = new CallableParametersView (contextActivity, callableMethod);

        // With no fields the method runs at once with default-constructed arguments; its result is
        // dropped, because the caller has already been given DIALOG_CREATED.
        if (cpv.hasFields())
        {
            oad.setButton
                    (
                            OpenAlertDialog.BUTTON_POSITIVE,
                            "Run",
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick (DialogInterface dialog, int id)
                                {
                                    // Only -1 counts as a successful copy of the form values; any
                                    // other return keeps the dialog open and asks the form view to
                                    // lay itself out again.
                                    if (cpv.copyValuesFromForm() == -1)
                                    {
                                        // Cleared before invoking so the dialog closes after this
                                        // click.
                                        oad.setStayOpen (false);

                                        CallableEngine.invokeWithValues
                                        (
                                            callableMethod, callableObject, cpv.getValues(), resultListener
                                        );
                                    }
                                    else
                                    {
                                        cpv.requestLayout();
                                    }
                                }
                            }
                    );

            oad.setView (cpv);

            oad.setButton
                    (
                            OpenAlertDialog.BUTTON_NEGATIVE,
                            "Cancel",
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick (DialogInterface dialog, int id)
                                {
                                    // Cancel clears the flag so the dialog can close, then reports
                                    // false like the No button of the confirmation dialog.
                                    oad.setStayOpen (false);
                                    dialog.cancel();

                                    if (resultListener != null)
                                    {
                                        resultListener.callableExecuted (false);
                                    }
                                }
                            }
                    );

            oad.show();
        }
        else
        {
            invokeWithValues (callableMethod, callableObject, null, resultListener);
        }




    }


}
