/*
 * Enumerates operations that can be applied to a list item.
 */
package itop.mobile.simplenote.adapter;

/**
 * Single-value enum; OPER_EDIT is the only operation defined.
 */
public enum ItemOperationType
{  
    OPER_EDIT
}
