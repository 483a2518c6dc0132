// Stand-in for AndroidAutoSize's CustomAdapt (not served): an Activity or Fragment that names its
// own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
