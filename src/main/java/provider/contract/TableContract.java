/*
 * Marker interface for table contracts. It adds nothing beyond the column constants inherited from
 * ColumnsContract.
 */
package provider.contract;

public interface TableContract extends ColumnsContract {


}
