/*
 * Copies the settings of a method's Callable, OnOpen or OnClose annotation into one plain object,
 * so callers read a single type whichever annotation was used. The static lookups read these
 * annotations from a Method by reflection: getAllCallables returns one entry per annotation
 * present, while getCallable returns only the first found by a fixed precedence. Instances are not
 * changed after construction.
 */
package gardelix.core;

import java.lang.reflect.Method;
import java.util.ArrayList;

import gardelix.annotations.Callable;
import gardelix.annotations.OnClose;
import gardelix.annotations.OnOpen;

public class CallableData {
	
	/**
	 * These defaults only show through on OnOpen and OnClose data, whose constructors leave label,
	 * embed and sendLiveData untouched, so such objects report an empty label and true for both
	 * flags.
	 */
	private String label = "";
	private boolean embed = true;
	private boolean confirmation = false;
	private String confirmationText = "";
	private boolean getArguments = true;
	private String argumentsText = "";
	private boolean sendLiveData = true;
	/**
	 * Each constructor overwrites order, so -1 is never what a built instance reports.
	 */
	private int order = -1;
	
	public CallableData(Callable callable) {
		this.label = callable.label();
		this.embed = callable.embed();
		this.confirmation = callable.confirmation();
		this.confirmationText = callable.confirmationText();
		this.getArguments = callable.getArguments();
		this.argumentsText = callable.argumentsText();
		this.sendLiveData = callable.sendLiveData();
		this.order = callable.order();
	}
	
	public CallableData(OnClose callable) {
		this.confirmation = callable.confirmation();
		this.confirmationText = callable.confirmationText();
		this.getArguments = callable.getArguments();
		this.argumentsText = callable.argumentsText();
		this.order = callable.order();
	}
	
	public CallableData(OnOpen callable) {
		this.confirmation = callable.confirmation();
		this.confirmationText = callable.confirmationText();
		this.getArguments = callable.getArguments();
		this.argumentsText = callable.argumentsText();
		this.order = callable.order();
	}
	
	/**
	 * Get all callables and default-openers/closers (Callable, OnClose, OnOpen) from method
	 * @param method to get data from.
	 * @return All the data or null if the method is not
	 * associated with any of the callables.
	 */
	public static CallableData[] getAllCallables(Method method) {
		// A null method gives null, the same result as a method with none of the three
		// annotations.
		if (method == null) {
			return null;
		} else {
			// Entries are added in the order Callable, OnOpen, OnClose, so a method carrying all
			// three yields an array of length 3 in that order.
			ArrayList<CallableData> aList = new ArrayList<CallableData>();
			Callable callableInfo = method.getAnnotation(Callable.class);
			if (callableInfo != null) {
				aList.add(new CallableData(callableInfo));
			}
			OnOpen onOpenInfo = method.getAnnotation(OnOpen.class);
			if (onOpenInfo != null) {
				aList.add(new CallableData(onOpenInfo));
			}
			OnClose onCloseInfo = method.getAnnotation(OnClose.class);
			if (onCloseInfo != null) {
				aList.add(new CallableData(onCloseInfo));
			}
			// No match gives null rather than a zero-length array, so callers must check for null.
			if (aList.size()>0) {
				return aList.toArray(new CallableData[aList.size()]);
			} else {
				return null;
			}
		}
	}
	
	/**
	 * Get a callable or default-opener/closer (Callable, OnClose, OnOpen) from a method
	 * @param method to get data from.
	 * @return First found callable or null if the method
	 * is not a callable.
	 */
	public static CallableData getCallable(Method method) {
		if (method == null) {
			return null;
		} else {
			// Precedence is Callable, then OnOpen, then OnClose: a method with both OnOpen and
			// OnClose yields only the OnOpen data.
			Callable callableInfo = method.getAnnotation(Callable.class);
			if (callableInfo != null) {
				return new CallableData(callableInfo);
			}
			OnOpen onOpenInfo = method.getAnnotation(OnOpen.class);
			if (onOpenInfo != null) {
				return new CallableData(onOpenInfo);
			}
			OnClose onCloseInfo = method.getAnnotation(OnClose.class);
			if (onCloseInfo != null) {
				return new CallableData(onCloseInfo);
			}
			return null;
		}
	}

	public String label() {
		return label;
	}

	public boolean embed() {
		return embed;
	}

	public boolean confirmation() {
		return confirmation;
	}

	public String confirmationText() {
		return confirmationText;
	}

	public boolean getArguments() {
		return getArguments;
	}

	public String argumentsText() {
		return argumentsText;
	}

	public boolean sendLiveData() {
		return sendLiveData;
	}

	public int order() {
		return order;
	}
}
