/*
 * Resolves a key's Resource annotation to a value, checking the property first and then its
 * callable. Precedence is an id other than -1 (returned boxed), then non-empty textData, then the
 * result of a ResourceLocator built from value. The locator is skipped when value is
 * NullResourceLocator or a supertype of it.
 */
package gardelix.android.component.factory;

import gardelix.annotations.Resource;
import gardelix.core.NullResourceLocator;
import gardelix.core.ResourceLocator;
import gardelix.model.ClassModel;

public class ResourceResolver{

    private static final String TAG= ResourceResolver.class.getSimpleName();

    public static Object getResource(ClassModel cm, String key){
        Resource resource= (Resource)cm.getAnnotation(key,Resource.class);

        if(resource==null){
            resource= (Resource)cm.getCallableAnnotation(key,Resource.class);
        }

        if(resource!=null){
            if(resource.id()!=-1){
                return resource.id();
            }else if(resource.textData().length()>0){
                return resource.textData();
            }else if(!resource.value().isAssignableFrom(NullResourceLocator.class)){
                try{
                    Class<? extends ResourceLocator> rsClass=resource.value();
                    ResourceLocator locator=rsClass.newInstance();
                    return locator.get();
                }catch(Exception e){
                    return null;
                }
            }
        }
        return null;
    }
}
