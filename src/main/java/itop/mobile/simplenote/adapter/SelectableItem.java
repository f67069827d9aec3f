/*
 * Empty interface that declares nothing for implementers.
 */
package itop.mobile.simplenote.adapter;

public interface SelectableItem {
	
}
