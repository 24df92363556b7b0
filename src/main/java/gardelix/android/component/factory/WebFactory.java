/*
 * Supplies a WebComponent for a property whose declared type, found through the ClassModel of the
 * owning class, is URI, URL or String, and null for any other or unknown type. The embed flag
 * comes from the property's @Property annotation and defaults to true when none is present.
 */
package gardelix.android.component.factory;

import android.util.Log;

import java.net.URI;
import java.net.URL;

import gardelix.android.component.WebComponent;
import gardelix.annotations.Property;
import gardelix.core.PropertyComponent;
import gardelix.model.ClassModel;

public class WebFactory extends AndroidBaseFactory {
  private final static String TAG = WebFactory.class.getSimpleName();

  @Override
  public PropertyComponent getComponent (String key, Class type) {
    ClassModel classModel = ClassModel.getClassModel(type);
    Class propertyType = null;

    if (classModel != null) {
      propertyType = classModel.getType(key);
    }

    // Check if the property type is URI, URL or String:
    String typeName = null;

    if (propertyType != null) {
      typeName = propertyType.getCanonicalName();
    }

    // A non-null typeName means classModel was non-null, so the annotation lookup below cannot run
    // on a null model.
    if (typeName != null) {
      boolean embed = true;
      Property propertyAnno = (Property) classModel.getAnnotation(key,
          Property.class);

      if (propertyAnno != null) {
        embed = propertyAnno.embed();
        propertyAnno.embed();
      }

      Class[] primitives = { URI.class, URL.class, String.class };

      for (Class primitive : primitives) {
        // Canonical and binary names agree for these top-level classes, so "java.lang.String"
        // matches on both sides.
        if (typeName.compareTo(primitive.getName()) == 0) {
          WebComponent result = new WebComponent(activityContext, embed);
          Log.i(TAG, "Returning component for key : " + key + " " + result);

          return result;
        }
      }

    }

    return null;
  }
}
