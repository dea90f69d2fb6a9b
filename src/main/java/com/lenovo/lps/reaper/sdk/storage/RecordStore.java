package com.lenovo.lps.reaper.sdk.storage;

/**
 * Holds ReportEntry records. Pending and failed items are fetched separately, and addAll reports
 * its outcome as a boolean.
 */
public interface RecordStore {
    /**
     * Clears the record store
     */
    public void clear() ;

    /**
     * adds a record to the store
     * @param item record to add
     */
    public void add(ReportEntry item);

    /**
     * adds records to the store
     * @param items records to add
     */
    public boolean addAll(ReportEntry[] items);
    
    /**
     * A helper function gets all the pending events
     * @return record items
     */
    public ReportEntry[] getPending();
    
    /**
     * A helper function gets all the failed events
     * @return record items
     */
    public ReportEntry[] getFailed();

    /**
     * A helper function gets the size of the record store
     * @return store size
     */
    public int size();

}
