// Stand-in for the Vungle SDK (com.vungle.warren 6.9.1): no registry serves it, so this replaces it.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
