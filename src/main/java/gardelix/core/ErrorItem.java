package gardelix.core;

/**
 * One validation or conversion error of a property component, shown through its description.
 */
public class ErrorItem {
	private String description;

	public ErrorItem(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
