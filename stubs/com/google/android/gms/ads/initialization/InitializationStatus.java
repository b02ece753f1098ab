// Stand-in for the ad service's InitializationStatus: it carries nothing here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
