package gardelix.core.test;

/**
 * Row object of TestPropertyDataSource's list.
 */
public class TestChild {
  private String name;

  public TestChild(String name) {
    this.name = name;
  }
}
