/*
 * A single-value tag that QuickSmsAdapter passes to its ExchangeCallback when two entries swap
 * places.
 */
package itop.mobile.simplenote.adapter;

public enum ExchangeType {

	// 交换类型
	EXCHANGE_TYPE
}
