package com.valbelix.mqa.fragments.common;

/**
 * An interface to store data
 */
public interface FragmentDataHandler {

    /**
     * Save the data
     */
    void save();

    /**
     * Reports whether the implementing fragment has a save button of its own.
     */
    boolean isHadSaveButton();

}
