package gardelix.utils;

/**
 * Simple static method wrapper class to handle off switchable printing
 * 
 * */
public class prn {

	public static interface LogPrinter {
		void log(String msg);
	}

	/**
	 * Shared by the whole process. Setting it to null sends output to System.out again.
	 */
	private static LogPrinter printer;

	public static void log(String text) {
		if (printer != null)
			printer.log(text);
		else
			System.out.println(text);
	}

	public static void setPrinter(LogPrinter myPrinter) {
		printer = myPrinter;
	}
}
