/*
 * Serializable holder for a display text and a value; toString returns the text, so widgets that
 * render items with toString show that text.
 */
package itop.mobile.simplenote.telephony;

import java.io.Serializable;

public final class Label implements Serializable {
    	
	public String text = null;
	public String value = null;
	private String tag = null;
	private Integer position = null;;
	
	public Label() {
		
	}
	
	@Override
	public final String toString() {
		return text;
	}
	
}
