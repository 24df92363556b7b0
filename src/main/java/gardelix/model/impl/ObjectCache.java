/*
 * Lazily created shared map that stores objects under their hashCode and returns that int as the
 * key for getObject.
 */
package gardelix.model.impl;

import java.util.HashMap;

public class ObjectCache {

    private static ObjectCache instance;

    private HashMap<Integer, Object> objectMap = new HashMap<Integer, Object>();

    private ObjectCache() {
    }

    public static ObjectCache get() { // Singleton
        if (instance == null)
            instance = new ObjectCache();
        return instance; // Lazy initialization
    }

    /**
     * A null object is not stored and yields -1, so getObject(-1) returns null unless a stored
     * object's hash is -1.
     */
    public int putObjectToMap(Object object) {
        int hash;
        if (object == null)
            hash = -1;
        else {
            hash = object.hashCode();
            objectMap.put(hash, object);
        }
        return hash;
    }

    public Object getObject(int hash) {
        return objectMap.get(hash);
    }
}
