package com.lenovo.lps.reaper.sdk.storage;

import com.lenovo.lps.reaper.sdk.util.FieldEncoder;

/**
 * Report entry made of:
 *  state
 *  key string
 *  value string
 *  type
 */

public final class ReportEntry {

    private int state;
    private String name;
    private String value;
    /**
     * This default of 3 applies when the no-arg constructor is used.
     */
    private int type = 3;

    /**
     * Constructor
     */
    public ReportEntry() {
    }

    /**
     * Constructor
     * @param lState entry's state
     * @param lName key string
     * @param lValue value string
     * @param lType entry's type
     */
    public ReportEntry(int lState, String lName, String lValue, int lType) {
        this.state = lState;
        this.name = lName;
        this.value = lValue;
        this.type = lType;
    }

    /**
     * reset the state of the report entry
     */
    public final void reset() {
        // State 0 makes the entry invalid, so toString then returns an empty string.
        this.state = 0;
    }

    /**
     * sets the state for the entry
     */
    public final void setState(int lState) {
        this.state = lState;
    }

    /**
     * sets the key for the entry
     */
    public final void setName(String lName) {
        this.name = lName;
    }

    /**
     * sets the value for the entry
     */
    public final void setValue(String lValue) {
        this.value = lValue;
    }

    /**
     * @return if the report entry is valid
     */
    public final boolean isValid() {
        // Only states 1 through 5 are valid; 0, negatives and anything above 5 are not.
        return this.state > 0 && 
                this.state <= 5;
    }


    /**
     * @return state for the entry
     */
    public final int getState() {
        return this.state;
    }

    /**
     * @return key for the entry
     */
    public final String getName() {
        return this.name;
    }

    /**
     * @return value for the entry
     */
    public final String getValue() {
        return this.value;
    }

    /**
     * @return type for the entry
     */
    public final int getType() {
        return this.type;
    }

    @Override
    public final String toString() {
        // Invalid entries serialize to an empty string and contribute no text.
        if( !this.isValid() ) {
            return "";
        }

        StringBuilder sb = new StringBuilder(200);
        // The format is (state!name!value!type). Name and value go through FieldEncoder.encode,
        // while state and type are written raw; for example, state 2 with type 3 gives (2!…!…!3).
        sb.append("(")
          .append(this.state)
          .append("!")
          .append(FieldEncoder.encode(this.name))
          .append("!")
          .append(FieldEncoder.encode(this.value))
          .append("!")
          .append(this.type)
          .append(")");

        return sb.toString();
    }

}
