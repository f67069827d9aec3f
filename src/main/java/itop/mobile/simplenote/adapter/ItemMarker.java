/*
 * Marker interface with no members; it serves only to tag implementing types.
 */
package itop.mobile.simplenote.adapter;

public interface ItemMarker {
	
}
