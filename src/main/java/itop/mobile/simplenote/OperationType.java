/*
 * Three operation kinds: import, remove and update.
 */
package itop.mobile.simplenote;

public enum OperationType {
    OPER_TYPE_IMPORT,
    OPER_TYPE_REMOVE,
    OPER_TYPE_UPDATE
}
