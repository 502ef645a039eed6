// Stand-in for the AndroidAutoSize library (not served): marks an activity that opts out of density adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
