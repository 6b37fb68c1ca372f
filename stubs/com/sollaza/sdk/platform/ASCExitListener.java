// Stand-in for the SDK's exit callback.
package com.sollaza.sdk.platform;

public interface ASCExitListener {
    void onGameExit();
}
