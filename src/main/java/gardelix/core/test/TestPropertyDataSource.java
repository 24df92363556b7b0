/*
 * Data source that returns four TestChild items named as table entries; each value() call builds a
 * new list, so two callers never get the same list object.
 */
package gardelix.core.test;

import java.util.ArrayList;

import gardelix.core.PropertyDataSource;

public class TestPropertyDataSource implements PropertyDataSource {

  /*
   * (non-Javadoc)
   * 
   * @see gardelix.core.PropertyDataSource#value()
   */
  public Object value() {
    ArrayList<TestChild> list = new ArrayList<TestChild>();
    list.add(new TestChild("Table item one"));
    list.add(new TestChild("Table item two"));
    list.add(new TestChild("Table item three"));
    list.add(new TestChild("Table item four"));
    
    return list;
  }
  
}
