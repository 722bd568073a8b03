package com.norsalor.JC;

/**
 * Callback notified when the device back key is pressed.
 */
public interface ICheckBackPress {
    /**
     * Implementers get the current fragment as a string and handle the back key from there.
     */
    void checkBackPress(String currentFragment);
}
